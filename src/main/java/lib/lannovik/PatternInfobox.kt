package lib.lannovik

import android.view.View

/** The infoboxes under a pattern card: the same entries as a word's. */
class PatternInfobox(container: View) : WordInfobox(container)
