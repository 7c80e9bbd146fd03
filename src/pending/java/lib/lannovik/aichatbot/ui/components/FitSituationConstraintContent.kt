/*
 * Lays out a white card pinned to the top of the parent constraint layout, with a row beneath it
 * holding a close image and a generate button. Both buttons run actions built from the shared
 * MutableState holders, so each click reads the selections current at that moment. On each
 * composition Content resets the scope, recreates its two refs and constrains the card and row. A
 * SideEffect then passes the resulting constraint set to ConstraintSetCaptureAction, which puts it
 * into generatedSet and pendingSet or onto the channel.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import lib.lannovik.R
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.ui.AiChatIntent

class FitSituationConstraintContent {
    /**
     * Every field is lateinit, so reading any of them before it is assigned throws
     * UninitializedPropertyAccessException; the owner must set all of them before Content is first
     * composed.
     */
    lateinit var contentTracker: MutableState<Unit>
    lateinit var cs: Ref<CompositionSource>
    lateinit var scope: ConstraintLayoutScope
    lateinit var channel: Channel<RawConstraintSet>
    lateinit var generatedSet: MutableState<RawConstraintSet?>
    lateinit var pendingSet: MutableState<RawConstraintSet?>
    lateinit var condition: MutableState<*>
    lateinit var goal: MutableState<*>
    lateinit var tone: MutableState<*>
    lateinit var customInput: MutableState<*>
    lateinit var selectedOption: MutableState<*>
    lateinit var selectedDetail: MutableState<*>
    lateinit var initialSettings: FitSituationSettings
    lateinit var onIntent: (AiChatIntent) -> Unit
    lateinit var onDismiss: () -> Unit

    @Composable
    fun Content() {
        contentTracker.value = Unit
        // The source is only set to Content while it is still Unknown; a value set earlier is
        // kept.
        if (cs.value == CompositionSource.Unknown) { cs.value = CompositionSource.Content }

        // Resetting first means the refs below are created anew on each recomposition instead of
        // piling up alongside earlier ones.
        scope.reset()
        // The ref nestedScrollAnchor is attached to the Card and the ref card to the button Row,
        // so the Card takes its start and end from the Row.
        val (nestedScrollAnchor, card) = scope.createRefs()
        val titleAnchor = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 20.dp)

        Card(
            modifier = with(scope) {
                // The Card hangs from the parent's top, takes the Row's width through
                // fillToConstraints and sizes its height to its content.
                titleAnchor.constrainAs(nestedScrollAnchor) {
                    top.linkTo(parent.top)
                    start.linkTo(card.start)
                    end.linkTo(card.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
            },
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The Card's content lambda has a ColumnScope receiver, which renderCardContent needs.
            FitSituationCardContent(
                    condition, goal, tone, customInput, selectedOption, selectedDetail
                ,).apply { renderCardContent() }
        }

        // The insets keep the row clear of the navigation bar and the on-screen keyboard;
        // IntrinsicSize.Min makes the row as tall as the minimum intrinsic height of its children.
        val navigationBarAnchor =
            Modifier
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 34.dp)
                .height(IntrinsicSize.Min)

        Row(
            modifier =
                with(scope) {
                    navigationBarAnchor.constrainAs(card) {
                        // Only a top link is set, so the Row sits directly under the Card and has
                        // no horizontal links.
                        top.linkTo(nestedScrollAnchor.bottom)
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The state holders are not remember keys, but the action keeps the holders
            // themselves, so a click still reads their current values.
            val saveAction = remember(initialSettings, onIntent, onDismiss) {
                FitSituationSaveAction(initialSettings, onIntent, onDismiss, condition, goal, tone, selectedDetail)
            }
            // Tapping the close image saves the current selections and then dismisses, instead of
            // discarding them.
            AsyncImage(
                model = R.drawable.img_ai_chat_prev_study_card_close,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(46.dp)
                        .clickable(onClick = saveAction),
            )
            Spacer(Modifier.width(14.dp))

            val customButtonBrush =
                Brush.horizontalGradient(listOf(Color(0xFF088DCC), Color(0xFF6235CC)))
            val customButtonBrush2 =
                Brush.horizontalGradient(listOf(Color(0xFF09B1FF), Color(0xFF8742FF)))
            // Unlike saveAction, this action never calls onDismiss, so requesting a generation
            // keeps the content shown.
            val requestAction = remember(initialSettings, onIntent) {
                FitSituationRequestAction(initialSettings, onIntent, condition, goal, tone, selectedDetail)
            }
            SolidButtonContent(
                Modifier,
                requestAction,
                customButtonBrush,
                customButtonBrush2,
            ) {
                GenerateButtonLabel()
            }
        }

        // Keyed on scope and channel, so the same action instance is handed to SideEffect across
        // recompositions until either of them changes.
        val captureAction = remember(scope, channel) {
            ConstraintSetCaptureAction(scope, generatedSet, pendingSet, channel)
        }
        // SideEffect runs after each successful composition, so the capture sees the constraints
        // declared in this pass.
        SideEffect(captureAction)
    }
}
