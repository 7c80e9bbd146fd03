/*
 * Supplies CreationExtras for a ViewModel lookup: a non-null result from the given producer wins;
 * otherwise the lazily resolved owner's default extras are used, or CreationExtras.Empty when the
 * owner offers none.
 */
package lib.lannovik.games.commonmistakes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CommonMistakesPauseDialogFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val deprecatedResult = extrasProducer?.invoke()
        if (deprecatedResult != null) return deprecatedResult
        // The owner is resolved only when the producer is absent or returned null.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
