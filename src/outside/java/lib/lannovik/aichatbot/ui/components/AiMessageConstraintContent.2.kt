/*
 * Builds the content of an AI message bubble inside a ConstraintLayoutScope: a play icon beside
 * the main text, the meaning and the sub text, stacked as one packed vertical chain. Each
 * invocation first writes recomposeTrigger, then resets the scope and recreates its refs and
 * chain. It then compares the scope's helper hash with the value taken before the reset and fires
 * onLayoutChanged only when they differ. The icon tint follows TTS playback state and the pressed
 * state. The three text columns get their alpha from pressed.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.tts.TTSManager
import lib.lannovik.tts.TtsPlaybackState

/**
 * AI 메시지 버블의 콘텐츠를 그리는 클래스입니다.
 * ConstraintLayout을 사용하여 UI 요소들을 배치합니다.
 *
 * @param sentence 문장 정보
 * @param text 메시지 텍스트
 * @param pressed 프레스 상태
 * @param onLayoutChanged 레이아웃 변경 시 호출될 콜백
 * @param sentenceId 문장 ID
 */

class AiMessageConstraintContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val sentenceId: String,
    private val pressed: State<Boolean>,
    private val text: AnnotatedString,
    private val sentence: Sentence
) {
    /**
     * Declared as an operator so a caller can run the instance directly as a composable, like
     * instance().
     */
    @Composable
    operator fun invoke() {
        // 콘텐츠가 다시 구성되었음을 측정 쪽에 알림
        recomposeTrigger.value = Unit
        // The hash has to be read before reset() clears the helpers. Otherwise the comparison at
        // the end would always be against the freshly rebuilt helpers and would never see a
        // change.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the refs and helpers left from the previous composition so that createRefs and
        // the chain below start from an empty scope each time.
        scope.reset()
        // The four destructured components below are taken in order, so swapping any two lines
        // swaps which composable each ref constrains.
        val refs = scope.createRefs()
        val playIconRef = refs.component1()
        val textRef = refs.component2()
        val meaningRef = refs.component3()
        val subTextRef = refs.component4()
        // Packed style keeps the text, meaning and sub text together as one group. Hidden entries
        // still take part in the chain as empty columns.
        scope.createVerticalChain(textRef, meaningRef, subTextRef, chainStyle = ChainStyle.Packed)
        // Holds the play icon, placed through block1 relative to textRef. It collects TTSManager's
        // state flow with lifecycle awareness. isPlaying is re-remembered whenever the collected
        // state value changes and is derived through playingCheck for this sentenceId. The icon
        // gets a tint filter while either isPlaying or pressed is true; otherwise it gets no
        // filter.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    playIconRef,
                    block1(textRef)
                )
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start, content = {
                val playbackState = TTSManager.instance.stateFlow.collectAsStateWithLifecycle()
                val currentPlaybackState: TtsPlaybackState = playbackState.value
                val isPlaying = remember(
                    currentPlaybackState,
                    { derivedStateOf(playingCheck(sentenceId, playbackState)) }
                )
                AsyncImage(
                    model = R.drawable.img_ai_chat_play_tts,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    colorFilter = if (isPlaying.value || pressed.value)
                        ColorFilter.tint(Color(0xFF00BFF5)) else null
                )
            }
        )
        // Each composed block builds its modifier at its own call site, so applyAlpha reads
        // pressed separately for each column.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    textRef,
                    block2(meaningRef, playIconRef)
                )
            }.composed { applyAlpha(pressed) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start, content = {
                Text(
                    text = text,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 22.sp
                    )
                )
            }
        )
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    meaningRef,
                    block3(textRef, subTextRef, playIconRef)
                )
            }.composed { applyAlpha(pressed) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start, content = {
                if (sentence.isMeaningVisible && sentence.meaning.isNotEmpty()) {
                    // Emptiness is checked before star removal, so a meaning of "★" still adds the
                    // spacer and an empty Text.
                    val rawMeaning = sentence.meaning
                    // Keyed on rawMeaning, so the stripping reruns only when the meaning changes;
                    // "a★b" becomes "ab".
                    val meaning = remember(rawMeaning, { sentence.meaning.replace("★", "") })
                    // Adds the gap above the meaning only when the meaning is shown.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = meaning,
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF7A8392),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = (-0.01).em,
                            lineHeight = 20.sp
                        )
                    )
                }
            }
        )
        // Stars are stripped before the emptiness check, on every composition without remember, so
        // a sub text of "★★" renders nothing.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    subTextRef, block4(meaningRef, playIconRef)
                )
            }.composed { applyAlpha(pressed) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start, content = {
                val subText = sentence.subText.replace("★", "")
                if (sentence.isSubTextVisible && subText.isNotEmpty()) {
                    // Adds the gap above the sub text only when the sub text is shown.
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = subText,
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = (-0.01).em,
                            lineHeight = 20.sp
                        )
                    )
                }
            }
        )
        // 헬퍼 구성이 바뀌면 레이아웃 변경을 알림
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs the callback after this composition is applied, not during it.
            SideEffect(onLayoutChanged)
        }
    }
}
