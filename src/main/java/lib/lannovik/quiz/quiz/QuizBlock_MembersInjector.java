/*
 * Writes each collaborator straight into its QuizBlock field, one static method per field, and
 * each InjectedFieldSignature names the field written. The seven setters share no state, so they
 * can run in any order. Each setter is a plain assignment with no check, so whatever is passed in,
 * including null, ends up in the field.
 */
package lib.lannovik.quiz.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizBlock_MembersInjector {
  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mContainer")
  public static void injectContainer(QuizBlock instance, Container mContainer) {
    // Assigning directly needs mContainer to be visible from this package. The same holds for
    // every field below.
    instance.mContainer = mContainer;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mNavigator")
  public static void injectNavigator(QuizBlock instance, QuizNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mWordSub")
  public static void injectWordSub(QuizBlock instance, WordSub mWordSub) {
    instance.mWordSub = mWordSub;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mWordSpellSub")
  public static void injectWordSpellSub(QuizBlock instance, WordSpellSub mWordSpellSub) {
    instance.mWordSpellSub = mWordSpellSub;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mSentenceSub")
  public static void injectSentenceSub(QuizBlock instance, SentenceSub mSentenceSub) {
    instance.mSentenceSub = mSentenceSub;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mPatternSub")
  public static void injectPatternSub(QuizBlock instance, PatternSub mPatternSub) {
    instance.mPatternSub = mPatternSub;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.quiz.QuizBlock.mExamSub")
  public static void injectExamSub(QuizBlock instance, ExamSub mExamSub) {
    // Last of the seven setters; once all have run, every collaborator field of the block is
    // filled.
    instance.mExamSub = mExamSub;
  }
}
