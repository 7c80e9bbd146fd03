/*
 * A Factory that produces ItemController objects from the module's provider, with a null check on
 * the result.
 */
package lib.lannovik.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizModule_ProvideItemControllerFactory implements Factory<ItemController> {
  // This must be assigned before get(), which passes it straight to the static method.
  public QuizModule module;

  public static ItemController provideItemController(QuizModule instance) {
    // checkNotNullFromProvides throws if the provider returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideItemController());
  }

  @Override
  public ItemController get() {
    return provideItemController(module);
  }
}
