package lib.lannovik.games

import java.util.Locale

// Drops the entered word from both hint queues; only the thunder queue's outcome is returned.
internal fun AlphaCrossActivity.checkCorrectHints(input: String): Boolean? {
    binding.quizPageFiled.hammerHintQueue
        .takeIf { it.isNotEmpty() }
        ?.removeAll { hammerHint ->
            input.lowercase(Locale.ROOT) ==
                    hammerHint.word.lowercase(Locale.ROOT)
        }

    // Returns null if the thunder queue is empty, otherwise whether any hint matched. Locale.ROOT
    // keeps case folding the same on every device locale.
    return binding.quizPageFiled.thunderHintQueue
        .takeIf { it.isNotEmpty() }
        ?.removeAll { thunderHint ->
            input.lowercase(Locale.ROOT) ==
                    thunderHint.word.lowercase(Locale.ROOT)
        }
}
