/*
 * Supplies view-model creation extras on demand: the extras from the given producer when there is
 * one, otherwise the activity's defaults.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AlphaCrossActivityFourthViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
