package lib.lannovik.games.commonmistakes

/**
 * 힌트 버튼의 뱃지 업데이트
 * @param hintCount 사용 가능한 힌트 갯수
 */
suspend fun CommonMistakesActivity.updateHintCountUi(hintCount: Int) {
    // Shows the count as plain text; zero appears as "0".
    binding.hint.badgeText = hintCount.toString()
}
