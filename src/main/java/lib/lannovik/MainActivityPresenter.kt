package lib.lannovik

/**
 * Presenter of the main screen, provided by MainModule and injected into MainActivity.
 */
class MainActivityPresenter(val activity: MainActivity)
