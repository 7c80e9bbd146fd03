/*
 * Builds the body of a ConstraintLayout for a situation-settings screen. It places a white card
 * that stretches down to a bottom row holding a close image and a gradient button. Each
 * composition writes a tracker state that the measure policy reads, resets the scope, and creates
 * fresh refs. If the helper hash has changed by the end, onSideEffect runs once composition
 * commits. The card body and both row actions receive the same state holders, so they share one
 * set of values.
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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings

/**
 * Content must run inside the ConstraintLayout whose scope is passed here, because it reads,
 * resets and fills that scope on every composition.
 */
class FitSituationConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onSideEffect: () -> Unit,
    private val situationState: MutableState<String>,
    private val customInputState: MutableState<String>,
    private val customSituationState: MutableState<String?>,
    private val expandedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val settings: FitSituationSettings,
    private val onSettingsChanged: (FitSituationSettings) -> Unit,
    private val onSaved: () -> Unit,
) {

    @Composable
    fun Content(): Unit = with(scope) {
        // Signals the measure policy that the content has been recomposed.
        contentTracker.value = Unit
        // The hash is captured before reset so that, once this composition has added its
        // constraints, a different value shows that the helpers changed.
        val _helpersHashCode = scope.helpersHashCode
        // The constraints and refs recorded by the previous composition are cleared, so createRefs
        // and constrainAs start from an empty scope on each pass.
        scope.reset()
        val (card, closeBtn) = createRefs()
        val cardModifier =
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 20.dp)
                .constrainAs(card) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(closeBtn.top, 16.dp)
                    // The card's height is the gap from the parent's top to 16dp above the button
                    // row. For example, a row top at 700dp leaves the card 684dp tall.
                    height = Dimension.fillToConstraints
                }

        // IntrinsicSize.Min makes the row as tall as the largest minimum intrinsic height among
        // its children. The row takes the navigation bar and keyboard insets, so it rises when the
        // keyboard shows, and the card linked above it shrinks.
        val buttonModifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 34.dp)
            .height(IntrinsicSize.Min)
            .constrainAs(closeBtn) {
                // The button row sits at the parent's bottom. The card's 16dp constraint decides
                // the gap above it.
                bottom.linkTo(parent.bottom)

                centerHorizontallyTo(parent)
            }

        Card(
            modifier = cardModifier,
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            // Card content runs with a ColumnScope receiver, which renderCardContent receives. The
            // state holders passed here are the same instances given to the two actions below.
            FitSituationCardContent(
                situationState,
                customInputState,
                customSituationState,
                expandedState,
                loadingState,
                errorState,
            ).renderCardContent(this)
        }

        Row(
            modifier = buttonModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                modifier =
                    Modifier.size(46.dp).clickable(
                        onClick =
                            remember(settings, onSettingsChanged, onSaved) {
                                SaveFitSituationSettingsAction(
                                    settings,
                                    onSettingsChanged,
                                    onSaved,
                                    situationState,
                                    customInputState,
                                    customSituationState,
                                    errorState
                                )::saveFitSituationSettings
                            },
                    ),
                model = R.drawable.img_ai_chat_prev_study_card_close,
                contentDescription = null,
            )

            // A fixed 14dp gap separates the 46dp close image from the button.
            Spacer(Modifier.width(14.dp))

            SolidButton(
                Modifier,
                onClick = remember(settings, onSettingsChanged) {
                    // The method reference is bound to the remembered instance, so recompositions
                    // that keep both keys hand SolidButton the same instance.
                    RequestCustomSituationAction(
                        settings,
                        onSettingsChanged,
                        situationState,
                        customInputState,
                        customSituationState,
                        errorState
                    )::requestCustomSituation
                },
                solidStart = Brush.horizontalGradient(listOf(Color(0xFF088DCC), Color(0xFF6235CC))),
                solidEnd = Brush.horizontalGradient(listOf(Color(0xFF09B1FF), Color(0xFF8742FF))),
                content = { FitSituationSolidButtonContent() },
            )
        }

        // Helpers changed during this composition, so the constraint set must be refreshed.
        if (scope.helpersHashCode != _helpersHashCode) SideEffect { onSideEffect() }
    }
}
