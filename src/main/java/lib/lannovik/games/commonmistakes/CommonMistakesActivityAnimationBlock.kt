package lib.lannovik.games.commonmistakes

import android.graphics.Rect

// One step of the alternating character animation: the areas to animate in this step.
class CommonMistakesActivityAnimationBlock(val rects: List<Rect>)
