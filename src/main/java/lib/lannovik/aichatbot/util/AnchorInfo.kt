package lib.lannovik.aichatbot.util

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** Where a popup's anchor sits in the root, in pixels. */
data class AnchorInfo(val position: IntOffset, val size: IntSize)
