/*
 * Shows the pause menu through data binding against CommonMistakesPauseViewModel. It turns each
 * event the view model sends into an action on the dialog or its host: closing, replaying the
 * tutorial, leaving, resetting the saved round or opening the background picker. Events are
 * collected only while the view is at least started.
 */
package lib.lannovik.games.commonmistakes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.lannovik.R
import lib.lannovik.databinding.FragmentCommonMistakesPauseDialogBinding
import lib.lannovik.games.EditBackgroundActivity
import lib.lannovik.games.saves.UserDataManager
import lib.page.core.util.BaseCoreDialogFragment

// The pause menu of the common-mistakes game, in the form of WaddlePauseFragment.
class CommonMistakesPauseDialogFragment : BaseCoreDialogFragment() {
    /**
     * Held only between onCreateView and onDestroyView, so the fragment does not keep a destroyed
     * view alive.
     */
    private var _binding: FragmentCommonMistakesPauseDialogBinding? = null
    private val viewModel: CommonMistakesPauseViewModel by viewModels()

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme_Result

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCommonMistakesPauseDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // With the view's lifecycle owner, the layout's bound values stop updating once the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                when (it) {
                    CommonMistakesPauseViewModel.Event.Close -> dismiss()
                    // Requires CommonMistakesActivity as host; the cast throws ClassCastException
                    // under any other activity.
                    CommonMistakesPauseViewModel.Event.ReplayTutorial -> {
                        dismiss()
                        (requireActivity() as CommonMistakesActivity).showTutorial()
                    }
                    CommonMistakesPauseViewModel.Event.GoToHome -> requireActivity().finish()
                    // Reset: the saved round is dropped and the screen starts over.
                    CommonMistakesPauseViewModel.Event.ShowResetConfirm -> {
                        // Deleted before recreate, so the rebuilt activity finds no saved round to
                        // restore.
                        UserDataManager.deleteMistakeData()
                        dismiss()
                        requireActivity().recreate()
                    }
                    // Passes this game's background-image key to the editor under
                    // EditBackgroundActivity.KEY.
                    CommonMistakesPauseViewModel.Event.SelectImages -> startActivity(
                        Intent(requireContext(), EditBackgroundActivity::class.java)
                            .putExtra(EditBackgroundActivity.KEY, "COMMON_MISTAKE_BACKGROUND_IMAGE_URIS")
                    )
                }
            }
        }
    }
}
