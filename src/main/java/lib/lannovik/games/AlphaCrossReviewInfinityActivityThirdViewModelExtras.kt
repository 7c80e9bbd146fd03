/*
 * Supplies CreationExtras for a ViewModel on demand: the producer's result when it gives one,
 * otherwise the activity's default extras.
 */
package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AlphaCrossReviewInfinityActivityThirdViewModelExtras (val producer: (() -> CreationExtras?)?, val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
