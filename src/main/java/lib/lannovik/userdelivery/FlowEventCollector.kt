package lib.lannovik.userdelivery

import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.R
import lib.page.core.util.ToastUtil2

/** The memo list's answers to a heart (a toast for a stored or failed update) and to a row's edit. */
class FlowEventCollector(private val activity: UserListActivity) : FlowCollector<UserContentViewModel.FlowEvent> {
    init {
        // A row's edit opens the memo in the editor; the edited memo comes back to the list's result launcher.
        activity.viewModel.onEdit = {
            activity.activityResultLauncher.launch(Intent(activity, UserEditActivity::class.java)
                .putExtra("type", it.type).putExtra("user_content", it))
        }
    }

    override suspend fun emit(value: UserContentViewModel.FlowEvent) {
        when (value) {
            UserContentViewModel.FlowEvent.EVENT_FAIL_UPDATE_FAVORITE ->
                ToastUtil2.messageTop(R.string.user_content_fail_update_fav, Toast.LENGTH_SHORT)
            UserContentViewModel.FlowEvent.EVENT_SUCCESS_UPDATE_FAVORITE ->
                ToastUtil2.messageTop(if (activity.viewModel.type == "note") R.string.user_content_success_update_note_fav
                    else R.string.user_content_success_update_fav, Toast.LENGTH_SHORT)
            else -> {}
        }
    }
}
