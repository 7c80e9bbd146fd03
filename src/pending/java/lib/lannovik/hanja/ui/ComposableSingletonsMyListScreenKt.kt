package lib.lannovik.hanja.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The container's alpha becomes 0.9, replacing the opaque 0xFF. The content alpha of 0x23 is
 * 35/255, about 14% opacity.
 */
public object `ComposableSingletons$MyListScreenKt` {
  /**
   * Snackbar content for the my-list screen: dark translucent container
   * with a faint overlay color.
   */
  public val snackbarLambda: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
    MyListSnackbar(
      data = data,
      containerColor = Color(0xFF06132F).copy(alpha = 0.9f),
      contentColor = Color(0x23010115),
    )
  }
}
