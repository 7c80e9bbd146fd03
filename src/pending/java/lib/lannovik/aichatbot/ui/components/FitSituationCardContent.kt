/*
 * Holds six shared selection states and renders them inside a full-width ConstraintLayout, passing
 * every state unchanged to ConstraintContent as the layout's body.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

class FitSituationCardContent(
    private val condition: MutableState<*>,
    private val goal: MutableState<*>,
    private val tone: MutableState<*>,
    private val customInput: MutableState<*>,
    private val selectedOption: MutableState<*>,
    private val selectedDetail: MutableState<*>,
) {
    @Composable
    fun ColumnScope.renderCardContent() {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            ConstraintContent(condition, goal, tone, customInput, selectedOption, selectedDetail)
        }
    }
}
