/*
 * Lazily supplies CreationExtras for ViewModel creation: the given producer's result, else the
 * activity's defaults.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// ── extras lambda helper ──────────────────────────────────────────────────────

class AlphaCrossActivityFirstViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer's type is non-null, so the defaults apply only when no producer was passed.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
