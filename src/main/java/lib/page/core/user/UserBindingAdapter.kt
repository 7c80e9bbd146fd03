/*
 * Shows or hides a memo panel and fills it from one UserContent row: the memo text, an icon and a
 * label chosen by the row's type string. The panel is hidden first and made visible only when a
 * row is given and checked is true, so either a null row or checked false leaves it gone.
 */
package lib.page.core.user

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import lib.page.core.R

object UserBindingAdapter {
    fun bindMyMemo(view: ViewGroup, checked: Boolean, userContent: UserContent?) {
        view.visibility = View.GONE
        userContent?.let {
            if (checked) {
                view.visibility = View.VISIBLE
                // The memo text view is required: if the layout has no txt_my_memo the !! throws,
                // while the type icon and label below use ?. and are skipped silently when
                // missing.
                val txtMyMemo = view.findViewById<TextView>(R.id.txt_my_memo)!!
                txtMyMemo.text = it.content

                // "pray", "goal" and any unknown type all get the mylist title; only the icon
                // differs. For example, type "memo" falls to else and shows ic_goals_list with
                // my_delivery_main_mylist_title, the same as "goal".
                when (it.type) {
                    "pray" -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.icon_pray_floating)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mylist_title)
                    }
                    "goal" -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.ic_goals_list)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mylist_title)
                    }
                    "todo" -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.ic_todo_list)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mytodo_title)
                    }
                    "note" -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.ic_note_list)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mynote_title)
                    }
                    "wish" -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.ic_wish_list)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mywish_title)
                    }
                    else -> {
                        view.findViewById<ImageView>(R.id.img_my_memo_type)?.setImageResource(R.drawable.ic_goals_list)
                        view.findViewById<TextView>(R.id.txt_my_memo_type)?.text =
                            view.context.getString(R.string.my_delivery_main_mylist_title)
                    }
                }
            }
        }
    }
}
