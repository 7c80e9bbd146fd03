package lib.lannovik.infobox.sentenceword

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R

/**
 * The sentence-words infobox: a header and the list the sub fills with one row per word of the
 * sentence.
 */
class LayoutInfoboxSentenceWord(context: Context) : LinearLayout(context) {
    internal val header_info: TextView
    internal val contents: LinearLayout

    init {
        inflate(context, R.layout.infobox_sentence_word, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        header_info = findViewById(R.id.header_info)!!
        contents = findViewById(R.id.contents)!!
    }
}
