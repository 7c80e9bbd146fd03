/*
 * Provides ViewModel CreationExtras when invoked, preferring the caller's producer over the
 * activity's default extras.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AlphaCrossActivitySecondViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Evaluated again on every call, not cached.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
