package lib.lannovik.hanja.ui

import kotlinx.serialization.Serializable

/** The two tabs of the hanja category screen; each is a nested navigation graph. */
@Serializable
sealed interface TopLevelNavigation {
    @Serializable
    data object Category : TopLevelNavigation

    @Serializable
    data object My : TopLevelNavigation
}

/** Route of the whole navigation graph. */
@Serializable
data object Root

/** Route of the category list inside the Category tab (the screen's composable shares the name). */
@Serializable
data object CategoryListScreen

/** Route of the list inside the My tab. */
@Serializable
data object MyListScreen
