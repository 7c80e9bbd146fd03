package lib.lannovik.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.games.ChooseGameActivity

/**
 * The banner's pages repeat without end (the banner only ever moves forward), so position p shows
 * items[p % getRealCount()]. A tap logs the banner's [tag] and opens the game hub.
 */
class GameInviteBannerAdapter(private val items: List<GameBannerItem>, private val tag: String) :
    RecyclerView.Adapter<GameInviteBannerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val inside: ImageView = view.findViewById(R.id.img_inside)!!
        val title: TextView = view.findViewById(R.id.text_game_title)!!
        val description: TextView = view.findViewById(R.id.text_game_desc)!!
        val image: ImageView = view.findViewById(R.id.img_game)!!
    }

    fun getRealCount(): Int = items.size

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_invite_banner, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position % items.size]
        holder.itemView.setBackgroundResource(item.backgroundRes)
        holder.inside.setImageResource(item.insideRes)
        holder.title.text = item.title
        holder.description.text = item.description
        holder.image.setImageResource(item.imageRes)
        holder.itemView.onThrottleClick {
            EventLogger.sendEventLog("game_invite_banner_click_$tag")
            val context = it.context
            context.startActivity(Intent(context, ChooseGameActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
