/*
 * Lays out the AI chat main screen as a bottom sheet scaffold, with AiChatMainSheetBody in the
 * sheet and AiChatMainContentSlot in the main area. Both slots get the same scaffold state,
 * coroutine scope, chat state, action callback and keyboard visibility, so they react to the same
 * signals. The measure scope, pixel sizes and MutableState holders go only to the content slot.
 */
package lib.lannovik.aichatbot.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import lib.lannovik.aichatbot.util.rememberKeyboardVisible

/**
 * Every input is fixed when the instance is built except the MutableState holders, whose contents
 * can change afterwards.
 */
internal class AiChatMainSheetContent(
    private val scaffoldState: BottomSheetScaffoldState,
    private val sheetPeekHeight: Dp,
    private val scope: CoroutineScope,
    private val context: Context,
    private val chatState: AiChatState,
    private val onAction: (AiChatAction) -> Unit,
    private val measureScope: SubcomposeMeasureScope,
    private val navigationBarPaddingPx: Int,
    private val situationInputRowHeightDpInt: Int,
    private val chatInputHeightDp: MutableState<Dp>,
    private val actionButtonHeightDp: MutableState<Dp>,
    private val buttonHeight: MutableState<Dp>,
    private val contentSize: MutableState<IntSize>,
) {
    @Composable
    fun renderContent() {
        // This is a delegated state read, so renderContent recomposes whenever keyboard visibility
        // flips, and both slots get the new value.
        val isKeyboardOpen by rememberKeyboardVisible()

        // The sheet has transparent colours, no elevation, a rectangle shape and no drag handle,
        // so only what AiChatMainSheetBody draws is visible, while the white container colour
        // fills the area behind it.
        BottomSheetScaffold(
            sheetContent = {
                AiChatMainSheetBody(
                    scaffoldState = scaffoldState,
                    isKeyboardOpen = isKeyboardOpen,
                    scope = scope,
                    context = context,
                    chatState = chatState,
                    onAction = onAction,
                )
            },
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            sheetPeekHeight = sheetPeekHeight,
            sheetShape = RectangleShape,
            sheetContainerColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            sheetTonalElevation = 0.dp,
            sheetShadowElevation = 0.dp,
            sheetDragHandle = null,
            containerColor = Color.White,
        ) {
            // The heights and contentSize are passed as MutableState rather than as values, so
            // writes made inside the slot reach the same holders the caller reads.
            AiChatMainContentSlot(
                chatState = chatState,
                scaffoldState = scaffoldState,
                isKeyboardOpen = isKeyboardOpen,
                measureScope = measureScope,
                navigationBarPaddingPx = navigationBarPaddingPx,
                situationInputRowHeightDpInt = situationInputRowHeightDpInt,
                onAction = onAction,
                scope = scope,
                chatInputHeightDp = chatInputHeightDp,
                actionButtonHeightDp = actionButtonHeightDp,
                buttonHeight = buttonHeight,
                contentSize = contentSize,
            )
        }
    }
}
