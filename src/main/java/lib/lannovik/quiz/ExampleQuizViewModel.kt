/*
 * Holds the example sentences of one word item and hands them out one at a time as LiveData for a
 * quiz screen. initId loads the item and splits each sentence into parallel lists, signalling
 * failures through errorOccur. requestExample then walks those lists with exampleIndex and picks a
 * random display type, and changeNoneVoiceMode re-posts the current example with another type.
 * LiveData is written with setValue, so callers must be on the main thread.
 */
package lib.lannovik.quiz

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.random.Random
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.Feature
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord

class ExampleQuizViewModel : ViewModel() {
    var mExampleList = mutableListOf<String>()
    var mRawExampleList = mutableListOf<String>()
    var mMeanList = mutableListOf<String>()
    private var pinyinList = mutableListOf<String>()
    private var userPinyinList = mutableListOf<String>()
    /**
     * Position of the next example in mRawExampleList and mMeanList. Only requestExample advances
     * it, and setExampleList does not reset it.
     */
    var exampleIndex = 0
    private val _example = MutableLiveData<ExampleItem>()
    val example: MutableLiveData<ExampleItem> = _example
    private val _errorOccur = MutableLiveData<Boolean>()
    val errorOccur: MutableLiveData<Boolean> = _errorOccur

    /**
     * All lists are cleared before filling, so a failure part way leaves them partly filled. Each
     * sentence is read by position. In the pinyin formats, slots 0 to 4 are example, meaning,
     * pinyin, user pinyin and raw example. Otherwise, slots 0 to 2 are example, meaning and raw
     * example. A sentence too short to reach the raw slot adds nothing to mRawExampleList, which
     * requestExample pairs with mMeanList by position.
     */
    private fun setExampleList(item: Item3) {
        try {
            CLog.d("setExampleList : " + item.content)
            val sentences = (item.itemData as ItemDataWord).sentences
            mExampleList.clear()
            mRawExampleList.clear()
            mMeanList.clear()
            pinyinList.clear()
            userPinyinList.clear()

            for (sentence in sentences) {
                if (Feature.usesPinyinFormat() || Feature.usesExtendedPinyinFormat()) {
                    for (i in sentence.indices) {
                        when (i) {
                            0 -> { // 예문
                                mExampleList.add(sentence[i])
                            }

                            1 -> { // 뜻
                                mMeanList.add(sentence[i])
                            }

                            2 -> { // 병음
                                pinyinList.add(sentence[i])
                            }

                            3 -> { // 사용자병음
                                userPinyinList.add(sentence[i])
                            }

                            4 -> { // 원문 예문, 비어 있으면 예문 사용
                                if (TextUtils.isEmpty(sentence[i])) {
                                    mRawExampleList.add(sentence[0])
                                } else {
                                    mRawExampleList.add(sentence[i])
                                }
                            }
                        }
                    }
                } else {
                    for (i in sentence.indices) {
                        when (i) {
                            0 -> { // 예문
                                mExampleList.add(sentence[i])
                            }

                            1 -> { // 뜻
                                mMeanList.add(sentence[i])
                            }

                            2 -> { // 원문 예문, 비어 있으면 예문 사용
                                if (TextUtils.isEmpty(sentence[i])) {
                                    mRawExampleList.add(sentence[0])
                                } else {
                                    mRawExampleList.add(sentence[i])
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast when itemData is not an ItemDataWord, is
            // reported to Crashlytics and as an event carrying the item id, then signalled through
            // errorOccur.
            e.printStackTrace()
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(e)
            val bundle = Bundle().apply{
                putInt("item_id", item.itemIdValue)
            }
            EventLogger.sendEventLog("example_cast_exception", bundle)
            _errorOccur.value = true
        }
    }

    fun changeNoneVoiceMode() {
        // value is 1 to 10, so defaultType is chosen half the time.
        val value = Random.nextInt(10) + 1
        var type = EXAMPLE_TYPE.TYPE_NORMAL
        var defaultType = EXAMPLE_TYPE.TYPE_VOICE
        // The new type always differs from the current one. NORMAL becomes MEAN or VOICE, VOICE
        // becomes MEAN or NORMAL, and anything else, including no example yet, becomes VOICE or
        // NORMAL.
        when (example.value?.type) {
            EXAMPLE_TYPE.TYPE_NORMAL -> {
                defaultType = EXAMPLE_TYPE.TYPE_MEAN
                type = EXAMPLE_TYPE.TYPE_VOICE
            }

            EXAMPLE_TYPE.TYPE_VOICE -> {
                defaultType = EXAMPLE_TYPE.TYPE_MEAN
            }

            else -> {
            }
        }

        if (value <= 5) {
            type = defaultType
        }

        // Sentence and meaning carry over unchanged, or are empty strings if nothing was posted
        // yet.
        this._example.value = ExampleItem(
            type,
            example.value?.sentence ?: "",
            example.value?.mean ?: ""
        )
    }

    fun initId(itemId: Int) {
        // A negative id or an item not found leaves the lists as they were.
        if (itemId >= 0) {
            val item = LannoVikItemManger.getItem(itemId)
            if (item != null) {
                setExampleList(item)
            }
        }
    }

    fun requestExample(): Boolean {
        try {
            // The body runs at most once. It either stops at a blank raw example without
            // advancing, so later calls keep returning false, or posts one example and returns.
            while (exampleIndex < mRawExampleList.size) {
                val ex = mRawExampleList[exampleIndex]
                val mean = mMeanList[exampleIndex]
                if (ex.isBlank()) {
                    break
                }

                // Values 1 to 9 split evenly: 1 to 3 give NORMAL, 4 to 6 give MEAN, and 7 to 9
                // give VOICE.
                val value = Random.nextInt(9) + 1

                val type = when (value) {
                    in 1..3 -> EXAMPLE_TYPE.TYPE_NORMAL
                    in 4..6 -> EXAMPLE_TYPE.TYPE_MEAN
                    else -> EXAMPLE_TYPE.TYPE_VOICE
                }

                // A null or blank meaning forces VOICE whatever was drawn.
                val returnType = if (mean.isNullOrBlank()) {
                    EXAMPLE_TYPE.TYPE_VOICE
                } else {
                    type
                }

                exampleIndex++
                this._example.value = ExampleItem(returnType, ex, mean)
                return true
            }
        } catch (e: Exception) {
            // An index past the end of mMeanList throws and lands here, so the call returns false.
            e.printStackTrace()
        }

        return false
    }

}
