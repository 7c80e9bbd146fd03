/*
 * Shows a modal dialog with a centered title, a message and two equal-width buttons on one row.
 * Back press, a tap outside and the dismiss button all call onDismiss, while only the confirm
 * button calls onConfirm. The dialog does not hide itself, so the caller must stop composing it
 * from inside these callbacks. The default button labels are Korean strings, and callers can pass
 * their own.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * All three ways of closing without confirming, back press, outside tap and the left button, call
 * the same onDismiss, so the caller cannot tell them apart.
 */
@Composable
fun TwoButtonDialog(
    title: String,
    content: String,
    dismissText: String = "취소",
    confirmText: String = "확인",
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the card's fillMaxWidth span the whole window. The
    // 40dp side padding then sets its width, for example a 360dp window gives a 280dp card.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // CardColors takes container, content, disabled container and disabled content colors in
        // that order, and all four are white here.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardColors(
                Color(0xFFFFFFFF),
                Color(0xFFFFFFFF),
                Color(0xFFFFFFFF),
                Color(0xFFFFFFFF)
            )
        ) {
            // The top inset is 20dp while the other sides are 14dp, so the title sits a little
            // lower than the buttons sit above the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = 20.dp, end = 14.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title has no maxLines, so long titles wrap onto more centered lines and make
                // the dialog taller.
                Text(
                    title,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.01).em,
                        lineHeight = 27.sp,
                        textAlign = TextAlign.Center
                    )
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    content,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF555A64),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.01).em,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Center
                    )
                )

                Spacer(Modifier.height(24.dp))

                // Both buttons use weight(1f) around a fixed 10dp spacer, so they split the
                // leftover width evenly. For example, a 252dp row gives (252 - 10) / 2 = 121dp per
                // button, whatever the label lengths.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This button's click goes to the same onDismiss used by back press and
                    // outside tap.
                    SolidButton(
                        modifier = Modifier.weight(1f),
                        bottomSideBrush = SolidColor(Color(0xFF9AC0CB)),
                        topSurfaceBrush = SolidColor(Color(0xFFD6E6EB)),
                        cornerRadius = 14.dp,
                        onClick = { onDismiss() }
                    ) {
                        // The dismiss label has no line limit or auto-size, so a long custom label
                        // wraps, and each extra line makes the button taller.
                        Text(
                            dismissText,
                            modifier = Modifier.padding(vertical = 4.dp),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF627980),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.01).em,
                                lineHeight = 18.sp,
                            )
                        )
                    }

                    Spacer(Modifier.width(10.dp))

                    SolidButton(
                        modifier = Modifier.weight(1f),
                        bottomSideBrush = SolidColor(Color(0xFF009BC7)),
                        topSurfaceBrush = SolidColor(Color(0xFF00BFF5)),
                        cornerRadius = 14.dp,
                        onClick = { onConfirm() }
                    ) {
                        // The confirm label is held to one line, and step-based auto-size shrinks
                        // it from 18sp as far as it needs to fit. Because of this, a long label
                        // makes the text smaller but does not change the button's height.
                        Text(
                            confirmText,
                            modifier = Modifier.padding(vertical = 4.dp),
                            autoSize = TextAutoSize.StepBased(maxFontSize = 18.sp),
                            maxLines = 1,
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFFFFFFFF),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.01).em,
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                }
            }
        }
    }
}
