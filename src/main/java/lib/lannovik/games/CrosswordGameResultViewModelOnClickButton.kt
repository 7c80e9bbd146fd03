/*
 * Turns a tap on a result-screen button into its matching event and sends it on eventChannel,
 * suspending until send returns.
 */
package lib.lannovik.games

suspend fun CrosswordGameResultViewModel.onClickButton(button: CrosswordGameResultViewModel.Button) {
    val event = when (button) {
        CrosswordGameResultViewModel.Button.Share -> {
            // Capturing is switched on before the share event is sent.
            setIsCapturing(true)
            CrosswordGameResultViewModel.Event.ShareScreenShot
        }

        CrosswordGameResultViewModel.Button.Home -> {
            CrosswordGameResultViewModel.Event.NavigateToHome
        }

        CrosswordGameResultViewModel.Button.Retry -> {
            CrosswordGameResultViewModel.Event.RetryGame
        }

        CrosswordGameResultViewModel.Button.Vocabularies -> {
            CrosswordGameResultViewModel.Event.ShowVocabularies
        }

        CrosswordGameResultViewModel.Button.LeaderBoard -> {
            CrosswordGameResultViewModel.Event.NavigateToLeaderBoard
        }
    }
    eventChannel.send(event)
}
