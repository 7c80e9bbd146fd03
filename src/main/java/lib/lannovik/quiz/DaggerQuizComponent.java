/*
 * Builds a QuizComponent that fills a QuizFragment's presenter, quiz block, result block and item
 * controller, each from a static provide call on one QuizModule. The module must be set through
 * the Builder before build() is called. Nothing is cached, so each inject call asks the module
 * again for all four values.
 */
package lib.lannovik.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerQuizComponent {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public QuizModule quizModule;

    public Builder() {
    }

    public Builder setQuizModule(QuizModule quizModule) {
      // A null module is rejected here, at the setter, rather than later inside build().
      this.quizModule = Preconditions.checkNotNull(quizModule);
      return this;
    }

    public QuizComponent build() {
      // Throws if setQuizModule was never called, because QuizComponentImpl does not check the
      // module itself.
      Preconditions.checkBuilderRequirement(quizModule, QuizModule.class);
      return new QuizComponentImpl(quizModule);
    }
  }

  public static final class QuizComponentImpl implements QuizComponent {
    public final QuizModule quizModule;

    public final QuizComponentImpl component = this;

    public QuizComponentImpl(QuizModule quizModuleParam) {

      this.quizModule = quizModuleParam;
    }


    @Override
    public void inject(QuizFragment fragment) {
      injectFragment(fragment);
    }

    public final QuizFragment injectFragment(QuizFragment instance) {
      QuizFragment_MembersInjector.injectQuizFragmentPresenter(instance, QuizModule_ProvideQuizFragmentPresenterFactory.provideQuizFragmentPresenter(quizModule));
      QuizFragment_MembersInjector.injectQuizBlock(instance, QuizModule_ProvideQuizBlockFactory.provideQuizBlock(quizModule));
      QuizFragment_MembersInjector.injectQuizResultBlock3(instance, QuizModule_ProvideQuizResultBlock3Factory.provideQuizResultBlock3(quizModule));
      QuizFragment_MembersInjector.injectItemController(instance, QuizModule_ProvideItemControllerFactory.provideItemController(quizModule));
      return instance;
    }
  }
}
