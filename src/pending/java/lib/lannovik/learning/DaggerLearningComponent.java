/*
 * Builds the learning component from a required LearningModule and fills a LearningFragment's
 * fields in one inject call. The Builder refuses a null module and build fails if setModule was
 * never called. The component keeps no provided objects: every inject asks the module and its
 * factories again, so each fragment receives freshly provided values. HanjaSub and WordSub2 also
 * take the module's context, which is fetched on each call.
 */
package lib.lannovik.learning;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerLearningComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public LearningModule module;

    public Builder() {
    }

    public Builder setModule(LearningModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public LearningComponent build() {
      // Throws when setModule was not called, so a component never exists without its module.
      Preconditions.checkBuilderRequirement(module, LearningModule.class);
      return new LearningComponentImpl(module);
    }
  }

  public static final class LearningComponentImpl implements LearningComponent {
    public final LearningComponentImpl self = this;

    public final LearningModule module;

    public LearningComponentImpl(LearningModule moduleParam) {

      this.module = moduleParam;
    }

    @Override
    public void inject(LearningFragment learningFragment) {
      injectLearningFragment(learningFragment);
    }

    public final HanjaSub getHanjaSub() {
      // The context is provided anew on each call and passed straight into the module's HanjaSub
      // method.
      return LearningModule_ProvideHanjaSubFactory.provideHanjaSub(module, LearningModule_ProvideContextFactory.provideContext(module));
    }

    public final WordSub2 getWordSub2() {
      return LearningModule_ProvideWordSub2Factory.provideWordSub2(module, LearningModule_ProvideContextFactory.provideContext(module));
    }

    /**
     * Every injected field comes from the same module, and the filled instance is returned so that
     * calls can be chained.
     */
    public final LearningFragment injectLearningFragment(LearningFragment instance) {
      LearningFragment_MembersInjector.injectPresenter(instance, LearningModule_ProvideLearningFragmentPresenterFactory.provideLearningFragmentPresenter(module));
      LearningFragment_MembersInjector.injectContainer(instance, LearningModule_ProvideContainerFactory.provideContainer(module));
      LearningFragment_MembersInjector.injectLearnLevelButtons(instance, LearningModule_ProvideLearnLevelButtons$LibLannoVik_productReleaseFactory.provideLearnLevelButtons$LibLannoVik_productRelease(module));
      LearningFragment_MembersInjector.injectWordSub(instance, LearningModule_ProvideWordSubFactory.provideWordSub(module));
      LearningFragment_MembersInjector.injectWordSub2(instance, getWordSub2());
      LearningFragment_MembersInjector.injectHanjaSub(instance, getHanjaSub());
      LearningFragment_MembersInjector.injectWordImageSub(instance, LearningModule_ProvideWordImageSub$LibLannoVik_productReleaseFactory.provideWordImageSub$LibLannoVik_productRelease(module));
      LearningFragment_MembersInjector.injectSentenceSub(instance, LearningModule_ProvideSentenceSubFactory.provideSentenceSub(module));
      LearningFragment_MembersInjector.injectExamSub(instance, LearningModule_ProvideExamSubFactory.provideExamSub(module));
      LearningFragment_MembersInjector.injectPatternSub(instance, LearningModule_ProvidePatternSubFactory.providePatternSub(module));
      LearningFragment_MembersInjector.injectItemController(instance, LearningModule_ProvideItemControllerFactory.provideItemController(module));
      return instance;
    }
  }
}
