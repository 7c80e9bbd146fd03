package lib.lannovik.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The page number of one tutorial page (TutorialFragment observes it to pick the buttons and image). */
class PageViewModel : ViewModel() {

    private val index = MutableLiveData<Int>()

    val mIndex: LiveData<Int> = index

    fun setIndex(value: Int) {
        index.value = value
    }
}
