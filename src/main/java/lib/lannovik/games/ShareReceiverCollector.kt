/*
 * Feeds share results into a Boolean channel. It registers a ShareBroadcastReceiver for the
 * activity's shareToFriendAction and hands the receiver this producer scope. It keeps the receiver
 * registered until the channel closes, then unregisters it from the same activity.
 */
package lib.lannovik.games

import android.content.IntentFilter

import androidx.core.content.ContextCompat

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 *  共有成功時のブロードキャストレシーバーを登録
 *  　*　[awaitClose] BroadcastReceiverの登録解除
 */
internal suspend fun ProducerScope<Boolean>.collectShareReceiver(activity: LeaderBoardActivity) {
    // ブロードキャストレシーバーを生成
    val receiver = ShareBroadcastReceiver(activity, this)

    // ブロードキャストレシーバーのインテントフィルターを生成
    val intentFilter = IntentFilter().apply {
        addAction(activity.shareToFriendAction)
    }

    // レシーバーを登録
    ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    // awaitClose suspends until the channel is closed or cancelled, so the receiver stays
    // registered for exactly as long as the results are being collected.
    awaitClose {
        unregisterReceiver(activity, receiver)
    }
}

private fun unregisterReceiver(
    activity: LeaderBoardActivity,
    receiver: ShareBroadcastReceiver
) = activity.unregisterReceiver(receiver)
