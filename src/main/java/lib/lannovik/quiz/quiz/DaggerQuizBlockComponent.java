/*
 * Builds a QuizBlockComponent that fills seven fields of a QuizBlock from one QuizBlockModule:
 * container, navigator, and the word, word-spell, sentence, pattern and exam subs. The Builder
 * must receive the module before build(). The pattern sub is the only value with an input of its
 * own: createPatternSub first gets a Context from the module and then passes it to the module's
 * pattern provider. Each injection asks the module again, and the component keeps no reference
 * other than the module.
 */
package lib.lannovik.quiz.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerQuizBlockComponent {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public QuizBlockModule quizBlockModule;

    public Builder() {
    }

    public Builder setQuizBlockModule(QuizBlockModule quizBlockModule) {
      this.quizBlockModule = Preconditions.checkNotNull(quizBlockModule);
      return this;
    }

    public QuizBlockComponent build() {
      // Throws if setQuizBlockModule was never called, so QuizBlockComponentImpl never holds a
      // null module.
      Preconditions.checkBuilderRequirement(quizBlockModule, QuizBlockModule.class);
      return new QuizBlockComponentImpl(quizBlockModule);
    }
  }

  public static final class QuizBlockComponentImpl implements QuizBlockComponent {
    public final QuizBlockModule quizBlockModule;

    public final QuizBlockComponentImpl component = this;

    public QuizBlockComponentImpl(QuizBlockModule quizBlockModuleParam) {

      this.quizBlockModule = quizBlockModuleParam;
    }


    @Override
    public void inject(QuizBlock block) {
      injectBlock(block);
    }

    public final QuizBlock injectBlock(QuizBlock instance) {
      QuizBlock_MembersInjector.injectContainer(instance, QuizBlockModule_ProvideContainerFactory.provideContainer(quizBlockModule));
      QuizBlock_MembersInjector.injectNavigator(instance, QuizBlockModule_ProvideNavigatorFactory.provideNavigator(quizBlockModule));
      QuizBlock_MembersInjector.injectWordSub(instance, QuizBlockModule_ProvideWordSubFactory.provideWordSub(quizBlockModule));
      QuizBlock_MembersInjector.injectWordSpellSub(instance, QuizBlockModule_ProvideWordSpellSubFactory.provideWordSpellSub(quizBlockModule));
      QuizBlock_MembersInjector.injectSentenceSub(instance, QuizBlockModule_ProvideSentenceSubFactory.provideSentenceSub(quizBlockModule));
      // The pattern sub goes through a helper because its provider needs a Context, and that
      // Context also comes from the module.
      QuizBlock_MembersInjector.injectPatternSub(instance, createPatternSub());
      QuizBlock_MembersInjector.injectExamSub(instance, QuizBlockModule_ProvideExamSubFactory.provideExamSub(quizBlockModule));
      return instance;
    }

    /**
     * The Context is fetched from the module on every call, so each injection builds the pattern
     * sub with whatever context the module returns at that moment.
     */
    public final PatternSub createPatternSub() {
      return QuizBlockModule_ProvidePatternSubFactory.providePatternSub(quizBlockModule, QuizBlockModule_ProvideContextFactory.provideContext(quizBlockModule));
    }
  }
}
