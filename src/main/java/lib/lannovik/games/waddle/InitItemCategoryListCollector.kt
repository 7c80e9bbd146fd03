/*
 * Emits the stored level once and completes, so a later level change reaches no running collector.
 */
package lib.lannovik.games.waddle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lib.page.core.SharedPreferenceManager
import lib.lannovik.AppManager

// Emits the saved Waddle level once.
fun waddle_initItemCurrentLevelFlow(): Flow<Int> = flow {
    // Uses the constants' crrStage when WADDLE_CRR_LEVEL is absent.
    emit(SharedPreferenceManager.getPreferences().getInt("WADDLE_CRR_LEVEL", AppManager.getInstance().getConstants().crrStage))
}
