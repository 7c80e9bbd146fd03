/*
 * Suspending entry point that does nothing but call loadView.
 */
package lib.lannovik.games.commonmistakes

suspend fun CommonMistakesActivity.loadDataAndView() {
    loadView()
}
