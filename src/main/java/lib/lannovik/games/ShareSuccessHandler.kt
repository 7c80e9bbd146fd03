package lib.lannovik.games

/**
 * 共有成功時の挙動を定義する。
 * @param activity [LeaderBoardActivity]
 */
class ShareSuccessHandler(private val activity: LeaderBoardActivity) {

    /**
     * 共有成功時の挙動を定義する。
     * 共有が成功した場合、ViewModelに共有成功を通知し、Viewに共有成功ダイアログの表示をトリガーする。
     * @param shareSucceeded 共有が成功したかどうかのフラグ。
     */
    suspend fun handle(shareSucceeded: Boolean) {
        // When the share failed, nothing happens: no ViewModel update and no dialog.
        if (shareSucceeded) {
            activity.viewModel.onShareSuccess() // ViewModelに共有成功を通知
            activity.showShareSuccessDialog.send(Unit) // Viewに共有成功ダイアログの表示をトリガー
        }
    }
}
