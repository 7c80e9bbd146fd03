/*
 * Lists the favourite level's item ids through LearnLevelAdapter, adding no behaviour.
 */
package lib.lannovik.editedlist

import android.app.Activity
import lib.lannovik.data.user.EditedItems

class FavoriteAdapter(activity: Activity) : LearnLevelAdapter(activity, EditedItems.Level.favoriteLevel)
