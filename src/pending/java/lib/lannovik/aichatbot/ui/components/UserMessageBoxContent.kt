/*
 * Builds the user message bubble, whose children are measured by a constraint Measurer using an
 * inline-DSL constraint set. Two states link the content to measurement. rootNode is passed to the
 * content as layoutLatch and read by the measure policy. reactionTrigger is flipped, and
 * knownDirty set, by the content's created callback. content() must run inside a
 * BoxWithConstraintsScope because it reads maxWidth.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.tts.TtsPlaybackState

/**
 * 用户消息气泡内容：宽度限制为可用最大宽度的 90%，内部以约束布局摆放。
 */
private class UserMessageBoxContent(
    private val infoPairState: State< InfoPair >,
    private val title: String,
    private val ttsStateState: State< TtsPlaybackState >,
    private val message: Sentence,
    private val onReadMessageClick: (Sentence, String, TtsPlaybackState, flaskStopsTtsService: Boolean) -> Unit,
    private val sharedText: String,
    private val retort: MutableState< AiReplyRepetitionLevel? >,
    private val sharedScale: State< Float >,
    private val selectable: Boolean
){
    /**
     * Every remembered object below is tied to this call site, so the measurer, container and
     * constraint set carry over between recompositions.
     */
    @Composable
    fun BoxWithConstraintsScope.content() {

        val density = LocalDensity.current
        val measurer = remember { Measurer(density = density) } // 创建测量引擎
        val container = remember { ConstraintLayoutScope() } // 创建布局容器
        var reactionTrigger by remember { mutableStateOf(false) } // 辅助元素变化时触发重新测量
        val logamCset = remember { ConstraintSetForInlineDsl(container) } // 内联 DSL 的约束集
        // neverEqualPolicy makes every write of Unit count as a change; under the default
        // structural policy, writing the same Unit again would not invalidate the measure pass.
        val rootNode = remember {
            mutableStateOf(
                Unit,
                policy = neverEqualPolicy(),
            )
        } // 内容重组时通知重新测量
        // The policy is keyed on measurer and a constant, and measurer is itself remembered, so
        // the policy is built once and kept.
        val formula = remember(measurer, 257) {
        MeasurePolicy { measurables, constraints ->
            rootNode.value // 订阅内容变化
            // The measurer solves logamCset against the incoming constraints and layout direction,
            // and its width and height become the size of this layout.
            val measureResult = measurer.performMeasure(
                constraints,
                layoutDirection,
                logamCset,
                measurables,
                257, // 优化级别
            )
            // Reading this state inside the policy registers it, so each flip by the created
            // callback forces another measure pass.
            reactionTrigger // 订阅辅助元素变化
            // Placement is handed to the measurer's performLayout for the same measurables that
            // were just measured.
            layout(measureResult.width, measureResult.height) {
                with(measurer) {
                    performLayout(measurables)
                }
            }
        }
        }
        // The width cap comes before the padding, so the 90% limit includes it: with maxWidth
        // 300dp, the box is at most 270dp and the content at most 242dp after 12dp + 16dp.
        val modifier = Modifier
            .widthIn(max = (maxWidth * 0.9f))
            .composed(factory = ContentModifier(
                infoPairState = infoPairState,
            ))
            .padding(
                start = 12.dp, end = 16.dp, top = 14.dp, bottom = 14.dp
            )
        // MultiMeasureLayout allows a child to be measured more than once in a pass, which the
        // constraint solver may need.
        MultiMeasureLayout(
            modifier = modifier.semantics {
                designInfoProvider = measurer // 为预览工具提供设计信息
            },
            content = {
                this@UserMessageBoxContent.ConstraintLayoutContent(
                layoutLatch = rootNode,
                containerScope = container,
                created = {
                    reactionTrigger = !reactionTrigger
                    logamCset.knownDirty = true
                },
                title = title,
                infoPairState = infoPairState,
                ttsStateState = ttsStateState,
                message = message,
                onReadMessageClick = onReadMessageClick,
                sharedText = sharedText,
                retort = retort,
                sharedScale = sharedScale,
                selectable = selectable
            ) },
            measurePolicy = formula
        )
    }
}
