/*
 * Shows a word and its example sentences from an Item3 as a rounded, height-capped scrolling
 * panel, and reports which row the user taps. AiSelectContent builds a LazyColumn with a header
 * (drag bar, title, close button), a word row, and, when the item's data is an ItemDataWord with
 * sentences, a titled list of sentence rows. Every row is a PressSelectableRow, which logs an
 * event chosen by its example index and then hands its title to onClickItem; the close button logs
 * and then calls onCancel. Rows draw their text through TaggedTextAnnotated, which turns tagged
 * raw text into an AnnotatedString and dims it while the row is pressed.
 */
package lib.lannovik.aiselect

import android.text.SpannedString
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.toAnnotatedString

/**
 * Data flows one way here: the item supplies the word, examples and sentences, and the callbacks
 * carry only the tapped row's title back out. Every color is chosen by lightmode, with false
 * selecting the dark variant.
 */
@Composable
fun AiSelectContent(
    uiState: UiState,
    item: Item3?,
    lightmode: Boolean = true,
    onClickItem: (String) -> Unit,
    onCancel: () -> Unit
) {
    // Only the top corners are rounded, so the panel sits flush against the bottom edge. The same
    // shape clips the list, so rows scrolling under the top corners are cut to the curve.
    val shape = RoundedCornerShape(
        topStart = 28.dp,
        topEnd = 28.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )

    // region State & RememberScrollState

    // Example
    val examples: List<String> = item?.itemData?.examples ?: emptyList()
    // All examples are merged into one string, which becomes the word row's description. A null
    // item or null examples list passes an empty list here.
    val joinedExample = UiUtil.joinNumberedDoubleSpace(examples)
    // Sentence
    val sentenceData = item?.itemData as? ItemDataWord
    // Sentences exist only when itemData is an ItemDataWord. Any other type, or a null item, gives
    // an empty list, and that also hides the sentence section title further down.
    val list = sentenceData?.sentences ?: emptyList()

    // Limit the height to 85% of the screen
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // For example, a screenHeightDp of 800 gives a cap of 680.dp. heightIn sets only a maximum, so
    // a short list wraps its content instead of filling 85%.
    val maxHeight = (screenHeightDp * 0.85f).dp

    // endregion State & RememberScrollState

    val semiBoldFamily = FontFamily(
        Font(
            resId = R.font.roboto_semibold,
            weight = FontWeight.SemiBold,
        ),
    )

    // Background color
    val contentColor = Color(if (lightmode) 0xFFF3F5F9 else 0xFF121719)

    // LazyList
    val listModifier = Modifier
            .clip(shape)
            .background(contentColor)
            .fillMaxWidth()
            .heightIn(
                max = maxHeight
            )  // Constrain the LazyList height
            .nestedScroll(rememberNestedScrollInteropConnection())
    // The padding sits inside the scrolling content, so the last row can scroll 30dp clear of the
    // panel's bottom edge.
    val contentPadding = PaddingValues(
        bottom = 30.dp,
    )

        // The nested-scroll interop connection in listModifier forwards this list's scroll deltas
        // to a View-based nested-scrolling parent, so a View container around the panel can react
        // to drags on the list.
        LazyColumn(
            modifier = listModifier,
            contentPadding = contentPadding
        ) {
            // Header item
            item {
                // region Header
                Surface(
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    ),
                    color = if (lightmode) (Color.White) else (Color(0xFF1D2125))
                ) {

                    // The header is the list's first item, so it scrolls away with the content
                    // rather than staying pinned.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {

                        // 상단 Drag bar
                        Image(
                            painter = painterResource(id = if (lightmode) (R.drawable.ic_bottomsheet_bar) else (R.drawable.ic_bottomsheet_darkbar)),
                            contentDescription = "Bar",
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 12.dp)

                        )

                        // 타이틀 + 닫기 버튼
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 17.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_sentence_ai_explanation),
                                contentDescription = "ai_explain",
                                modifier = Modifier
                                    .size(20.dp)
                            )
                            // weight(1f) gives the title all the width left after the icon and the
                            // close button, so a long title ellipsizes on one line and never
                            // pushes the button off screen.
                            Text(
                                text = stringResource(id = R.string.sentence_ai_explanation),
                                modifier = Modifier
                                    .padding(start = 2.dp, end = 8.dp)
                                    .weight(1f),
                                color = if (lightmode) (Color(0xFF212121)) else (Color(0xFFFFFFFF)),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = semiBoldFamily,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            Image(painter = painterResource(id = R.drawable.ic_gray_close),
                                contentDescription = "close",
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .size(40.dp)
                                    .clickable {
                                        // The event is logged before onCancel, so it is still sent
                                        // if the callback removes this composable.
                                        EventLogger.sendEventLog("ai_click_bottomsheet_close")
                                        onCancel()
                                    })
                        }

                        // The spacer separates the header from the section title that follows, so
                        // that title's top padding is measured from the spacer's bottom.
                        Spacer(modifier = Modifier.height(8.dp))

                    }
                }
                // endregion Header
            }

// region Header & List Contents

            // 단어 예문 타이틀
            item {
                Text(
                    text = stringResource(id = R.string.txt_ai_example_word_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp),
                    color = Color(0xFF666C77),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = semiBoldFamily,
                    letterSpacing = (-0.01).sp
                )
            }

            // 단어 예문 아이템
            item {
                // A null item produces an empty title. Here "lightmode" carries the theme flag:
                // true gives a white row background and false the dark one. A null exampleIndex
                // makes the click log the word event.
                PressSelectableRow(
                    title = item?.content ?: "",
                    description = joinedExample!!,
                    color = if (lightmode) (Color(0xFF30519B)) else (Color(0xFF81D4FA)),
                    descriptionColor = if (lightmode) (Color(0xFF121719)) else (Color(0xFFFFFFFF)),
                    lightmode = lightmode,
                    onClickItem = onClickItem
                )
                Row(modifier = Modifier.fillMaxWidth()) {}
            }

            // 문장 예문 타이틀
            if (list.isNotEmpty()) {
                item {
                    // This title is emitted only when at least one sentence exists, so no empty
                    // "sentence" section appears.
                    Text(
                        text = stringResource(id = R.string.txt_ai_example_sentence_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 22.dp, start = 20.dp, end = 20.dp, bottom = 0.dp),
                        color = Color(0xFF666C77),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = semiBoldFamily,
                        letterSpacing = (-0.01).sp
                    )
                }
            }

            // Each sentence entry is read positionally, with element 0 as the title and element 1
            // as the description, so every entry needs at least two elements. index is 0-based and
            // becomes exampleIndex, and emphasized gives the description 10dp top padding instead
            // of 4dp.
            itemsIndexed(list) { index, data ->
                PressSelectableRow(
                    title = data[0],
                    description = data[1],
                    color = if (lightmode) (Color(0xFF121719)) else (Color(0xFFFFFFFF)),
                    descriptionColor = if (lightmode) (Color(0xFF121719)) else (Color(0xFFFFFFFF)),
                    lightmode = lightmode,
                    onClickItem = onClickItem,
                    exampleIndex = index,
                    emphasized = true
                )
            }

// endregion Header & List Contents
        }
}

/**
 * One tappable card. clickable comes after the horizontal padding, so the 20dp side margins are
 * not tappable, but the 10dp gap above the card is. indication is null, so there is no ripple;
 * press feedback comes only from the dimmed text and chevron.
 */
@Composable
fun PressSelectableRow(
    title: String,
    description: String,
    color: Color? = null,
    descriptionColor: Color? = null,
    lightmode: Boolean = true,
    onClickItem: (String) -> Unit,
    exampleIndex: Int? = null,
    emphasized: Boolean = false
) {
    // region Constants

    val semiBoldFamily = FontFamily(
        Font(
            resId = R.font.roboto_semibold,
            weight = FontWeight.SemiBold,
        ),
    )

    // Top padding of the description: larger when emphasized
    val descSpPadding =
        if (emphasized) Modifier.padding(
            start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp
        ) else Modifier.padding(
            start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp
        )

    // remember keeps the same source across recompositions. A new source on each pass would lose
    // the ongoing press, and isPress would never stay true.
    val interAction = remember { MutableInteractionSource() }
    // isPress is true while a pointer is held on the row and drives both the text dimming and the
    // chevron alpha.
    val isPress by interAction.collectIsPressedAsState()
    CLog.e("interAction isPress : $isPress")

    // Row Content Selected colors
    val rowBackgroundColor = if (lightmode) (Color(0xFFFFFFFF)) else (Color(0xFF1D2125))
    // One corner radius is shared by all four corners of the card background.
    val radius = 14.dp
    val shape = RoundedCornerShape(radius)
    // endregion Constants

    // Row Container
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
            )
            .clickable(interactionSource = interAction, indication = null) {
                // A null exampleIndex marks the word row. Otherwise the event name is built
                // 1-based: exampleIndex 0 gives "ai_click_bottomsheet_ex1_explanation", and
                // exampleIndex 2 gives "ex3".
                if (exampleIndex == null) {
                    // 단어
                    EventLogger.sendEventLog("ai_click_bottomsheet_word_explanation")
                } else {
                    // 문장
                    EventLogger.sendEventLog("ai_click_bottomsheet_ex${exampleIndex + 1}_explanation")
                }
                // The raw title is passed on, including any tags, and only after the event is
                // logged.
                onClickItem(title)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Row Content
        Row(
            modifier = Modifier
                .padding(
                    top = 10.dp
                )
                .background(rowBackgroundColor, shape)
                .padding(start = 16.dp, top = 14.dp, bottom = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text column take whatever width the chevron leaves, so long
            // texts ellipsize and the chevron keeps its place.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title and description are each limited to one line. bold reaches TagsHandler as
                // well as the font choice, so it also keys the cached spannable below.
                TaggedTextAnnotated(raw = title, dimmed = isPress, color = color, family = semiBoldFamily, bold = true, sp = 18.sp, maxLines = 1)
                TaggedTextAnnotated(raw = description, dimmed = isPress, color = descriptionColor, modifier = descSpPadding, sp = 16.sp, maxLines = 1)
            }

            // Chevron Button Content
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_light_ai),
                contentDescription = "next",
                alpha = if (isPress) {
                    // The chevron is dimmed by the same amount as the text, so the whole row fades
                    // together while pressed.
                    0.5f
                } else {
                    1.0f
                },
                modifier = Modifier
                    .padding(
                        top = 14.dp,
                        start = 14.dp,
                        end = 14.dp,
                        bottom = 14.dp
                    )
                    .size(
                        width = 6.dp,
                        height = 11.dp
                    )
            )
        }
        // endregion Row Content
    }
}

/**
 * Draws tagged text. raw goes through TagsHandler.buildSpannable and then toAnnotatedString, so
 * the tags shape the spans rather than showing as plain text.
 */
@Composable
fun TaggedTextAnnotated(
    raw: String,
    dimmed: Boolean = false,
    color: Color? = null,
    family: FontFamily? = null,
    bold: Boolean = false,
    sp: TextUnit = 16.sp,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    CLog.e("DEVLOG", "spanned = $raw")
    // The spannable is rebuilt only when raw or bold changes. The result is wrapped in an
    // immutable SpannedString, so the cached value is a fixed snapshot.
    val spanned = remember(raw, bold) {
        SpannedString(TagsHandler.buildSpannable(raw, bold))
    }
    // The conversion is keyed on both the spanned text and sp, so changing only the size still
    // rebuilds the AnnotatedString.
    val annotated = remember(spanned, sp) { spanned.toAnnotatedString(sp) }

    // A null color falls back to LocalContentColor, so the text inherits the color of the
    // enclosing Surface or theme. dimmed adds 0.5 alpha on top of any modifier passed in.
    Text(
        text = annotated,
        color = color ?: LocalContentColor.current,
        fontSize = sp,
        fontFamily = family,
        modifier = if (dimmed) modifier.alpha(0.5f) else modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}
