/*
 * Maps each view-model event to UI changes. Loading starts the spinner and hides the end controls
 * and main text, Success stops the spinner, and End reveals the end controls. The tooltip and
 * animal events call fragment helpers.
 */
package lib.lannovik.aichat.ui

import androidx.core.view.isGone
import androidx.core.view.isVisible
import lib.lannovik.R

internal fun ResponseGptFragment.observeEvent(event: ResponseGptViewModel.Event) {
    if (event is ResponseGptViewModel.Event.Loading) {
        binding.lottieLoading.apply {
            playAnimation()
            isVisible = true
        }
        binding.groupEnd.isGone = true
        binding.line4.isGone = true
        binding.fieldContinue.isGone = true

        binding.txtMain.text = ""
    } else if (event == ResponseGptViewModel.Event.Success) {
        binding.lottieLoading.apply {
            cancelAnimation()
            isGone = true
        }

    } else if (event == ResponseGptViewModel.Event.End) {
        binding.groupEnd.isVisible = true
        // The divider appears only with an example sentence; otherwise it stays hidden from
        // Loading.
        if (viewModel.curExampleSentence.value != null) {
            binding.line4.isVisible = true
        }
        binding.fieldContinue.isGone = !viewModel.canShowContinue.value
    } else if (event == ResponseGptViewModel.Event.ShowToolTip) {
        showAIGuide()
    } else if (event is ResponseGptViewModel.Event.ShowAnimalLottie) {
        // An idx of 1 picks the second animal animation; any other value picks the first.
        val suffix = if (event.idx == 1) {
            R.raw.lottie_ai_animal_2
        } else {
            R.raw.lottie_ai_animal_1
        }
        setAnimalLottie(suffix)
    }
}
