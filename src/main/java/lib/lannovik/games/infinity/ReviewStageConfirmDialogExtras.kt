package lib.lannovik.games.infinity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Produces the [CreationExtras] for the dialog's view model: those from [extrasProducer] when it gives any,
 * otherwise the owner's default extras, or [CreationExtras.Empty] when the owner has no default factory.
 */
class ReviewStageConfirmDialogExtras(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null result from the producer wins, and the lazy owner is then never resolved.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerLazy.value
        // Owners without a default factory fall back to Empty extras.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
