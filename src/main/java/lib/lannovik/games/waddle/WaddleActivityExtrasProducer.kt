package lib.lannovik.games.waddle

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the given extras, or the activity's default ones when there are none.
class WaddleActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The default extras are used only when no producer was given. Otherwise the given
        // producer's result is used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
