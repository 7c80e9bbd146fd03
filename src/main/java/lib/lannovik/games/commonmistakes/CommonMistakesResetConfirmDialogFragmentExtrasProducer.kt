/*
 * Builds the CreationExtras for a ViewModel request: the supplied producer's result is used when
 * it is non-null; otherwise the lazily obtained owner's default extras are returned, or
 * CreationExtras.Empty if that owner has no default factory.
 */
package lib.lannovik.games.commonmistakes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CommonMistakesResetConfirmDialogFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val deprecatedResult = extrasProducer?.invoke()
        if (deprecatedResult != null) return deprecatedResult
        // Forcing the Lazy here means the owner is touched only after the producer gave nothing.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
