/*
 * Supplies CreationExtras for the tutorial ViewModel: a non-null result from extrasProducer wins,
 * otherwise the owner's default extras when it implements HasDefaultViewModelProviderFactory,
 * otherwise CreationExtras.Empty.
 */
package lib.lannovik.games.infinity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 명시적으로 제공된 CreationExtras를 우선 사용합니다.
 */
internal class TutorialCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val custom = extrasProducer?.invoke()
        if (custom != null) return custom
        // The owner is resolved here only when no custom extras were produced.
        val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
