package lib.lannovik.games.commonmistakes

/**
 * 앱 전체 BGM 토글에 따른 게임 BGM조정
 * @param enabled BGM 재생 여부값
 */
suspend fun CommonMistakesActivity.setBgmEnabled(enabled: Boolean) {
    // Player errors are swallowed; a null player makes this do nothing.
    runCatching {
        if (enabled) {
            mediaPlayer?.start()
        } else {
            mediaPlayer?.pause()
        }
    }
}
