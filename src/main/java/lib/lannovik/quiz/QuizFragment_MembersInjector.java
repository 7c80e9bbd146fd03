/*
 * Holds four static setters, each writing one dependency into a QuizFragment field that the
 * InjectedFieldSignature string names. They are independent of one another, so they may run in any
 * order.
 */
package lib.lannovik.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lib.lannovik.quiz.quiz.QuizBlock;
import lib.lannovik.quiz.result3.ResultBlock3;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizFragment_MembersInjector {
  @InjectedFieldSignature("lib.lannovik.quiz.QuizFragment.mPresenter")
  public static void injectQuizFragmentPresenter(QuizFragment instance, QuizFragmentPresenter mPresenter) {
    // This is a plain field write with no check, so whatever is passed, null included, is stored.
    instance.mPresenter = mPresenter;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.QuizFragment.mQuizBlock")
  public static void injectQuizBlock(QuizFragment instance, QuizBlock mQuizBlock) {
    instance.mQuizBlock = mQuizBlock;
  }

  @InjectedFieldSignature("lib.lannovik.quiz.QuizFragment.mResultBlock3")
  public static void injectQuizResultBlock3(QuizFragment instance, ResultBlock3 mResultBlock3) {
    instance.mResultBlock3 = mResultBlock3;
  }

  // The field written here is mItemContoller, which updates the controller that Container later
  // reads through quizFragment.
  @InjectedFieldSignature("lib.lannovik.quiz.QuizFragment.mItemContoller")
  public static void injectItemController(QuizFragment instance, ItemController mItemContoller) {
    instance.mItemContoller = mItemContoller;
  }
}
