/*
 * Holds ready-made composable lambdas for icons, lazy-list header and footer rows, an empty-list
 * message and a looping loading animation. Each is created once inside an object, so callers hand
 * over the same lambda instance instead of building a new one on every recomposition. The values
 * with a LazyItemScope receiver fit the item slot of a lazy list builder, and the plain ones fit
 * icon slots. None holds state of its own.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import lib.lannovik.R

internal object ComposableSingletons {
    /**
     * Color.Unspecified keeps the drawable's own colors rather than tinting it with the current
     * content color, and a null contentDescription marks it as decorative for accessibility
     * services.
     */
    val sameSituationIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_same_situation),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    /**
     * Uses the same untinted, decorative setup as sameSituationIcon, with a different drawable.
     */
    val newSituationIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_new_situation),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    val closeIcon: @Composable () -> Unit = @Composable {
        // The string argument is the content description that screen readers announce for this
        // icon.
        Icon(Icons.Default.Close, "닫기", tint = Color.White)
    }

    val collapseIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.KeyboardArrowDown, "접기", tint = Color(0xFF888A64))
    }

    /**
     * The spacers put 14dp above and 4dp below the count text, 18dp of vertical space in all.
     */
    val listCountHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(14.dp))

        Text(
            text = stringResource(R.string.txt_ai_chat_study_bottomsheet_list_count, 10),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Gray
        )

        Spacer(modifier = Modifier.height(4.dp))
    }

    val emptyListMessage: @Composable LazyItemScope.() -> Unit = @Composable {
        // The 32dp padding applies to every side, so the centered message sits away from the list
        // edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.txt_ai_chat_study_bottomsheet_empty),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Gray
            )
        }
    }

    val listBottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Endlessly looping loading animation, centered in the row
    val loadingAnimation: @Composable LazyItemScope.() -> Unit = @Composable {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The composition loads asynchronously and stays null until parsing finishes;
            // LottieAnimation draws nothing until then.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.star_loading)
            )
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
            )
            // Progress is read inside a lambda, so each frame's change reaches the drawing step
            // without recomposing the surrounding Box.
            LottieAnimation(
                composition = composition,
                progress = { progress }
            )
        }
    }
}
