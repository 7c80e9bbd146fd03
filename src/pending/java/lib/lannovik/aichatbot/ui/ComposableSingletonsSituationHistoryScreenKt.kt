/*
 * Holds four composable lambdas as fields of a singleton object, so each is built once, when the
 * object is first used, and the same instance is reused on every composition. Each field wraps a
 * block with composableLambdaInstance, under its own integer key and with false as the second
 * argument. The first three wrap singleton blocks held in other classes. The fourth wraps the
 * button content declared here: a padded, centred row with a white icon and a white semibold
 * label. The icon has no content description, so accessibility services announce only the label.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R

object ComposableSingletonsSituationHistoryScreenKt {
    /**
     * JvmField exposes each lambda as a plain static field, so callers read it directly instead of
     * going through a getter.
     */
    @JvmField
    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        -874440586,
        false,
        ComposableSingletonsSituationHistoryScreenKt1.INSTANCE
    )

    @JvmField
    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        461166870,
        false,
        ComposableSingletonsSituationHistoryScreenKt2.INSTANCE
    )

    @JvmField
    val lambda3: (Composer, Int) -> Any? = composableLambdaInstance(
        73031877,
        false,
        ComposableSingletonsSituationHistoryScreenKt3.INSTANCE
    )

    // Button content: magic stick icon followed by the "get recommendation" label
    private val recommendButtonContent: @Composable RowScope.() -> Unit = {
        val painter = painterResource(id = R.drawable.ic_magic_stick)
        val tint = Color.White
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(painter, null, Modifier, tint)
                Text(
                    stringResource(id = R.string.txt_situation_get_recommend),
                    style = LocalTextStyle.current.copy(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.01).em,
                        lineHeight = 20.sp,
                    )
                )
            }
        )
    }

    /**
     * This must stay below recommendButtonContent, because object properties are set in source
     * order. If it were moved above, it would read that field before it is set. RowScope is the
     * receiver, so it fits only where a RowScope content lambda is expected.
     */
    @JvmField
    val lambda4: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
        1736380896,
        false,
        recommendButtonContent
    )
}
