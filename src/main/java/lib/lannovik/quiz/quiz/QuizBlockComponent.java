/*
 * Declares the entry point that fills a QuizBlock's collaborator fields.
 */
package lib.lannovik.quiz.quiz;

public interface QuizBlockComponent {
  void inject(QuizBlock block);
}
