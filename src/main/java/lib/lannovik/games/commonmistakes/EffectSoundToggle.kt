package lib.lannovik.games.commonmistakes

/**
 * 효과음 옵션값 변화 대응
 * @param enabled 효과음 옵션 값
 */
suspend fun CommonMistakesActivity.setEffectSoundEnabled(enabled: Boolean) {
    runCatching {
        // Only disabling acts, by stopping all sounds; enabling changes nothing here.
        if (!enabled) {
            soundPoolManager.stopAll()
        }
    }
}
