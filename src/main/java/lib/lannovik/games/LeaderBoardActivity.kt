/*
 * Shows a data-bound leaderboard screen whose buttons reach this activity as view model events,
 * which either finish it, open settings or start a share. ScoreListAdapter renders ScoreData rows
 * in the rank list. Sharing opens a system chooser that carries a PendingIntent broadcast of
 * shareToFriendAction, and each value from the share flow goes to a new ShareSuccessHandler. A
 * separate buffered channel shows the share success dialog once for each signal it receives.
 */
package lib.lannovik.games

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.databinding.ActivityLeaderBoardBinding
import lib.lannovik.databinding.ItemScoreDataBinding

/**
 * The word-search ranking: the top scores of this app's package from Firestore UserScores
 * (through ScoreConn) and the player's own best score and rank.
 */
class LeaderBoardActivity : LockScreenActivity2() {

    /**
     * One UserScores record. ScoreConn fills it from the document fields; the list item reads
     * name/profileUrl/isMine, which are the same values.
     */
    data class ScoreData(
        val game: Int = 0,
        val score: Int = 0,
        val stage: Int = -1,
        val combo: Int = 0,
        val time: Long = 0L,
        val nick: String = "",
        val photoUrl: String = "",
        val leaderBoardVersion: Long? = null,
        val isMe: Boolean = false,
        val rank: Int = 0,
    ) {
        /**
         * Sets only nick and rank; every other field keeps its default, so stage is -1 and score
         * is 0.
         */
        constructor(rank: Int, nickName: String) : this(nick = nickName, rank = rank)

        /**
         * name, profileUrl, userId and isMine read nick, photoUrl, nick and isMe; bestScore widens
         * score to Long and is never null.
         */
        val name: String get() = nick
        val profileUrl: String get() = photoUrl
        val userId: String get() = nick
        val isMine: Boolean get() = isMe
        val bestScore: Long? get() = score.toLong()
    }

    class ScoreListAdapter : ListAdapter<ScoreData, ScoreListAdapter.ViewHolder>(Diff()) {
        class ViewHolder(val binding: ItemScoreDataBinding) : RecyclerView.ViewHolder(binding.root)

        class Diff : DiffUtil.ItemCallback<ScoreData>() {
            /**
             * Rows are matched by nick alone, and areContentsTheSame then compares every field
             * through data class equality, so a changed score rebinds the matched row.
             */
            override fun areItemsTheSame(oldItem: ScoreData, newItem: ScoreData) = oldItem.nick == newItem.nick
            override fun areContentsTheSame(oldItem: ScoreData, newItem: ScoreData) = oldItem == newItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemScoreDataBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.scoreData = getItem(position)
            // The rank shown comes from the list position, not from ScoreData.rank; the third row
            // shows 3.
            holder.binding.rankInt = position + 1
            // Applies the new values at once, so a recycled row does not briefly show its previous
            // item.
            holder.binding.executePendingBindings()
        }
    }

    lateinit var binding: ActivityLeaderBoardBinding
    val viewModel: LeaderBoardViewModel by viewModels { LeaderBoardViewModelFactory() }
    /**
     * With a buffer, senders do not suspend until it fills, and receiveAsFlow hands each signal to
     * one collector only once.
     */
    val showShareSuccessDialog = Channel<Unit>(Channel.BUFFERED)
    val shareToFriendAction: String get() = "$packageName.SHARE_LEADER_BOARD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderBoardBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        // Needed for LiveData used in the layout to update the views.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.rankList.addItemDecoration(LeaderBoardItemDecoration(this))

        // Runs until the activity is destroyed; Back and PlayGame both just finish this screen.
        lifecycleScope.launch {
            viewModel.eventFlow.collect {
                when (it) {
                    LeaderBoardViewModel.Event.Back -> finish()
                    LeaderBoardViewModel.Event.GoToSettings -> startActivity(Intent(this@LeaderBoardActivity, GameSettingsActivity::class.java))
                    LeaderBoardViewModel.Event.PlayGame -> finish()
                    LeaderBoardViewModel.Event.ShareToFriends -> shareToFriends()
                }
            }
        }
        // A share that reaches a target app comes back as a broadcast of shareToFriendAction.
        lifecycleScope.launch {
            // A new ShareSuccessHandler is built for every value the flow emits.
            callbackFlow { collectShareReceiver(this@LeaderBoardActivity) }.collect { ShareSuccessHandler(this@LeaderBoardActivity).handle(it) }
        }
        lifecycleScope.launch {
            showShareSuccessDialog.receiveAsFlow().collect {
                // No tag lookup is made first, so two buffered signals show two dialogs.
                ShareGameSuccessDialogFragment().show(supportFragmentManager, "ShareGameSuccessDialogFragment")
            }
        }
    }

    private fun shareToFriends() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
        // setPackage limits the broadcast to this app; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent, and FLAG_MUTABLE lets the system fill in the chosen target.
        val callback = PendingIntent.getBroadcast(
            this, 0, Intent(shareToFriendAction).setPackage(packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // The system sends the callback only after the user picks a target app.
        startActivity(Intent.createChooser(send, null, callback.intentSender))
    }
}
