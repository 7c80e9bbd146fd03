/*
 * Declares the call that fills a QuizFragment's injected fields.
 */
package lib.lannovik.quiz;

public interface QuizComponent {
  void inject(QuizFragment fragment);
}
