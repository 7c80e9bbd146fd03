package lib.lannovik.delivery.matching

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
import lib.lannovik.data.user.DataManager

class MatchingViewModel : ViewModel() {

    var nowSelectContentIndex: Int? = null
    var nowSelectContentWord: String? = null

    var nowSelectMeanIndex: Int? = null
    var nowSelectMeanWord: String? = null
    // 정답 인덱스를 저장하는 리스트
    var solvedIndexList: ArrayList<Int>
    var solvedMeanIndexList: ArrayList<Int>
    // 핵심 컨텐츠 텍스트와 뜻 데이터클래스 셋이 담겨있는 리스트
    private val _content: MutableLiveData<ArrayList<MatchingGameData>> by lazy { MutableLiveData<ArrayList<MatchingGameData>>() }

    val content: LiveData<ArrayList<MatchingGameData>>
        get() = _content

    // 핵심 컨텐츠의 뜻을 무작위로 정렬해놓은 문자열 리스트, ui와 직접적으로 상호작용
    private val _shuffledMainContent: MutableLiveData<List<MatchingGameData>> by lazy { MutableLiveData<List<MatchingGameData>>() }
    val shuffledMainContent: LiveData<List<MatchingGameData>>
        get() = _shuffledMainContent


    // flow를 설정하는 부분. flow는 실시간으로 관찰할 수 있고 이에 대한 이벤트를 발생시킬 수 있다
    private val _flowEvent: MutableSharedFlow<Event>
    val flowEvent: SharedFlow<Event>
        get() = _flowEvent

    private val _solveCount: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val solveCount: LiveData<Int>
        get() = _solveCount

    // 컨텐츠 데이터가 바뀌면 기존 데이터를 리셋하고 새롭게 할당하는 함수
    fun updateContent(list: ArrayList<MatchingGameData>) {

        // Unlike getRandomData, this keeps the current selections and solved lists.
        val shuffledList = list.shuffled()


        _shuffledMainContent.value = shuffledList
        _content.value = list


    }

    /**
     * getRandomData runs before _flowEvent is assigned, so it must never emit events.
     */
    init {

        getRandomData()

        // 라이브데이터의 기본값을 셋 해준다.
        _solveCount.value = 0

        _flowEvent = MutableSharedFlow()

        // 리스트의 초기화
        solvedIndexList = arrayListOf()
        solvedMeanIndexList = arrayListOf()
    }

    fun resetSelectVariable() {
        nowSelectContentIndex = null
        nowSelectMeanIndex = null
        nowSelectContentWord = null
        nowSelectMeanWord = null
    }

    // flow로 event를 내보내는 함수
    fun sendEvent(event: Event) {
        // MutableSharedFlow() has no replay or buffer. An event emitted while nothing is
        // collecting is dropped.
        viewModelScope.launch {
            _flowEvent.emit(event)
        }
    }

    // 새로운 핵심 컨텐츠와 그뜻 문자열 리스트를 가져오는 함수
    fun getRandomData() {
        CLog.d("GHLEE", "MatchingViewModel init")
        // 역사 별 카테고리 id와 아이템 id를 가져옵니다.
        val historyItemsPair: MutableList<Pair<Int, Int>>? =
            DataManager.instance.monthHistoryPairs

        // 역사 아이템 list를 담고 있는 list를 미리 만들어줍니다.
        val historyItems = arrayListOf<MatchingGameData>()

        // With no history pairs, both lists end up empty.
        if (historyItemsPair != null) {
            for (item in historyItemsPair) {
                CLog.d("GHLEE", "history item categoryid item_id-> $item")

                val lannoVikItem =
                    LannoVikItemManger.instance.findItem(item.first.toInt(), item.second.toInt())
                // 요소가 없을 수도 있으니 null 체크를 통해 값 유무를 체크합니다.
                if (lannoVikItem != null) {
                    // 순수한 content가 들어갑니다.
                    val content = lannoVikItem.rawContent
                    // 해당 item과 함께 할당된 뜻 데이터가 들어갑니다.
                    val mean = lannoVikItem.itemData.meaning ?: ""
                    val itemId = lannoVikItem.itemIdValue

                    val data = MatchingGameData(content, mean, itemId)
                    historyItems.add(data)
                }
            }
        }

        // _content keeps the original order, while the shuffled copy gives the mean column a
        // different order.
        val shuffledContent = historyItems.shuffled()

        if (shuffledContent != null) {
            _shuffledMainContent.value = shuffledContent
        }

        nowSelectContentIndex = null
        nowSelectMeanIndex = null

        nowSelectContentWord = null
        nowSelectMeanWord = null

        solvedIndexList = arrayListOf()
        solvedMeanIndexList = arrayListOf()

        // The shuffled list is published before _content, so its observers see it first.
        _content.value = historyItems


    }

    fun plusSolveCount() {
        // If the value were null it would stay null; init sets it to 0.
        _solveCount.value = solveCount.value?.plus(1)
    }


    // 뜻 선택, 컨텐츠 선택 버튼이 클릭됐을때 일어나는 일들을 다루는 함수.
    fun userDoingSelectBtn(isContentBtn: Int?, isMeanBtn: Int?) {

        // The old indices are captured before being overwritten, so a second press on the same
        // button can be detected as a toggle.
        val previousContentIndex = nowSelectContentIndex
        val previousMeanIndex = nowSelectMeanIndex
        // If both arguments are non-null, the mean index wins, because it is assigned last.
        var currentBtnIndex = 0

        if (isContentBtn != null) {
            currentBtnIndex = isContentBtn
            CLog.d("GHLEE", "isContentBtn ->" + isContentBtn)
            nowSelectContentIndex = isContentBtn
        }
        if (isMeanBtn != null) {
            currentBtnIndex = isMeanBtn
            CLog.d("GHLEE", "isMeanBtn ->" + isMeanBtn)
            nowSelectMeanIndex = isMeanBtn
        }

        // 뜻 버튼과 컨텐츠 버튼이 둘다 눌렸을때의 로직을 구성합니다.
        fun bothBtnPress() {

            // 현재 선택된 값이 둘다 null 이 아니라면
            if (nowSelectMeanIndex != null && nowSelectContentIndex != null) {
                val nowSelectedMeanWord = nowSelectMeanWord
                val nowSelectedContentWord = nowSelectContentWord

                // A pair is only judged when both words are non-null, and these words are read
                // from the public properties. If either one is null, no event is sent, even when
                // both indices are set.
                if (nowSelectedMeanWord != null && nowSelectedContentWord != null) {
                    // 정답 셋이 일치할경우
                    if (nowSelectedContentWord == nowSelectedMeanWord) {
                        // These lists store button positions, not item ids.
                        solvedIndexList.add(nowSelectContentIndex ?: 0)
                        solvedMeanIndexList.add(nowSelectMeanIndex ?: 0)
                        sendEvent(Event.CorrectEvent(nowSelectContentIndex ?: 0, nowSelectMeanIndex ?: 0))

                        plusSolveCount()
                        // Only a correct match clears the selection. After a wrong pair both
                        // indices stay set, so the single-press handlers below do nothing until
                        // the view changes them.
                        resetSelectVariable()


                    } else {
                        // 정답이 틀렸음을 알려줍니다.
                        // 파라메터로 핵심 컨텐츠의 버튼 인덱스, 뜻의 버튼 인덱스를 전달합니다.
                        sendEvent(Event.WrongEvent(nowSelectContentIndex ?: 0, nowSelectMeanIndex ?: 0))


                    }

                }


            }
        }


        // 뜻 버튼을 눌렀을때, 뜻 버튼의 값이 있고 컨텐츠버튼의 값은 없음을 의미하게 됨.
        // 클라이언트에서 그에 맞는 로직에 따라 반응할수 있도록 해줍니다.
        fun meanBtnPress() {

            if (nowSelectMeanIndex != null && nowSelectContentIndex == null) {
                CLog.d("GHLEE", "sendEvent -> SelectMeanEvent")
                // 기존에 눌려있었던 뜻 버튼이 지금 선택된 것과 같은 값일때
                if (previousMeanIndex == nowSelectMeanIndex) {

                    sendEvent(Event.SelectMeanEvent( previousMeanIndex, currentBtnIndex, true))


                    // 기존값을 초기화합니다.
                    nowSelectMeanIndex = null

                } else {
                    sendEvent(Event.SelectMeanEvent(previousMeanIndex, currentBtnIndex, false))

                }


            }
        }

        // 핵심 컨텐츠를 눌렀을때, 컨텐츠 버튼의 값이 있고 뜻버튼의 값은 없음을 의미하게 됨
        // 클라이언트에서 그에 맞는 로직에 따라 반응할수 있도록 해줍니다.
        fun contentBtnPress() {

            if (nowSelectContentIndex != null && nowSelectMeanIndex == null) {
                // 기존에 눌려있었던 컨텐츠 버튼이 지금 선택된 것과 같은 값일때
                if (previousContentIndex == nowSelectContentIndex) {
                    sendEvent(Event.SelectContentEvent( previousContentIndex, currentBtnIndex, true))


                    // 기존값을 초기화합니다.
                    nowSelectContentIndex = null


                } else {
                    sendEvent(Event.SelectContentEvent(previousContentIndex, currentBtnIndex, false))

                }


            }
        }

        // 만약 현재 선택된 버튼의 값들이 null이 아니라면 두개 버튼이 클릭된 상태입니다.
        bothBtnPress()

        // 새로운 핵심 컨텐츠 값을 클릭했을때
        if (nowSelectContentIndex != null) {
            contentBtnPress()
        }

        // 새로운 뜻 값을 클릭했을때
        if (nowSelectMeanIndex != null) {
            meanBtnPress()
        }

    }

    fun getBigLanguage(): Boolean{
        val lang = AppManager.instance.constants.packageString
        // This throws if packageString has fewer than 4 characters. Only its third and fourth
        // characters are compared, e.g. "jp" returns true.
        val langValue = lang.substring(2, 4)

        return when (langValue) {
            "kr", "ar", "ch", "tw", "he", "th", "jp" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    sealed class Event {
        // previousSelectBtnNum 이전에 선택돼 있던 버튼 인덱스
        // currentBtnNum 현재 누른 버튼 인덱스
        // reset 은 단순 초기화를 의미
        class SelectMeanEvent(val previousSelectBtnNum: Int?, val currentBtnNum: Int, val reset: Boolean) : Event()

        class SelectContentEvent(val previousSelectBtnNum: Int?,val currentBtnNum: Int, val reset: Boolean) : Event()

        class CorrectEvent(val contentIndex: Int, val meanIndex: Int) : Event()
        class WrongEvent(val contentIndex: Int, val meanIndex: Int) : Event()


    }

}
