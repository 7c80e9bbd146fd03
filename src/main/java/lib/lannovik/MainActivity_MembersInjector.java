/*
 * Assigns MainActivity's four injected fields, each from its own provider, when
 * DaggerMainComponent's inject runs. MainActivity.onCreate calls that inject after setContentView
 * and before it first touches mActionBar; the fields are lateinit, so reading any of them earlier
 * throws.
 */
package lib.lannovik;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.quiz.QuizFragment;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private final Provider<ActionBar> actionBarProvider;

  private final Provider<LearnFragment> learnFragmentProvider;

  private final Provider<QuizFragment> quizFragmentProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<ActionBar> actionBarProvider, Provider<LearnFragment> learnFragmentProvider,
      Provider<QuizFragment> quizFragmentProvider) {
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
    this.actionBarProvider = actionBarProvider;
    this.learnFragmentProvider = learnFragmentProvider;
    this.quizFragmentProvider = quizFragmentProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this fixed order; MainModule's providers are unscoped and build a new
    // object on each call, so every inject call replaces the fragments and action bar with fresh
    // objects.
    injectMainActivityPresenter(instance, mainActivityPresenterProvider.get());
    injectActionBar(instance, actionBarProvider.get());
    injectLearnFragment(instance, learnFragmentProvider.get());
    injectQuizFragment(instance, quizFragmentProvider.get());
  }

  @InjectedFieldSignature("lib.lannovik.MainActivity.mainActivityPresenter")
  public static void injectMainActivityPresenter(MainActivity instance,
      MainActivityPresenter mainActivityPresenter) {
    instance.mainActivityPresenter = mainActivityPresenter;
  }

  /**
   * Named injectActionBar though it sets mActionBar; the annotation string names the real field.
   */
  @InjectedFieldSignature("lib.lannovik.MainActivity.mActionBar")
  public static void injectActionBar(MainActivity instance, ActionBar actionBar) {
    instance.mActionBar = actionBar;
  }

  /**
   * The fragment set here is the one showTab later adds to the container, or reuses while it
   * isAdded.
   */
  @InjectedFieldSignature("lib.lannovik.MainActivity.mLearnFragment")
  public static void injectLearnFragment(MainActivity instance, LearnFragment learnFragment) {
    instance.mLearnFragment = learnFragment;
  }

  @InjectedFieldSignature("lib.lannovik.MainActivity.mQuizFragment")
  public static void injectQuizFragment(MainActivity instance, QuizFragment quizFragment) {
    instance.mQuizFragment = quizFragment;
  }
}
