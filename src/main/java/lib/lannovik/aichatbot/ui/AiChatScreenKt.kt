/*
 * Builds the AI chat screen: AiChatScreen creates the view model from database DAOs, a network
 * source and two preference stores, then renders whichever state-driven dialogs are flagged and a
 * navigation host holding the main chat, a settings sheet, the situation history and a sort-order
 * sheet. Control runs one way: UI callbacks send AiChatIntent values to the view model, its state
 * decides which dialogs show, and its side effects produce toasts, navigation or the exit prompt.
 * Each dialog block hides the activity's ad banner when it enters composition and shows it again
 * in its dismiss handler. AiChatMainScreen measures the input bar, a floating bubble and the chat
 * content together, and opens level and tone dropdowns anchored under the buttons that were
 * tapped. The remaining functions format level and tone labels and draw the animated chat bubbles.
 */
package lib.lannovik.aichatbot.ui

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.data.network.GptConnection
import lib.lannovik.aichatbot.AiChatViewModelFactory
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.data.preferences.CustomSituationPreferences
import lib.lannovik.aichatbot.database.readonly.ReadOnlyAiChatDatabase
import lib.lannovik.aichatbot.database.user.AiChatbotDatabase
import lib.lannovik.aichatbot.repository.AiChatRepository
import lib.lannovik.aichatbot.ui.components.FitSituationDialog
import lib.lannovik.aichatbot.ui.components.NewChatDialog
import lib.lannovik.aichatbot.ui.components.ProposeSituationDialog
import lib.lannovik.aichatbot.ui.components.TwoButtonDialog
import lib.lannovik.aichatbot.util.AnchorInfo
import lib.lannovik.aichatbot.util.rememberSheetState
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatScreen(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // LocalActivity can be null, so every activity call below is guarded with an `is
    // BaseActivity2` check or a safe call.
    val activity = LocalActivity.current

    // The DAOs, repository and preference objects are rebuilt on each recomposition, but
    // viewModel() uses the factory only when it creates the instance for the current owner, so an
    // existing view model keeps the objects it was first given.
    val itemDao = AiChatbotDatabase.getDatabase(context).aiChatbotDao()
    val readItemDao = ReadOnlyAiChatDatabase.getDatabase(context).readOnlyAiChatbotDao
    val repository = AiChatRepository(
        itemDao,
        readItemDao,
        GptApiRemoteSource()
    )
    val chatSettingsPreferencesRepository = ChatSettingsPreferencesRepository(context)
    val customSituationPreferences = CustomSituationPreferences(context)
    // The view model is scoped to the current ViewModelStoreOwner, so it and its state outlive
    // recompositions of this function.
    val viewModel: AiChatViewModel = viewModel(
        factory = AiChatViewModelFactory(
            repository,
            chatSettingsPreferencesRepository,
            customSituationPreferences,
            GptConnection.promptChatApiKey,
        ),
    )

    rememberCoroutineScope()

    val navController = rememberNavController()

    // Each new state emitted by the view model's container recomposes every reader of `state`
    // below, including the dialog flags.
    val state by viewModel.collectAsState()

    remember { CustomSituationPreferences(context) }

    var showSettingModalBottomSheet by remember { mutableStateOf(false) }

    rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Side effects are one-off events, unlike state, so a toast or navigation fires once per
    // emission and is not replayed on recomposition.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is AiChatSideEffect.ShowToast -> {
                // A messageResId of -1 means no string resource was given, and the effect's raw
                // message text is shown instead.
                if (sideEffect.messageResId != -1) {
                    Toast.makeText(
                        context,
                        context.getString(sideEffect.messageResId),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(context, sideEffect.message, Toast.LENGTH_SHORT).show()
                }
            }

            is AiChatSideEffect.ShowError -> {
                // Errors given as a resource show a short toast; raw error text gets an "Error: "
                // prefix and stays on screen longer.
                if (sideEffect.messageResId != -1) {
                    Toast.makeText(
                        context,
                        context.getString(sideEffect.messageResId),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(context, "Error: ${sideEffect.message}", Toast.LENGTH_LONG).show()
                }
            }

            is AiChatSideEffect.NavigateBack -> {
                // A NavigateBack effect does not pop the back stack; it asks the view model to
                // show the exit confirmation instead.
                viewModel.onIntent(AiChatIntent.ShowExitConfirm)
            }

            is AiChatSideEffect.NavigateToAiChatFromHistory -> {
                navController.navigate(AiChatMain) {
                    // Remove history backStack
                    popUpTo(SituationHistory) {
                        // Inclusive also pops the SituationHistory entry itself, not only the
                        // entries above it, so back from the chat does not return to the history.
                        inclusive = true
                    }
                }
            }

            AiChatSideEffect.ShowSettingModalBottomSheet -> {
                // The settings sheet is opened as a navigation dialog destination, so its
                // visibility lives on the back stack rather than in a local flag.
                navController.navigate(SettingModalBottomSheet)
            }

            is AiChatSideEffect.ScrollToBottom -> Unit
            else -> Unit
        }
    }

    // The banner is hidden while a dialog is shown and shown again when it is dismissed
    if (state.showExitConfirmDialog) {
        // LaunchedEffect(Unit) runs once each time this branch enters composition; if the flag
        // turns off and on again, the banner is hidden again.
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // Any intent the dialog sends is forwarded, then the page count is bumped and the activity
        // finished; the banner is not shown again on this path.
        ExitConfirmDialog(
            state = state,
            onIntent = { intent ->
                viewModel.onIntent(intent)
                ViewExtensions.increasePageCount("AiChatScreen[exit]")
                activity?.finish()
            },
            onDismissRequest = { exit ->
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                EventLogger.sendEventLog("ai_chat_close_cancel")
                viewModel.onIntent(AiChatIntent.DismissExitConfirm)
                if (exit) {
                    // A dismissal that reports exit = true still ends the activity, but only after
                    // logging the cancel and sending DismissExitConfirm.
                    ViewExtensions.increasePageCount("AiChatScreen[exit]")
                    activity?.finish()
                }
            }
        )
    }

    if (state.showChangeSituationDialog) {
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // Strings are resolved during composition, so the dialog follows a change of locale or
        // configuration.
        val title = stringResource(R.string.txt_ai_chat_change_situation_title)
        val contentText = stringResource(R.string.txt_ai_chat_change_situation_content)
        val leftText = stringResource(R.string.cancel)
        val rightText = stringResource(R.string.confirm)
        TwoButtonDialog(
            title,
            contentText,
            leftText,
            rightText,
            {
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                EventLogger.sendEventLog("ai_chat_generate_restart_cancel")
                // Cancelling restores the banner; the confirm button below leaves it hidden.
                viewModel.onIntent(AiChatIntent.DismissSituationChangeConfirm)
            },
            {
                EventLogger.sendEventLog("ai_chat_generate_restart_confirm")
                // Confirming passes no situation and isCreate = true, and the choice of what to
                // create is left to the view model.
                viewModel.onIntent(AiChatIntent.ConfirmSituationChange(situation = null, isCreate = true))
            }
        )
    }

    if (state.showNewChatDialog) {
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // Only onDismiss restores the banner; the three start options send their intents and log
        // their events with the banner still hidden.
        NewChatDialog(
            onDismiss = {
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                EventLogger.sendEventLog("ai_chat_restart_close")
                viewModel.onIntent(AiChatIntent.DismissNewChatDialog)
            },
            onStartSameSituation = {
                EventLogger.sendEventLog("ai_chat_restart_same_situation")
                viewModel.onIntent(AiChatIntent.StartSameSituation)
            },
            onStartNewSituation = {
                EventLogger.sendEventLog("ai_chat_restart_new_situation")
                viewModel.onIntent(AiChatIntent.StartNewSituation)
            },
            onProposeSituation = {
                EventLogger.sendEventLog("ai_chat_restart_generate_btn")
                viewModel.onIntent(AiChatIntent.ShowCustomSituationDialogFromNewChat)
            },
        )
    }

    if (state.showCustomSituationDialog) {
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // The dialog gets the view model's full onIntent, so it can send any intent, while only
        // its dismissal goes through the banner and logging code here.
        FitSituationDialog(
            fitSituationSettings = state.fitSituationSettings,
            onDismiss = {
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                EventLogger.sendEventLog("ai_chat_generate_close")
                viewModel.onIntent(AiChatIntent.DismissCustomSituationDialog)
            },
            onIntent = viewModel::onIntent,
        )
    }

    if (state.showSituationListDialog) {
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // Tapping a situation does not switch to it directly; it asks for the change confirmation.
        // A favourite toggle also passes the row's selection index.
        ProposeSituationDialog(
            state = state,
            onClickDismiss = {
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                viewModel.onIntent(AiChatIntent.DismissSituationListDialog)
            },
            onClickSituation = { situation ->
                viewModel.onIntent(AiChatIntent.ShowSituationChangeConfirm(situation))
            },
            onClickFavorite = { situation, isFavorite, selectionIndex ->
                viewModel.onIntent(
                    AiChatIntent.SetFavoriteSituation(
                        situation = situation,
                        isFavorite = isFavorite,
                        index = selectionIndex,
                    )
                )
            },
        )
    }

    if (state.isShowEditSituation) {
        LaunchedEffect(Unit) {
            if (activity is BaseActivity2) {
                activity.adController?.hideBanner()
            }
        }
        // Dismissing outside the buttons sends isClickBtn = false and restores the banner; the
        // cancel button sends isClickBtn = true and leaves the banner to other code.
        EditSituationDialog(
            state = state,
            onDismissRequest = {
                if (activity is BaseActivity2) {
                    activity.adController?.showBanner(activity)
                }
                viewModel.onIntent(AiChatIntent.DismissEditSituationDialog(isClickBtn = false))
            },
            onClickCancel = {
                viewModel.onIntent(AiChatIntent.DismissEditSituationDialog(isClickBtn = true))
            },
            onClickConfirm = { text ->
                viewModel.onIntent(AiChatIntent.ConfirmEditSituation(text))
            },
        )
    }

    // System bar insets are consumed here, so content inside does not apply them a second time;
    // the scaffold's own padding is applied to the NavHost.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .consumeWindowInsets(WindowInsets.systemBars),
    ) { innerPadding ->
        // NavHost connect screens and bottomSheet
        NavHost(
            navController = navController,
            startDestination = AiChatMain,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            composable<AiChatMain> {
                AiChatMainScreen(
                    state = state,
                    onIntent = viewModel::onIntent
                )
            }

            // Back press and outside taps do not close this sheet, so closing it is left to
            // ChatSettingBottomSheet through the navController it receives; platform default width
            // is off so the dialog can span the screen.
            dialog<SettingModalBottomSheet>(
                dialogProperties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                )
            ) {
                ChatSettingBottomSheet(navController = navController)
            }

            // Situation history screen
            composable<SituationHistory> {
                // The history screen shares this view model instance, so intents it sends change
                // the same state the chat reads.
                SituationHistoryScreen(
                    navController = navController,
                    viewModel = viewModel,
                )
            }

            // Unlike the settings sheet, the sort-order sheet closes on back press or an outside
            // tap.
            dialog<SortOrderBottomSheet>(
                dialogProperties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    usePlatformDefaultWidth = false,
                )
            ) {
                SortOrderSheet(navController = navController)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AiChatMainScreen(
    modifier: Modifier = Modifier,
    state: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The sheet state starts Hidden and may return to Hidden; it is read by the back handler and
    // expanded from both the input bar and the settings click.
    val scaffoldState = rememberBottomSheetScaffoldState(
        rememberSheetState(
            skipPartiallyExpanded = true,
            initialValue = SheetValue.Hidden,
            skipHiddenState = false,
        )
    )
    // The header height is a fixed value passed to ChatContent.
    val headerHeight = remember { 61.dp }
    remember { CustomSituationPreferences(context) }
    var showLevelMenu by remember { mutableStateOf(false) }
    // Each menu stores the position and size of the button that opened it, so its popup can be
    // placed under that button.
    var levelAnchor by remember { mutableStateOf<AnchorInfo?>(null) }
    var showToneMenu by remember { mutableStateOf(false) }
    var toneAnchor by remember { mutableStateOf<AnchorInfo?>(null) }

    val sheetState = scaffoldState.bottomSheetState
    LaunchedEffect(sheetState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }
            .distinctUntilChanged()
            .collectLatest { }
    }

    // SubcomposeLayout is used because the content's bottom padding depends on the bubble's
    // measured height, which is only known once the bubble slot has been measured.
    SubcomposeLayout(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
    ) { constraints ->
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight
        // Loose constraints let the bar and the bubble measure smaller than any minimum size the
        // parent passes down.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val bottomPlaceables = subcompose(ChatLayoutSlot.Bottom) {
            ChatInputBar(
                state = state,
                onIntent = onIntent,
                onShowSheet = { scope.launch { scaffoldState.bottomSheetState.expand() } },
            )
        }.map { it.measure(looseConstraints) }
        // If the slot emits nothing, the bar height is 0 and the content gets the whole height.
        val bottomHeight = bottomPlaceables.maxOfOrNull { it.height } ?: 0
        bottomHeight.toDp()

        val bubblePlaceables = subcompose(ChatLayoutSlot.Bubble) {
            ChatBubbleArea(
                state = state,
                sheetState = scaffoldState.bottomSheetState,
                onIntent = onIntent,
            )
        }.map { it.measure(looseConstraints) }
        // The bubble height is capped at the full layout height, and the same value sets both the
        // content padding and the bubble's vertical position.
        val bubbleHeight = (bubblePlaceables.maxOfOrNull { it.height } ?: 0).coerceAtMost(layoutHeight)

        // The content is limited to the space above the bottom bar
        val contentConstraints = constraints.copy(
            minHeight = 0,
            maxHeight = (layoutHeight - bottomHeight).coerceAtLeast(0),
        )
        // Content already ends above the bar, so it gets the bubble height as padding so its last
        // items can scroll clear of the bubble. For example, a 150 px bubble gives 150 px of padding.
        val contentMeasureables = subcompose(ChatLayoutSlot.Content) {
            // Level and tone labels are recomputed from the current setting on each composition of
            // this slot.
            ChatContent(
                scaffoldState = scaffoldState,
                headerHeight = headerHeight,
                state = state,
                onIntent = onIntent,
                levelText = getLevelText(state.chatApiSetting.level, context),
                toneText = getToneText(state.chatApiSetting.tone, context),
                bottomPadding = bubbleHeight.toDp(),
                onSettingClick = { scope.launch { scaffoldState.bottomSheetState.expand() } },
                onLevelClick = { anchor ->
                    levelAnchor = anchor
                    showLevelMenu = true
                },
                onToneClick = { anchor ->
                    toneAnchor = anchor
                    showToneMenu = true
                },
            )
        }

        // Content fills the top, the bottom bar sits at the bottom and the bubble is centred above it
        layout(layoutWidth, layoutHeight) {
            // The content is measured here, after the bubble height is known, with its maximum
            // height cut to the space above the bar; for example, 2000 px of layout with a 180 px
            // bar leaves 1820 px.
            contentMeasureables.forEach { it.measure(contentConstraints).place(0, 0) }
            // The bar's top edge sits bottomHeight above the layout's bottom; with the numbers
            // above it is placed at y = 1820.
            bottomPlaceables.forEach { it.place(0, layoutHeight - bottomHeight) }
            val bubbleWidth = (bubblePlaceables.maxOfOrNull { it.width } ?: 0).coerceAtMost(layoutWidth)
            bubblePlaceables.forEach {
                // The bubble is centred horizontally and its bottom touches the bar's top; for
                // example, a 600 px bubble in 1080 px gets x = 240, and a 150 px bubble over a 180
                // px bar in 2000 px gets y = 1670.
                it.place((layoutWidth - bubbleWidth) / 2, layoutHeight - bottomHeight - bubbleHeight)
            }
        }
    }

    if (showLevelMenu && levelAnchor != null) {
        // The non-null check in the condition just above allows the `!!` on this read.
        val anchor = levelAnchor!!
        // The popup's top-left is placed at the anchor's left edge and 8.dp below its bottom; for
        // example, an anchor at y = 200 with height 96 and a 24 px gap gives y = 320.
        val gap = with(LocalDensity.current) { 8.dp.toPx() }.toInt()
        Popup(
            alignment = Alignment.TopStart,
            offset = IntOffset(anchor.position.x, anchor.position.y + anchor.size.height + gap),
            onDismissRequest = { showLevelMenu = false },
            properties = PopupProperties(focusable = true),
        ) {
            val selectedLevel = state.chatApiSetting.level
            // List order gives the 1-based numbers that DropdownMenu reports, and these must match
            // the level numbers that getLevelText and the event names use.
            val levels = persistentListOf(
                stringResource(R.string.txt_ai_chat_level_1),
                stringResource(R.string.txt_ai_chat_level_2),
                stringResource(R.string.txt_ai_chat_level_3),
            )
            DropdownMenu(
                selected = selectedLevel,
                items = levels,
                onSelect = { level ->
                    val eventName = when (level) {
                        1 -> "ai_chat_level_beginner_click"
                        2 -> "ai_chat_level_intermediate_click"
                        3 -> "ai_chat_level_advanced_click"
                        else -> ""
                    }
                    if (eventName.isNotEmpty()) {
                        EventLogger.sendEventLog(eventName)
                    }
                    onIntent(AiChatIntent.ChangeLevel(level, getLevelText(level, context)))
                    showLevelMenu = false
                },
            )
        }
    }

    if (showToneMenu && toneAnchor != null) {
        // As with the level menu, the anchor is read only after the null check.
        val anchor = toneAnchor!!
        val gap = with(LocalDensity.current) { 8.dp.toPx() }.toInt()
        Popup(
            alignment = Alignment.TopStart,
            offset = IntOffset(anchor.position.x, anchor.position.y + anchor.size.height + gap),
            onDismissRequest = { showToneMenu = false },
            properties = PopupProperties(focusable = true),
        ) {
            val selectedTone = state.chatApiSetting.tone
            // Tones are listed in the order of their numbers 1 and 2, so each row's 1-based
            // position is the tone value sent.
            val tones = persistentListOf(
                stringResource(R.string.txt_ai_chat_tone_1),
                stringResource(R.string.txt_ai_chat_tone_2),
            )
            DropdownMenu(
                selected = selectedTone,
                items = tones,
                onSelect = { tone ->
                    val eventName = when (tone) {
                        1 -> "ai_chat_tone_formal_click"
                        2 -> "ai_chat_tone_informal_click"
                        else -> ""
                    }
                    if (eventName.isNotEmpty()) {
                        EventLogger.sendEventLog(eventName)
                    }
                    onIntent(AiChatIntent.ChangeTone(tone, getToneText(tone, context)))
                    showToneMenu = false
                },
            )
        }
    }

    // The loading animation is loaded and kept running whether or not loading is in progress; the
    // flag below only decides whether it is drawn.
    val loadingComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.star_loading))
    val loadingProgress by animateLottieCompositionAsState(
        composition = loadingComposition,
        isPlaying = true,
        iterations = Int.MAX_VALUE,
    )
    // While loading, a full-size box with the animation centred is emitted after the chat layout
    // and the popups.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            LottieAnimation(
                composition = loadingComposition,
                progress = { loadingProgress },
            )
        }
    }

    // Back closes the bottom sheet first, otherwise leaves the chat
    BackHandler(enabled = true) {
        // Any sheet value other than Hidden, such as Expanded, is treated as open, so back hides
        // the sheet instead of leaving.
        if (scaffoldState.bottomSheetState.currentValue != SheetValue.Hidden) {
            scope.launch { scaffoldState.bottomSheetState.hide() }
        } else {
            // Leaving goes through the view model rather than popping navigation directly.
            onIntent(AiChatIntent.NavigateBack)
        }
    }
}

// Label shown after the level changes; unknown levels fall back to the first one
private fun getLevelText(level: Int, context: Context): String {
    // The level name is inserted into the txt_ai_chat_level format string; for example, level 2
    // uses the second level name, while 0 or 4 use the first.
    return when (level) {
        1 -> context.getString(
            R.string.txt_ai_chat_level,
            context.getString(R.string.txt_ai_chat_level_1)
        )
        2 -> context.getString(
            R.string.txt_ai_chat_level,
            context.getString(R.string.txt_ai_chat_level_2)
        )
        3 -> context.getString(
            R.string.txt_ai_chat_level,
            context.getString(R.string.txt_ai_chat_level_3)
        )
        else -> context.getString(
            R.string.txt_ai_chat_level,
            context.getString(R.string.txt_ai_chat_level_1)
        )
    }
}

// Label shown after the tone changes; unknown tones fall back to the first one
private fun getToneText(tone: Int, context: Context): String {
    // Works like getLevelText, with two tone names and the first as the fallback.
    return when (tone) {
        1 -> context.getString(
            R.string.txt_ai_chat_tone,
            context.getString(R.string.txt_ai_chat_tone_1)
        )
        2 -> context.getString(
            R.string.txt_ai_chat_tone,
            context.getString(R.string.txt_ai_chat_tone_2)
        )
        else -> context.getString(
            R.string.txt_ai_chat_tone,
            context.getString(R.string.txt_ai_chat_tone_1)
        )
    }
}

// Items are numbered from 1; onSelect receives the 1-based number of the clicked item
@Composable
fun DropdownMenu(
    selected: Int,
    items: ImmutableList<String>,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shape is remembered so the shadow, clip and background share one instance across
    // recompositions.
    val shape = remember { RoundedCornerShape(14.dp) }
    Column(
        modifier = modifier
            .dropShadow(shape) {
                offset = Offset(0f, 0f)
                radius = 20.dp.toPx()
                spread = 0.dp.toPx()
                color = Color(0xFF5498C1).copy(alpha = 0.24f)
            }
            .clip(shape)
            .background(Color.White, shape)
            .width(IntrinsicSize.Max),
    ) {
        // Each row is keyed by its text, so rows keep their identity if the list changes.
        items.forEachIndexed { index, item ->
            key(item) {
                // Positions and `selected` are both 1-based, so a `selected` value outside 1 to
                // items.size highlights no row.
                val isSelected = index + 1 == selected
                Row(
                    modifier = Modifier
                        .background(if (isSelected) Color(0xFFF7FDFE) else Color.Transparent)
                        .clickable { onSelect(index + 1) }
                        .padding(horizontal = 14.dp, vertical = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item,
                        color = Color(0xFF121619),
                        fontSize = 17.sp,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    if (isSelected) {
                        Icon(
                            painter = painterResource(R.drawable.unit_select_check),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = Color.Unspecified,
                        )
                    } else {
                        // This spacer is as wide as the check icon, so selected and unselected
                        // rows have the same width.
                        Spacer(modifier = Modifier.width(18.dp))
                    }
                }
            }
            // Dividers use their own index-based keys, so they never share a key with a row; no
            // divider follows the last item.
            key("dividerAfterIndex:$index") {
                if (index != items.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = Color(0xFFE2E6EB),
                    )
                }
            }
        }
    }
}

@Composable
fun LeftBubble() {
    // The top-start corner is smaller than the other three, and the border uses a gradient brush
    // around that shape.
    val shape = RoundedCornerShape(6.dp, 16.dp, 16.dp, 16.dp)
    val brush = Brush.linearGradient(listOf(Color(0xFFBFCDFF), Color(0xFFBFECFF)))
    Box(
        modifier = Modifier
            .wrapContentSize()
            .border(1.5.dp, brush, shape)
            .background(Color.White, shape)
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        // The composition is null until it loads, and LottieAnimation draws nothing until then;
        // Int.MAX_VALUE iterations keep it looping.
        LottieAnimation(
            composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_chat_dot)).value,
            modifier = Modifier.size(40.dp),
            iterations = Int.MAX_VALUE,
        )
    }
}

@Composable
fun RightBubble(text: String = "") {
    // The corners mirror LeftBubble, with the small radius at the top-end corner.
    val shape = RoundedCornerShape(16.dp, 6.dp, 16.dp, 16.dp)
    // Empty text shows only the animation in the same background; otherwise the text sits beside
    // the animation.
    if (text.isNotEmpty()) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .background(Color(0xFFF2F9FF), shape)
                .padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight with fill = false lets the text take only the width it needs and shrink
            // when space runs short, so the animation stays visible and long text is cut to one
            // line with an ellipsis.
            Text(
                text = text,
                modifier = Modifier.weight(1f, fill = false),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            LottieAnimation(
                composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_chat_dot)).value,
                modifier = Modifier.size(40.dp),
                iterations = Int.MAX_VALUE,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .background(Color(0xFFF2F9FF), shape)
                .padding(horizontal = 10.dp, vertical = 3.dp),
        ) {
            LottieAnimation(
                composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_chat_dot)).value,
                modifier = Modifier.size(40.dp),
                iterations = Int.MAX_VALUE,
            )
        }
    }
}
