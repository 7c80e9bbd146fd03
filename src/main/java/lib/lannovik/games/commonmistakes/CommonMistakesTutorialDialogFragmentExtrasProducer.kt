package lib.lannovik.games.commonmistakes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ownerLazy is read only when no extrasProducer was supplied, because the supplied producer's
 * result is never null.
 */
class CommonMistakesTutorialDialogFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // Extras from the supplied producer win if it gives any
        return extrasProducer?.invoke()
        // Otherwise, the owner's default CreationExtras, or empty ones
            ?: ownerLazy.value
                .let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)
                        ?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                }
    }
}
