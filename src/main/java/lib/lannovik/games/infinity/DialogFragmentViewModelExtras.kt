/*
 * Supplies the CreationExtras for creating a view model: a given producer's extras come first,
 * then the owner's default extras, then an empty set.
 */
package lib.lannovik.games.infinity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class DialogFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is read only when no producer was given.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerLazy.value
            // 기본 CreationExtras 생성
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
