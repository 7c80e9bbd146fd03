/*
 * Shows a modal settings sheet for the AI chat with a history link, three on/off chat settings and
 * a feedback area with report, bad and good reactions. The entry composable collects an Orbit view
 * model's state and side effects, then passes the state down with a single onIntent callback. Taps
 * become intents, so the settings on screen change only when new state arrives. The middle
 * composable keeps the selected opinion and whether the report field is open as a saved pair, and
 * passes it to the inner content along with a setter. A snackbar host state created at the top is
 * passed down, so view model messages show inside the sheet.
 */
package lib.lannovik.aichatbot.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.util.ButtonWithLottieOnce
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Wires a SettingViewModel to the sheet. collectAsState recomposes the content on each new State.
 * The side effect handler is the only place in this file that calls onPopBackStack, and it sends
 * ShowToast messages to the shared snackbar host.
 */
@Composable
fun SettingModalBottomSheetScreen(
    modifier: Modifier = Modifier,
    viewModel: SettingViewModel,
    onPopBackStack: () -> Unit,
    onSituationHistoryClick: () -> Unit = {},
) {
    val state by viewModel.collectAsState()
    // Remembered so the same host state lasts across recompositions; it is handed down to the
    // SnackbarHost inside the sheet, which is where ShowToast messages render.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    viewModel.collectSideEffect { effect ->
        when (effect) {
            SettingViewModel.SideEffect.PopBackStack -> onPopBackStack()
            is SettingViewModel.SideEffect.ShowToast -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so it needs
                // a coroutine; this scope is tied to the composable and cancels a pending snackbar
                // when the screen leaves composition.
                scope.launch {
                    snackbarHostState.showSnackbar(effect.message)
                }
            }
        }
    }
    // Every user action below goes through this one lambda into viewModel.onIntent, so the content
    // never changes settings itself.
    SettingModalBottomSheetContent(
        modifier = modifier,
        state = state,
        snackbarHostState = snackbarHostState,
        onIntent = { intent ->
            viewModel.onIntent(intent)
        },
        onSituationHistoryClick = onSituationHistoryClick,
    )
}

/**
 * Hosts the modal sheet and owns the opinion pair. Callers should pass a remembered
 * SnackbarHostState, because the default argument builds a new instance on every recomposition.
 */
@Composable
private fun SettingModalBottomSheetContent(
    modifier: Modifier = Modifier,
    state: SettingViewModel.State,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onIntent: (SettingViewModel.Intent) -> Unit,
    onSituationHistoryClick: () -> Unit = {}
) {
    // The first element is the selected opinion, or null when none is selected. The second is
    // whether the report text field is shown. rememberSaveable keeps both across configuration
    // changes, and the initial null to false shows the reaction icons with no field.
    var opinion: Pair<SettingViewModel.Opinion?, Boolean> by rememberSaveable {
        mutableStateOf<Pair<SettingViewModel.Opinion?, Boolean>>(null to false)
    }
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-expanded
    // stop.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)  // 상단만 36dp
    // Swiping down or tapping outside sends a PopBackStack intent instead of calling
    // onPopBackStack directly, so closing goes through the view model and comes back as a side
    // effect. dragHandle is null because InnerContent draws its own handle bar.
    ModalBottomSheet(
        onDismissRequest = {
            onIntent(SettingViewModel.Intent.PopBackStack)
        },
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = Color.White,
        dragHandle = null,
        content = {
            InnerContent(
                modifier = modifier,
                onSituationHistoryClick = onSituationHistoryClick,
                state = state,
                onIntent = onIntent,
                pair = opinion,
                snackbarHostState = snackbarHostState,
                onOpinionChange = { newValue ->
                    opinion = newValue
                }
            )
        }
    )
}

/**
 * Builds the sheet body from top to bottom: handle, history link, three setting rows, divider,
 * then feedback area. Settings are read only from state and changed only through onIntent. The
 * feedback area is driven by pair and reports changes through onOpinionChange, so this composable
 * keeps no opinion state of its own.
 */
@Composable
private fun InnerContent(
    modifier: Modifier = Modifier,

    onSituationHistoryClick: () -> Unit,
    state: SettingViewModel.State,
    onIntent: (SettingViewModel.Intent) -> Unit,
    pair: Pair<SettingViewModel.Opinion?, Boolean> = null to false,

    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onOpinionChange: (Pair<SettingViewModel.Opinion?, Boolean>) -> Unit
) {
    // Used by the bad and good icons to wait for their animation before updating the opinion.
    // Coroutines launched here are cancelled if this content leaves composition, for example when
    // the sheet is dismissed during an animation.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 시트 상단 핸들
        Spacer(
            modifier = Modifier
                .padding(vertical = 14.dp)
                .background(
                    color = Color(0xFFD1D7E2),
                    shape = RoundedCornerShape(20.dp)
                )
                .size(40.dp, 6.dp)
        )
        // Modifier order matters here. The outer 20 dp padding sits outside the grey background
        // and the click area, so the margins are not tappable. The inner 20 dp padding comes after
        // clickable, so the whole grey card is the touch target. The event is logged before
        // navigating.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .background(
                    color = Color(0xFFF8F8FA),
                    shape = RoundedCornerShape(14.dp)
                )
                .fillMaxWidth()
                .clickable(onClick = {
                    EventLogger.sendEventLog("ai_chat_situation_history")
                    onSituationHistoryClick()
                })
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.txt_ai_setting_record),
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.02).em,
                    lineHeight = 20.sp
                )
            )
            // Coil loads the drawable resource id directly; contentDescription is null, so
            // accessibility skips the arrow and the row's text labels it.
            AsyncImage(model = R.drawable.ic_ai_chat_arrow_right, contentDescription = null, modifier = Modifier.size(24.dp))
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The whole row acts as the toggle. The event name is chosen from the value before
        // toggling: when pronunciation is currently true, the tap logs the off event and then asks
        // the view model to flip it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    EventLogger.sendEventLog(
                        if (state.chatSetting.pronunciation
                        )"ai_chat_pronunciation_show_off" else "ai_chat_pronunciation_show_on")
                    onIntent(SettingViewModel.Intent.ToggleChatSetting(SettingViewModel.ChatSettingProperty.Pronunciation))
                })
                .padding(
                    start = 20.dp,
                    top = 17.dp,
                    end = 20.dp,
                    bottom = 17.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            AsyncImage(
                modifier = Modifier.size(20.dp),
                model = R.drawable.ic_ai_chat_setting_sound,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(18.dp))
            // weight(1f) gives the label the width left over by the icon, spacers and switch. With
            // maxLines 1, StepBased auto size shrinks the font in steps until the text fits, and
            // never goes above 20 sp.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.txt_ai_setting_pronunciation),
                autoSize = TextAutoSize.StepBased(maxFontSize = 20.sp),
                maxLines = 1,
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.02).em,
                    lineHeight = 20.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Spacer(modifier = Modifier.width(12.dp))

            // onCheckedChange is null, so the switch takes no input and taps go to the row's
            // clickable. checked mirrors state, so the thumb moves only after the view model emits
            // new settings. The scale draws the switch at about 49 by 28.1 dp (50 × 0.98039216, 30
            // × 0.9375), while layout still reserves 50 by 30 dp.
            Switch(
                checked = state.chatSetting.pronunciation, // 스위치의 상태
                onCheckedChange = null,
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White, // 체크된 상태일 때 이동하는 원의 색상
                    uncheckedThumbColor = Color.White, // 체크되지 않은 상태일 때 이동하는 원의 색상
                    checkedTrackColor = Color(0xFF00BFF5), // 체크된 상태일 때 트랙 색상
                    uncheckedTrackColor = Color(0xFFD1D7E2), // 체크되지 않은 상태일 때 트랙 색상
                    checkedBorderColor = Color.Transparent,
                    uncheckedBorderColor = Color.Transparent,
                ),
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .scale(0.98039216f, 0.9375f)
            )
        }
        // Same pattern as the pronunciation row, for the translation flag: the event reflects the
        // value before toggling, and the change goes through a ToggleChatSetting intent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    EventLogger.sendEventLog(
                        if (state.chatSetting.translation
                        )"ai_chat_translation_show_off" else"ai_chat_translation_show_on")
                    onIntent(SettingViewModel.Intent.ToggleChatSetting(SettingViewModel.ChatSettingProperty.Translation))
                })
                .padding(
                    start = 20.dp,
                    top = 17.dp,
                    end = 20.dp,
                    bottom = 17.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            AsyncImage(
                modifier = Modifier.size(20.dp),
                model = R.drawable.ic_ai_chat_setting_translation,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(18.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.txt_ai_setting_pronunciation_direct),
                autoSize = TextAutoSize.StepBased(maxFontSize = 20.sp),
                maxLines = 1,
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.02).em,
                    lineHeight = 20.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Same display-only, scaled switch as above, bound to state.chatSetting.translation.
            Switch(
                checked = state.chatSetting.translation, // 스위치의 상태
                onCheckedChange = null,
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White, // 체크된 상태일 때 이동하는 원의 색상
                    uncheckedThumbColor = Color.White, // 체크되지 않은 상태일 때 이동하는 원의 색상
                    checkedTrackColor = Color(0xFF00BFF5), // 체크된 상태일 때 트랙 색상
                    uncheckedTrackColor = Color(0xFFD1D7E2), // 체크되지 않은 상태일 때 트랙 색상
                    checkedBorderColor = Color.Transparent,
                    uncheckedBorderColor = Color.Transparent
                ),
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .scale(0.98039216f, 0.9375f)
            )
        }
        // Third toggle, for the info flag; logging and toggling follow the same before-toggle rule
        // as the two rows above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    EventLogger.sendEventLog(if (state.chatSetting.info)"ai_chat_errorandtip_show_off" else"ai_chat_errorandtip_show_on")
                    onIntent(SettingViewModel.Intent.ToggleChatSetting(SettingViewModel.ChatSettingProperty.Info))
                })
                .padding(
                    start = 20.dp,
                    top = 17.dp,
                    end = 20.dp,
                    bottom = 17.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            AsyncImage(
                modifier = Modifier.size(20.dp),
                model = R.drawable.ic_ai_chat_setting_correction_and_tip,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(18.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.txt_ai_setting_pronunciation_tip),
                autoSize = TextAutoSize.StepBased(maxFontSize = 20.sp),
                maxLines = 1,
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.02).em,
                    lineHeight = 20.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Bound to state.chatSetting.info; display only, like the two switches above.
            Switch(
                checked = state.chatSetting.info, // 스위치의 상태
                onCheckedChange = null,
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White, // 체크된 상태일 때 이동하는 원의 색상
                    uncheckedThumbColor = Color.White, // 체크되지 않은 상태일 때 이동하는 원의 색상
                    checkedTrackColor = Color(0xFF00BFF5), // 체크된 상태일 때 트랙 색상
                    uncheckedTrackColor = Color(0xFFD1D7E2), // 체크되지 않은 상태일 때 트랙 색상
                    checkedBorderColor = Color.Transparent,
                    uncheckedBorderColor = Color.Transparent
                ),
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .scale(0.98039216f, 0.9375f)
            )
        }
        // Separates the setting toggles from the feedback area below.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(0xFFE2E6EB)
        )

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(28.dp))
            // Sits outside the if, so this prompt stays visible whether the icons or the report
            // field are shown.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 57.dp),
                text = stringResource(R.string.txt_ai_chat_opinion_feature),
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.03).em,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            )
            // When true, the reaction icons are replaced by a text field with a send icon. Within
            // this file only the report icon sets this flag to true, so whenever the field is
            // visible the selected opinion is Report.
            if (pair.second) { // 신고하기 입력창보여줌
                // These values exist only while the field is shown; the focus requester is
                // attached to the text field below and used by the effect to focus it.
                val focusRequester = remember { FocusRequester() }
                val keyboardController = LocalSoftwareKeyboardController.current
                val focusManager = LocalFocusManager.current
                // Keyed on Unit, so it runs once each time this branch enters composition. After a
                // 200 ms delay it focuses the field and asks for the soft keyboard; closing and
                // reopening the report field runs it again.
                LaunchedEffect(Unit) {
                    delay(200)
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
                Spacer(modifier = Modifier.height(26.dp))
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .border(
                            width = 1.dp,
                            color = Color(0xFFE2E6EB),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(
                            start = 16.dp,
                            top = 19.dp,
                            end = 16.dp,
                            bottom = 19.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Saved across configuration changes, but declared inside the branch, so the
                    // text is discarded when the branch leaves composition. After a send, the
                    // report field reopens empty.
                    var userInput by rememberSaveable { mutableStateOf("") }
                    // A single-line field whose Done action clears focus and hides the keyboard
                    // without sending; only the send icon submits the text.
                    BasicTextField(
                        value = userInput,
                        onValueChange = { newText -> userInput = newText },
                        modifier = Modifier
                            .focusRequester(focusRequester = focusRequester)
                            .weight(1f),
                        textStyle = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp,
                            letterSpacing = (-0.01).em,
                            lineHeight = 16.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        ),
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            // 입력이 비어 있으면 힌트 표시
                            if (userInput.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.txt_ai_input_report_hint_text),
                                    style = LocalTextStyle.current.copy(
                                        color = Color(0xFF8F96A1),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = (-0.01).em,
                                        lineHeight = 16.sp,
                                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                                    )
                                )
                            }
                            innerTextField()
                        }
                    )
                    // A remembered interaction source with indication set to null makes the send
                    // icon clickable with no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Icon(
                        modifier = androidx.compose.ui.Modifier.clickable(
                            interactionSource = interactionSource,

                            indication = null,
                            onClick = {

                                if (pair.first != null) { // 유요성 체크
                                    // Sends only when an opinion is selected. userInput is passed
                                    // exactly as typed, so an empty field still produces a
                                    // SendOpinion intent.
                                    EventLogger.sendEventLog("ai_chat_report_send")
                                    onIntent(
                                        SettingViewModel.Intent.SendOpinion(
                                            pair.first!!,
                                            userInput
                                        )
                                    )
                                    // Resetting to null to false hides the field, brings the
                                    // reaction icons back and, with the branch gone, drops the
                                    // typed text.
                                    onOpinionChange(null to false)
                                }
                            }
                        ),
                        painter = painterResource(R.drawable.ic_ai_chat_send),
                        contentDescription = "Send",
                        tint = Color.Unspecified
                    )
                }
            } else {
                // Shown while the field is closed: three reaction icons in a row, with the
                // snackbar host layered over them in the same Box.
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 77 dp side padding narrows the row. SpaceBetween then puts report at the
                    // left edge, bad in the middle and good at the right edge of that span.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 77.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // 신고 아이콘
                        Column(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onOpinionChange(SettingViewModel.Opinion.Report to true) }
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Tapping anywhere in this column sets Report to true, which opens the
                            // text field instead of sending anything. The clickable is on the
                            // column, so both the icon and the label respond.
                            AsyncImage(
                                modifier = Modifier
                                    .padding(top = 11.dp)
                                    .size(22.dp),
                                model = R.drawable.icon_report,
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(Color(0xFF555A64))
                            )
                            Spacer(modifier = Modifier.height(13.dp))
                            Text(
                                text = stringResource(R.string.response_satisfaction_report),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF121619),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 14.sp
                                )
                            )
                        }

                        // 불만 아이콘
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // ButtonWithLottieOnce receives the size, the raw animation resource,
                            // a content lambda that is given a suspend awaitAnimationFinished, and
                            // a lambda that draws a composition at a given progress with
                            // LottieAnimation.
                            ButtonWithLottieOnce(
                                Modifier.size(37.dp),
                                R.raw.ai_soso,
                                { awaitAnimationFinished ->
                                    val interactionSource = remember { MutableInteractionSource() }
                                    AsyncImage(
                                        modifier = Modifier.clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            onClick = {
                                                scope.launch {
                                                    // The opinion is set only after
                                                    // awaitAnimationFinished returns; if the scope is
                                                    // cancelled first, nothing is recorded. Bad keeps
                                                    // the second element false, so the report field
                                                    // stays closed, and no intent is sent to the view
                                                    // model here.
                                                    awaitAnimationFinished()
                                                    onOpinionChange(SettingViewModel.Opinion.Bad to false)
                                                }
                                            }
                                        ),
                                        model = R.drawable.ic_bad,
                                        contentDescription = "",
                                        colorFilter = ColorFilter.tint(Color(0xFF555A64))
                                    )
                                },
                                { composition, progress -> com.airbnb.lottie.compose.LottieAnimation(composition, { progress }) }
                            )
                            Spacer(modifier = Modifier.height(9.dp))
                            Text(
                                text = stringResource(R.string.response_satisfaction_bad),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF121619),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 14.sp
                                )
                            )
                        }

                        // 좋음 아이콘
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Same structure as the bad button, using the good animation and icon.
                            ButtonWithLottieOnce(
                                Modifier.size(37.dp),
                                R.raw.ai_good,
                                { awaitAnimationFinished ->
                                    val interactionSource = remember { MutableInteractionSource() }
                                    // CompositionLocals can only be read during composition, so
                                    // the context and activity are captured here for use inside
                                    // the click's coroutine.
                                    val context = LocalContext.current
                                    val activity = LocalActivity.current
                                    AsyncImage(
                                        modifier = Modifier.clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            onClick = {
                                                scope.launch {
                                                    awaitAnimationFinished()
                                                    // Records Good locally without opening the report
                                                    // field and, like Bad, sends no intent here. It then
                                                    // shows a thank-you message chosen by OS version.
                                                    onOpinionChange(SettingViewModel.Opinion.Good to false)
                                                    // Below API 31 (Android 12) a Toast with a custom
                                                    // TextView is shown. From 12 onward showThanksToast is
                                                    // called with the activity instead, and it is
                                                    // skipped entirely when LocalActivity is null.
                                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) { // 12 미만
                                                        // A TextView built in code. The textSize setter
                                                        // takes scaled pixels, so this gives 15 sp white
                                                        // text.
                                                        val textView =
                                                            android.widget.TextView(context).apply {
                                                                text = context.getString(R.string.thanks_ai_good)
                                                                val sp = 15
                                                                textSize = sp.toFloat()
                                                                setTextColor(android.graphics.Color.WHITE)
                                                            }
                                                        // The custom view replaces the default toast layout,
                                                        // and LENGTH_SHORT sets a short display time.
                                                        val tt = android.widget.Toast(context)
                                                        tt.view = textView
                                                        tt.duration = android.widget.Toast.LENGTH_SHORT
                                                        tt.show()
                                                    } else {
                                                        activity?.let {
                                                            lib.lannovik.aichatbot.util.showThanksToast(
                                                                it
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        ),
                                        model = R.drawable.ic_good,
                                        contentDescription = "",
                                        colorFilter = ColorFilter.tint(Color(0xFF555A64))
                                    )
                                },
                                { composition, progress -> com.airbnb.lottie.compose.LottieAnimation(composition, { progress }) }
                            )
                            Spacer(modifier = Modifier.height(9.dp))
                            Text(
                                text = stringResource(R.string.response_satisfaction_good),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF121619),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 14.sp
                                )
                            )
                        }
                    }

                    // Lives inside the icons' Box, centered over them, and exists only in this
                    // branch, so ShowToast messages appear only while the report field is closed.
                    // Each message renders as a default Material Snackbar.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = androidx.compose.ui.Modifier.Companion
                            .align(androidx.compose.ui.Alignment.Companion.Center),
                        snackbar = { Snackbar(it) }
                    )
                }
                // Bottom margin below the reaction icons; the field branch gets its bottom gap
                // from its own 20 dp padding instead.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}
