/*
 * Shows a two-tab hanja category screen inside an activity's Compose view and hands a result back
 * to the caller. HanjaCategoryActivity inflates a binding, logs show events and puts
 * HanjaCategoryActivityContent into the binding's compose view. HanjaCategoryApp connects
 * RootViewModel to a top bar and a NavHost. Clicks and back presses only call view-model methods.
 * The side effects the view model emits then drive tab navigation, finishing with RESULT_CANCELED,
 * or finishing with RESULT_OK and a "result" extra. The highlighted tab is derived from the
 * current back-stack destination, not stored separately.
 */
package lib.lannovik.hanja.ui

import android.os.Bundle
import androidx.activity.viewModels
import lib.page.core.util.EventLogger
import lib.lannovik.LockScreenActivity2
import lib.lannovik.databinding.ActivityHanjaCategoryBinding
import lib.lannovik.hanja.HanjaCategoryViewModel
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import coil3.compose.AsyncImage
import lib.lannovik.AppManager
import lib.lannovik.R
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Activity shell: the Compose UI lives in the binding's composeView rather than being set directly
 * as content.
 */
class HanjaCategoryActivity : LockScreenActivity2() {
    private val _viewModel: HanjaCategoryViewModel by viewModels()

    lateinit var binding: ActivityHanjaCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached; setContentView on the next line attaches the
        // root.
        binding = ActivityHanjaCategoryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Sent on every onCreate, including recreation after a configuration change, not only the
        // first launch.
        EventLogger.sendEventLog("category_show")

        // The extra defaults to false, so launches without it log only the show event.
        if (intent.getBooleanExtra("from_noti_auto", false))
            EventLogger.sendEventLog("push_category_renewal_click")

        // The binding contributes only this host view; everything drawn inside it is Compose.
        binding.composeView.setContent {
            HanjaCategoryActivityContent()
        }
    }

}

/**
 * Two nested graphs under the Root route, one per top-level tab, each holding a single screen.
 * Transitions are disabled, so tab switches swap content instantly, and picks in the list screen
 * are reported through onSubmitSelectCategoryResult.
 */
@Composable
fun HanjaCategoryNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    onSubmitSelectCategoryResult: (String) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = TopLevelNavigation.Category,
        modifier = modifier.fillMaxSize(),
        route = Root::class,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        // Navigating to TopLevelNavigation.Category lands on CategoryListScreen, this graph's
        // start destination.
        navigation<TopLevelNavigation.Category>(startDestination = CategoryListScreen) {
            composable<CategoryListScreen>(
                deepLinks = listOf(
                    navDeepLink<CategoryListScreen>(
                        basePath = "hanja://category/normal"
                    )
                )
            ) {
                // Held with remember, not saved to the back-stack entry, so the selection starts
                // empty again whenever this destination re-enters composition.
                var selectedCategory by remember { mutableStateOf("") }
                // A click updates the local highlight first and then reports the category upward.
                HomeContent(
                    categories = emptyList(),
                    selectedCategory = selectedCategory,
                    onClickCategory = {
                        selectedCategory = it
                        onSubmitSelectCategoryResult(it)
                    },
                    myList = emptyList()
                )
            }
        }

        navigation<TopLevelNavigation.My>(startDestination = MyListScreen) {
            composable<MyListScreen>(
                deepLinks = listOf(
                    navDeepLink<CategoryListScreen>(
                        basePath = "hanja://category/my"
                    )
                )
            ) {
                SearchContent()
            }
        }
    }
}

/**
 * Back icon, a two-segment tab switch and an empty square. The switch only reports clicks;
 * topLevelNavigation decides which segment is highlighted, so the caller must feed the resulting
 * tab back in.
 */
@Composable
fun HanjaCategoryTopBar(
    modifier: Modifier = Modifier,
    topLevelNavigation: TopLevelNavigation = TopLevelNavigation.Category,
    onClickTopLevelNavigation: (TopLevelNavigation) -> Unit,
    onClickBack: () -> Unit
) {

    // Horizontal bias for the highlight: -1 puts it flush left over the Category half, 1 flush
    // right over My. The when has no else, so TopLevelNavigation has exactly these two cases.
    val alignTargetValue = when (topLevelNavigation) {
        TopLevelNavigation.Category -> -1f
        TopLevelNavigation.My -> 1f
    }
    // Springs between the two biases on a tab change; midway, at 0, the highlight sits centered
    // across both labels.
    val alignValue by animateFloatAsState(
        targetValue = alignTargetValue,
        animationSpec = spring()
    )

    // IntrinsicSize.Max makes the row as tall as its tallest child, and the square side items take
    // that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(
                IntrinsicSize.Max
            )
    ) {

        // Square because aspectRatio matches height constraints first, so its width equals the row
        // height. A null contentDescription leaves it unlabeled for accessibility services.
        AsyncImage(
            model = R.drawable.ic_new_category_back,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f, true)
                .clickable(onClick = onClickBack)
        )

        // Takes all the width left between the two squares. clip comes before background, so the
        // grey fill gets the rounded corners.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(34.dp)
                .align(Alignment.CenterVertically)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(color = Color(android.graphics.Color.parseColor("#eff1f5"))),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {

                    // Sliding highlight behind the selected tab
                    val align = BiasAlignment(
                        horizontalBias = alignValue, verticalBias = 0f
                    )
                    // Drawn first in the Box, so it lies behind the labels. At half the width, it
                    // covers exactly one of the two weight(1f) tabs at either end of the bias
                    // range.
                    Spacer(
                        Modifier
                            .fillMaxWidth(0.5f)
                            .fillMaxHeight()
                            .align(align)
                            .clip(shape = RoundedCornerShape(10.dp))
                            .background(color = Color.White)
                            .border(
                                width = 1.3.dp,
                                color = Color(android.graphics.Color.parseColor("#1343BF")),
                                shape = RoundedCornerShape(10.dp)
                            )
                    )

                    Row(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Clicks only notify the caller; the highlight moves once navigation
                        // changes topLevelNavigation.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clickable {
                                    onClickTopLevelNavigation(TopLevelNavigation.Category)
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {

                                // Blue when this tab is the current one, grey otherwise; the My
                                // tab repeats the same rule.
                                val colorValue =
                                    if (topLevelNavigation is TopLevelNavigation.Category) Color(
                                        android.graphics.Color.parseColor("#1343BF")
                                    ) else Color(
                                        android.graphics.Color.parseColor("#6a717b")
                                    )

                                Text(
                                    text = stringResource(R.string.hanja_category_str),
                                    color = colorValue,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = (-0.01).em,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        // Right half; it mirrors the Category tab but reports
                        // TopLevelNavigation.My.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clickable {
                                    onClickTopLevelNavigation(TopLevelNavigation.My)
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                val colorValue =
                                    if (topLevelNavigation is TopLevelNavigation.My) Color(
                                        android.graphics.Color.parseColor("#1343BF")
                                    ) else Color(
                                        android.graphics.Color.parseColor("#6a717b")
                                    )

                                Text(
                                    text = stringResource(R.string.hanja_my_str),
                                    color = colorValue,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }

        // Empty square the size of the back icon, which keeps the tab switch centered in the row.
        Column(
            modifier = Modifier.aspectRatio(1f, true)
        ) {
        }
    }
}

/**
 * Horizontal category row above a divider and a vertical list; the caller owns the selection
 * state.
 */
@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    categories: List<String>,
    selectedCategory: String,
    onClickCategory: (String) -> Unit,
    myList: List<String>
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // 최상단: 수평 LazyRow (카테고리 목록)
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are identified by position only. A category is highlighted when its text
            // equals selectedCategory, so duplicate names would all highlight.
            items(categories.size) { index ->
                val category = categories[index]
                Text(
                    text = category,
                    modifier = Modifier.clickable {
                        onClickCategory(category)
                    },
                    color = if (category == selectedCategory) Color(
                        android.graphics.Color.parseColor("#1343BF")
                    ) else Color(
                        android.graphics.Color.parseColor("#6a717b")
                    )
                )
            }
        }

        Divider()

        // 하단: 수직 LazyColumn (나의 목록)
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One plain text line per entry of myList.
            items(myList.size) { index ->
                Text(text = myList[index])
            }
        }
    }
}

/**
 * Layout for the My tab: a full-width text field, a 16dp gap and a fixed line of text below.
 */
@Composable
private fun SearchContent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        OutlinedTextField(
            value = "",
            onValueChange = {
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text("검색 결과가 여기에 표시됩니다.")
    }
}

/**
 * Top-bar clicks, category picks and back presses go to view-model methods. Navigation, setResult
 * and finish happen here only in reaction to the side effects the view model emits.
 */
@Composable
fun HanjaCategoryApp(
    viewModel: RootViewModel = viewModel()
) {

    // Nullable; every use below goes through a null-safe call.
    val activity = LocalActivity.current

    val navController = rememberNavController()

    // Observed as state, so the highlighted tab recomposes whenever the back stack changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // 현재 목적지를 기반으로 TopLevelNavigation 계산
    val currentDestination = navBackStackEntry?.destination
    // hierarchy walks up from the destination through its parent graphs, so CategoryListScreen
    // finds its Category graph and resolves to Category. Before the first entry exists, the
    // destination is null and the result falls back to Category.
    val currentNavigation by remember(currentDestination) {
        derivedStateOf {
            when {
                currentDestination?.hierarchy?.any {
                    it.hasRoute(TopLevelNavigation.Category::class)
                } == true -> TopLevelNavigation.Category

                currentDestination?.hierarchy?.any {
                    it.hasRoute(TopLevelNavigation.My::class)
                } == true -> TopLevelNavigation.My

                else -> TopLevelNavigation.Category
            }
        }
    }

    // Keeps the side-effect lambda, which outlives recompositions, pointed at the latest activity.
    val currentActivity by rememberUpdatedState(activity)
    viewModel.collectSideEffect {
        when (it) {
            is RootViewModel.SideEffect.NavigateToTopLevelNavigation -> {
                // Tab switch: pop back to the graph's start destination, saving what was popped,
                // and restore the target tab's saved state.
                navController.navigate(it.topLevelNavigation) {
                    // findStartDestination descends through nested graphs to a leaf, here
                    // CategoryListScreen.
                    val startDestinationId = navController.graph.findStartDestination().id
                    // Restore the saved state only when the start destination is on the back stack
                    val hasStartDestination = runCatching {
                        navController.getBackStackEntry(startDestinationId)
                    }.mapCatching { true }.getOrDefault(false)
                    if (hasStartDestination) {
                        // Example: from CategoryListScreen, choosing My pops nothing, saves
                        // Category's state and pushes the My graph. Switching back pops My, saving
                        // its state, and restores Category's state.
                        popUpTo(startDestinationId) {
                            saveState = true
                        }
                        restoreState = true
                    } else {
                        // Without the start destination on the stack there is nothing to pop to,
                        // so no saved state is restored either.
                        restoreState = false
                    }
                    // Avoids a second copy when the target is already on top, e.g. when the
                    // current tab is tapped again.
                    launchSingleTop = true
                }
            }

            RootViewModel.SideEffect.NavigateToBack -> {
                // If the activity is the last one in its task, AppManager is notified first. Then
                // the back click is logged, and the caller receives RESULT_CANCELED.
                currentActivity?.let { activity ->

                    if (activity.isTaskRoot) {
                        AppManager.onTaskRootBack()
                    }

                    EventLogger.sendEventLog("category_click_back")
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }

            is RootViewModel.SideEffect.SetResultAndFinish -> {
                // Returns the effect's result under the extra key "result" with RESULT_OK; callers
                // must read that key.
                currentActivity?.let { activity ->
                    val intent = Intent()
                    intent.putExtra("result", it.result)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }

    // The scaffold's inner padding is applied to the NavHost, so content starts below the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.White,
        topBar = {
            HanjaCategoryTopBar(
                topLevelNavigation = currentNavigation,
                onClickTopLevelNavigation = viewModel::onClickCategory,
                onClickBack = viewModel::onClickBack
            )
        }
    )
    { innerPadding ->
        HanjaCategoryNavHost(
            modifier = Modifier.padding(innerPadding),
            navController = navController,
            onSubmitSelectCategoryResult = viewModel::onSubmitSelectCategoryResult
        )

        // Always enabled, so every system back press goes to viewModel.onClickBack instead of
        // popping the nav back stack. Leaving the screen depends on the NavigateToBack side
        // effect.
        BackHandler(enabled = true) {
            viewModel.onClickBack()
        }
    }

}

/** The screen the activity shows: the hanja category app. */
@Composable
fun HanjaCategoryActivityContent() {
    // The default viewModel() argument resolves RootViewModel from the hosting activity's
    // ViewModelStore, so one instance survives configuration changes.
    HanjaCategoryApp()
}
