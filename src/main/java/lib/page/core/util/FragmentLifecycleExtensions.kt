package lib.page.core.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment의 뷰 라이프사이클(viewLifecycleOwner)이 지정된 상태에 있을 때마다 블록을 실행합니다.
 * 뷰가 새로 만들어지면 새 viewLifecycleOwner로 다시 시작합니다.
 */
fun Fragment.launchWithViewLifecycle(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    block: suspend CoroutineScope.(owner: LifecycleOwner) -> Unit
): Job = lifecycleScope.launch {
    // collectLatest cancels the block for the old view before starting on the next view owner.
    viewLifecycleOwnerLiveData.asFlow().collectLatest { viewOwner ->
        // The owner is null once the view is destroyed: nothing runs until the next view.
        viewOwner?.lifecycle?.repeatOnLifecycle(state) {
            // Reruns whenever the view lifecycle re-enters state and is cancelled when it drops
            // below.
            block(this, viewOwner)
        }
    }
}
