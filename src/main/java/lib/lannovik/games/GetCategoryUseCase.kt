/*
 * Builds the game's category list as a cold flow. Each collection reads the beginner range 50-99
 * and the enabled range from the constants, then emits one list, with the work running on
 * Dispatchers.Default.
 */
package lib.lannovik.games

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.LannoVikItemManger

 class GetCategoryUseCase( private val context: Context) {
      operator fun invoke(): Flow<List<GameCategory>> {
         return flow {
             // 1. Beginner levels (ids 50-99)
            val beginnerList: List<Pair<Int, String>> = LannoVikItemManger.instance
                 .getIdTitlePairs(50, 99)

             // 2. Create the normal categories from the enabled category range
             val normalChildren: List<GameCategory.Normal> = with(AppManager.instance.getConstants()) {

                 // Disabled ids are dropped here, so they never become Normal entries, and the
                 // order follows getIdTitlePairs.
                 return@with LannoVikItemManger.instance
                     .getIdTitlePairs(firstCategoryId, lastCategoryId).filter { !disabledCategoryIds.contains(it.first) }
                     .map { GameCategory.Normal(it.first, it.second) }
             }

             // 3. Get translated string OUTSIDE the list creation to avoid repeated lookups
             val timeAttackTitle = context.getString(R.string.game_time_attack_word_level_beginner)

             // 4. Header 1: Beginner Mode
             val beginnerModeRoot = GameCategory.Beginner(0, timeAttackTitle, false, false, false, beginnerList)

             // There is a single emission. The Beginner root, with id 0 and the beginner pairs as
             // its children, comes first, followed by the normal categories.
             emit(listOf(beginnerModeRoot) + normalChildren)

        }.flowOn(Dispatchers.Default)
        }
}
