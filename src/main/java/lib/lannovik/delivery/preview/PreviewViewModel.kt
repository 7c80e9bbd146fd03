/*
 * Builds a matching round of word items and tracks the player's taps on two columns of buttons,
 * one for words and one for meanings. getPreviewMatchingData starts at a given id and walks
 * forward through the item manager, collecting up to five word-type items. updatePreivewContent
 * then publishes that list twice through LiveData, once in load order and once shuffled, and
 * clears all selection and solved state. userDoingSelectBtn merges each tap into the current
 * selection and judges a pair by comparing nowSelectContentWord with nowSelectMeanWord, which the
 * code here only clears, so callers must set them before a pair can be judged. Results go to the
 * screen as Event objects through the shared flow.
 */
package lib.lannovik.delivery.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3

class PreviewViewModel : ViewModel() {

    /**
     * Events the screen collects from flowEvent; reset is true on a select event when the same
     * button was tapped twice and its selection was cleared.
     */
    sealed class Event {
        class SelectContentEvent(val previousSelectBtnNum : Int?, val selectBtnNum : Int, val reset : Boolean) : Event()
        class SelectMeanEvent(val previousSelectBtnNum : Int?, val selectBtnNum : Int, val reset : Boolean) : Event()
        class CorrectEvent(val contentIndex : Int, val meanIndex: Int) : Event()
        class WrongEvent(val contentIndex : Int, val meanIndex : Int) : Event()
    }

    fun getBigLanguage(): Boolean {
        // Takes the characters at positions 2 and 3, so the package string must be at least four
        // characters long or substring throws.
        val lang = AppManager.instance.constants.packageString.substring(2, 4)

        return when (lang) {
            "he", "ch", "jp", "ar", "th", "tw" -> true  //히,중,일,아랍,태국어
            else -> false
        }
    }
    /**
     * Matched positions for each column; every correct pair adds one entry to each list, and
     * updatePreivewContent replaces both with empty lists.
     */
    var solvedIndexList: ArrayList<Int?> = arrayListOf()
    var solvedMeanIndexList: ArrayList<Int?> = arrayListOf()

    private val _content = MutableLiveData<ArrayList<PreviewMatchingGameData>>()
    val content: LiveData<ArrayList<PreviewMatchingGameData>>
        get() = _content

    private val _flowEvent = MutableSharedFlow<Event>()
    val flowEvent: SharedFlow<Event>
        get() = _flowEvent

    /**
     * Cursor for the walk in getPreviewMatchingData, which moves it forward one item at a time.
     */
    var lastId: Int = 0

    //미리보기 매칭할때 제시어 & 보기용 문장 가져오기
    internal fun getCategoryItemAfterPreviewGame(gameEndId: Int): Item3? {
        CLog.d("JDOE", "gaemendid")
        // Returns null when the id is not found; otherwise returns whatever findNextItem gives for
        // that item.
        val current = LannoVikItemManger.instance
        val currentItem: Item3? = current.findItemById(gameEndId)
        return if (currentItem != null) {
            current.findNextItem(currentItem)
        } else
            null
    }

    //받아온 id부터 데이터 & 이후 4개 예시 미리보기 게임 문장들 가져오기
    fun getPreviewMatchingData(curIddx: Int) {
        lastId = curIddx
        val previewMatchingGameDataList: ArrayList<PreviewMatchingGameData> = arrayListOf()

        val itemManger = LannoVikItemManger.instance
        // If the start id is not found, no first entry is added, but the loop below still walks
        // from the same id.
        itemManger.findItemById(lastId)?.let{
            val first: PreviewMatchingGameData =
                PreviewMatchingGameData(
                    it.content ?: "",
                    it.getItemData().meaning ?: "",
                    it.itemIdValue,
                    itemManger.findItemPosition(
                        it.categoryId,
                        it.itemIdValue
                    ),
                    it.category?.name ?: ""
                )
            previewMatchingGameDataList.add(first)
        }


        //첫번째 답 추가 후 마지막 이므로 i = 1
        for (i in 1..4) {
            val item3: Item3? = getCategoryItemAfterPreviewGame(lastId)
            //미리보기 게임인원 5명까지만
            if (item3 != null) lastId = item3.itemIdValue
            if (item3 != null && (item3.type == Item3.TYPE.WORD || item3.type == Item3.TYPE.ELEMENTRY)) {
                val item: PreviewMatchingGameData = PreviewMatchingGameData(item3.content ?: "", item3.getItemData().meaning ?: "",
                    item3.itemIdValue, LannoVikItemManger.instance.findItemPosition(item3.categoryId, item3.itemIdValue), item3.category.name ?: "")
                previewMatchingGameDataList.add(item)
            }
        }
        updatePreivewContent(previewMatchingGameDataList)
    }

    //meta data모음
    //게임 정답 맞춘 갯수 추적
    private val _solveCount = MutableLiveData<Int>().apply {
        // Starts at 0 so that plusSolveCount has a number to add to; on a null value the count
        // would stay null.
        value = 0
    }

    val solveCount: LiveData<Int>
        get() = _solveCount

    private val _shuffledMainContent = MutableLiveData<List<PreviewMatchingGameData>>()
    val shuffledMainContent: LiveData<List<PreviewMatchingGameData>>
        get() = _shuffledMainContent

    //현재 유저가 설정 중인 매칭 제시어와 보기용 index
    var nowSelectContentIndex: Int? = null
    var nowSelectMeanIndex: Int? = null

    var nowSelectContentWord: String? = null
    var nowSelectMeanWord: String? = null

    fun plusSolveCount() {
        _solveCount.value = solveCount.value?.plus(1)
    }

    fun resetSelectVariable() {
        nowSelectContentIndex = null
        nowSelectMeanIndex = null
        nowSelectContentWord = null
        nowSelectMeanWord = null
    }

    fun sendEvent(event: Event) {
        // Launched on viewModelScope, so the call returns before the event is delivered; with no
        // buffer, emit waits for active collectors, and an event sent while nobody collects is
        // dropped.
        viewModelScope.launch {
            _flowEvent.emit(event)
        }
    }

    fun updatePreivewContent(list: ArrayList<PreviewMatchingGameData>) {
        val shuffledAsset = list.shuffled().toMutableList()

        //메인 화면에 보여줄 데이터 업데이트
        _shuffledMainContent.value = list

        // _content gets a shuffled copy while _shuffledMainContent keeps the passed list, so the
        // meaning column comes in another order than the word column.
        _content.value = shuffledAsset as ArrayList<PreviewMatchingGameData>
        // Runs after both lists are published, so a new round starts with no selection and no
        // solved positions.
        resetSelectVariable()
        solvedIndexList = arrayListOf()
        solvedMeanIndexList = arrayListOf()
    }

    /**
     * Each tap passes one non-null index for the column that was tapped, and the stored index on
     * the other column is kept.
     */
    fun userDoingSelectBtn(isContentBtn : Int?, isMeanBtn : Int?) {
        //매칭 선택이 처리되는 함수

        val previousSelectContent = this.nowSelectContentIndex
        val previousSelectMean = this.nowSelectMeanIndex

        //선택 버튼 동그라미 표시를 위한 index 설정
        if (isContentBtn != null) {
            nowSelectContentIndex = isContentBtn
            CLog.d("JDOE", "isContentBtn ->" + isContentBtn)
        }
        if (isMeanBtn != null) {
            nowSelectMeanIndex = isMeanBtn
            CLog.d("JDOE", "isMeanBtn ->" + isMeanBtn)
        }

        if (nowSelectMeanIndex != null && nowSelectContentIndex != null) { // 1. 매개 버튼 모두 누른 경우 ------------------------------------------------------------------------------------
            // 두 단어가 모두 정해진 경우에만 정답 여부 판정
            if (nowSelectContentWord != null && nowSelectMeanWord != null) {
                //선택하고 정답이 맞을 경우
                if (nowSelectContentWord == nowSelectMeanWord) {
                    solvedIndexList.add(nowSelectContentIndex ?: 0)
                    solvedMeanIndexList.add(nowSelectMeanIndex ?: 0)
                    sendEvent(Event.CorrectEvent(nowSelectContentIndex ?: 0, nowSelectMeanIndex ?: 0))
                    plusSolveCount()
                    resetSelectVariable()
                } else {
                    // Both indices stay selected after a wrong pair, so the next tap replaces one
                    // side and the pair is judged again.
                    sendEvent(Event.WrongEvent(nowSelectContentIndex ?: 0, nowSelectMeanIndex ?: 0))
                }
            }
        } else if (nowSelectMeanIndex != null && nowSelectContentIndex == null) { // 2. 보기 버튼만 누른 경우 -----------------------------------------------------------------------------------
            CLog.d("JDOE", "sendEvent -> SelectMeanEvent")

            // A second tap on the same meaning clears it; for example, selecting 2 and then
            // tapping 2 again gives previous 2 == now 2, so reset true is sent and the index
            // becomes null.
            if(previousSelectMean == nowSelectMeanIndex)
            {
                sendEvent(Event.SelectMeanEvent(previousSelectMean, isMeanBtn ?: 0, true))
                nowSelectMeanIndex = null
            }
            else sendEvent(Event.SelectMeanEvent(previousSelectMean, isMeanBtn ?: 0, false))
        } else if (nowSelectContentIndex != null && nowSelectMeanIndex == null) { // 3. 제시어 버튼만 누른 경우 ----------------------------------------------------------------------------------
            // The word column works the same way: a repeated tap sends reset true and clears the
            // index, while a different index sends reset false with the old index so the screen
            // can unmark it.
            if(previousSelectContent == nowSelectContentIndex)
            {
                sendEvent(Event.SelectContentEvent(previousSelectContent, isContentBtn ?: 0, true))
                nowSelectContentIndex = null
            }
            else sendEvent(Event.SelectContentEvent(previousSelectContent, isContentBtn ?: 0, false))
        }
    }
}
