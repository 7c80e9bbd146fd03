/*
 * Binds a fixed set of animation arguments into a function of one Long play time, so it can be
 * passed wherever a (Long) -> Any? is expected. Each call forwards every stored field plus that
 * time to SuspendAnimationKt.a and returns its result unchanged.
 */
package lib.page.core

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.SuspendAnimationKt
import kotlin.jvm.internal.Ref

/**
 * stateRef is a shared mutable cell, so its creator sees any value written through it.
 */
class AnimationStepper(
    @JvmField val stateRef: Ref.ObjectRef<Any?>,
    @JvmField val initialValue: Any?,
    @JvmField val animation: Animation<*, *>,
    @JvmField val initialVelocity: AnimationVector,
    @JvmField val animationState: AnimationState<*, *>,
    @JvmField val speedScale: Float,
    @JvmField val onFrame: Function1<*, *>
) : (Long) -> Any? {

    // 프레임 시각(nanos)마다 애니메이션 한 스텝 진행
    override fun invoke(playTimeNanos: Long): Any? =
        SuspendAnimationKt.a(
            stateRef,
            initialValue,
            animation,
            initialVelocity,
            animationState,
            speedScale,
            onFrame,
            playTimeNanos
        )
}
