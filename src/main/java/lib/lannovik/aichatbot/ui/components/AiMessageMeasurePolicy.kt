@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * MeasurePolicy for the AI message bubble constraint layout.
 *
 * Reads [contentTracker] and [remeasureRequesterState] so that changes to either
 * trigger a new measure pass, measures the children with the ConstraintLayout [Measurer]
 * and places them with the same measurer.
 */
internal class AiMessageMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This value is read only to subscribe. Each content composition writes it, which forces
        // this measure to run again.
        contentTracker.value
        val composedSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Also read only to subscribe. ConstraintToggleAction flips it to request another measure
        // and layout pass.
        remeasureRequesterState.value
        return layout(composedSize.width, composedSize.height) {
            // Placement uses the positions computed by performMeasure above, so it must receive
            // the same measurables.
            with(measurer) { performLayout(measurables) }
        }
    }
}
