/*
 * Function object yielding CreationExtras: a supplied producer's result, or the activity's
 * defaults when there is none.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AlphaCrossActivityThirdViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Nothing is kept between invocations.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
