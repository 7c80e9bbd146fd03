package lib.lannovik.aichatbot.ui.components

import lib.lannovik.aichatbot.data.ui.Sentence

/** What the hint box under a user's message shows. */
enum class InfoState { None, Correction, History, Tip }

typealias InfoPair = Pair<Sentence, InfoState>
