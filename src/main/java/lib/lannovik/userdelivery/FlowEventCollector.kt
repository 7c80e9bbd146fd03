package lib.lannovik.userdelivery

import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.R
import lib.page.core.util.ToastUtil2

/** The memo list's answers to a heart: a toast for a stored or failed update. */
class FlowEventCollector(private val activity: UserListActivity) : FlowCollector<UserContentViewModel.FlowEvent> {
    override suspend fun emit(value: UserContentViewModel.FlowEvent) {
        when (value) {
            UserContentViewModel.FlowEvent.EVENT_FAIL_UPDATE_FAVORITE ->
                ToastUtil2.messageTop(R.string.user_content_fail_update_fav, 0)
            UserContentViewModel.FlowEvent.EVENT_SUCCESS_UPDATE_FAVORITE ->
                ToastUtil2.messageTop(if (activity.viewModel.type == "note") R.string.user_content_success_update_note_fav
                    else R.string.user_content_success_update_fav, 0)
            else -> {}
        }
    }
}
