/*
 * Runs the game settings screen. It builds its view model with hand-made dependencies, binds that
 * view model to the inflated layout, and sends the view model's events to
 * GameSettingsActivityEventCollector while the activity is at least STARTED. Google sign-in
 * results come back through googleSignInContract and go to the view model's
 * onGoogleSignInComplete. Back presses run the normal back behaviour first and are then logged.
 */
package lib.lannovik.games

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.lannovik.LockScreenActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.databinding.ActivityGameSettingsBinding

class GameSettingsActivity : LockScreenActivity2() {
    /**
     * A custom factory is needed because the view model takes constructor arguments. Any other
     * requested class throws IllegalArgumentException. The provider caches the instance, so these
     * repositories are built once per view model, not on each configuration change.
     */
    private val viewModel by viewModels<GameSettingsViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(GameSettingsViewModel::class.java)) {
                    throw IllegalArgumentException()
                }
                return GameSettingsViewModel(
                    GoogleSignInRepository(this@GameSettingsActivity),
                    GameSettingRepository(),
                    GetCategoryUseCase(this@GameSettingsActivity)
                ) as T
            }
        }
    }

    /**
     * This is registered as a field initializer because result launchers must be registered before
     * the activity is STARTED. The returned intent can be null, and it is passed on unchanged.
     */
    internal val googleSignInContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onGoogleSignInComplete(result.data)
        }
    private lateinit var binding: ActivityGameSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets the view model and the activity as lifecycle owner, so layout
        // expressions can call the view model and observe lifecycle-aware values.
        binding = ActivityGameSettingsBinding.inflate(layoutInflater).apply {
            viewModel = this@GameSettingsActivity.viewModel
            lifecycleOwner = this@GameSettingsActivity
        }
        setContentView(binding.root)

        // flowWithLifecycle stops collecting below STARTED and restarts on return, so events never
        // reach a stopped screen.
        lifecycleScope.launch {
            viewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.Default)
                .collect(GameSettingsActivityEventCollector(this@GameSettingsActivity))
        }

        updateBannerBottom(binding.main, binding.fieldBanner.id, binding.fieldContent.id)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling this callback first makes the dispatcher fall through to the next
                // handler, finishing the activity by default, instead of calling this method
                // again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()

                EventLogger.sendEventLog("game_main_settings_back_pressed")
            }
        })
    }
}
