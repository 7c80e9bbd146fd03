/*
 * Builds one SoundPool for the game effects, loads each Sound's raw resource into it at
 * construction and keeps the returned sample ids per enum value. play looks a sample up and
 * records the stream it starts, stopAll stops those recorded streams, and release frees the pool
 * and empties both collections, after which play and stopAll do nothing.
 */
package lib.lannovik.games

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import lib.lannovik.R

/**
 * Short effect sounds of the games (click, correct, incorrect), loaded once from the bundled raw
 * sounds and played on demand. The pool is released with the owner or by [release].
 */
class SoundPoolManager(
    context: Context,
    audioAttributes: AudioAttributes,
    owner: LifecycleOwner,
) {
    enum class Sound(val resId: Int) {
        Click(R.raw.match_click),
        Correct(R.raw.match_right_answer3),
        Incorrect(R.raw.match_wrong_answer),
    }

    private var soundPool: SoundPool? = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(audioAttributes)
        .build()
    private val soundIds = HashMap<Sound, Int>()
    private val streamIds = HashSet<Int>()

    init {
        // SoundPool.load is asynchronous, so a play right after construction may find the sample
        // not yet ready.
        Sound.values().forEach { sound -> soundPool?.let { soundIds[sound] = it.load(context, sound.resId, 1) } }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = release()
        })
    }

    fun play(sound: Sound) {
        val pool = soundPool ?: return
        val id = soundIds[sound] ?: return
        val stream = pool.play(id, 1f, 1f, 1, 0, 1f)
        // A stream id of 0 means playback did not start, so it is not recorded.
        if (stream != 0) streamIds.add(stream)
    }

    fun stopAll() {
        streamIds.forEach { soundPool?.stop(it) }
        streamIds.clear()
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        streamIds.clear()
    }
}
