/*
 * Holds two fixed composable item lambdas. Each takes an item index and draws one placeholder row,
 * using its own shared row instance as the receiver for `renderItem`.
 */
package lib.lannovik.hanja

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsHanjaExtraPermissionActivityKt {
    @JvmField
    val lambda1: @Composable LazyItemScope.(Int) -> Unit = { indx ->
        with(firstDummyToggleRow) { renderItem(indx) }
    }

    @JvmField
    val lambda2: @Composable LazyItemScope.(Int) -> Unit = { indx ->
        with(secondDummyToggleRow) { renderItem(indx) }
    }

    /**
     * Both getters return the stored field rather than building a new lambda, so callers get the
     * same instance on every call.
     */
    fun getLambda1(): @Composable LazyItemScope.(Int) -> Unit {
        return ComposableSingletonsHanjaExtraPermissionActivityKt.lambda1
    }

    fun getLambda2(): @Composable LazyItemScope.(Int) -> Unit {
        return ComposableSingletonsHanjaExtraPermissionActivityKt.lambda2
    }
}
