/*
 * Resolves view-model CreationExtras lazily: a non-null result from the optional producer wins,
 * and the activity's default creation extras fill in when the producer is absent or yields null.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class AlphaCrossInfinityActivityFourthViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    public override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
    activity.defaultViewModelCreationExtras
}
