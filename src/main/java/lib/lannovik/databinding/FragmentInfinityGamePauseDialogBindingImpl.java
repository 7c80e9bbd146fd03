/*
 * Binds the infinity-game pause dialog's settings views to an InfinityGamePauseViewModel and sends
 * the dialog's clicks back to it. The view model's StateFlow is observed as local field 0. A
 * change reported with fieldId BR.a sets dirty bit 0x1, setViewModel sets 0x2 and invalidateAll
 * sets 0x4. executeBindings reads one State snapshot and pushes its flags into switch backgrounds,
 * check boxes, label selection and the details layout's visibility; bit 0x4 alone installs the
 * click listeners and the scroll outline. Eleven listener objects carry source ids 1 to 11, and
 * _internalCallbackOnClick turns each id into a view-model call.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import lib.lannovik.BR;
import lib.lannovik.R;
import lib.lannovik.games.BindingAdaptersKt;
import lib.lannovik.generated.callback.OnClickListener;

public class FragmentInfinityGamePauseDialogBindingImpl extends FragmentInfinityGamePauseDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids listed here fill bindings slots 19 to 36. Slots 1 to 18 hold the views that receive
        // bound values or listeners; mapBindings locates them without this table, and the
        // constructor resets their tags.
        sViewsWithIds.put(R.id.constraintLayout5, 19);
        sViewsWithIds.put(R.id.textView46, 20);
        sViewsWithIds.put(R.id.bgm_icon, 21);
        sViewsWithIds.put(R.id.bgm_text, 22);
        sViewsWithIds.put(R.id.effect_sound_icon, 23);
        sViewsWithIds.put(R.id.effect_sound_text, 24);
        sViewsWithIds.put(R.id.pronunciation_icon, 25);
        sViewsWithIds.put(R.id.pronunciation_text, 26);
        sViewsWithIds.put(R.id.vibration_icon, 27);
        sViewsWithIds.put(R.id.vibration_text, 28);
        sViewsWithIds.put(R.id.features, 29);
        sViewsWithIds.put(R.id.select_level, 30);
        sViewsWithIds.put(R.id.reset_level, 31);
        sViewsWithIds.put(R.id.select_images, 32);
        sViewsWithIds.put(R.id.replay_tutorial, 33);
        sViewsWithIds.put(R.id.close, 34);
        sViewsWithIds.put(R.id.constraintLayout2, 35);
        sViewsWithIds.put(R.id.go_to_home, 36);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * The row containers at slots 2, 5, 7, 9 and 11 are kept only to receive click listeners in
     * the 0x4 pass of executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container11;
    /**
     * label17 and label18 are the Custom and Default background choices. executeBindings selects
     * the one that matches the State's background image type, and clicking either one sends that
     * type to the view model.
     */
    @NonNull
    private final android.widget.TextView label17;
    @NonNull
    private final android.widget.TextView label18;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container2;
    /**
     * Shown or hidden from the State's featureExpanded flag, in step with the dropdown icon
     * imageView14.
     */
    @NonNull
    private final android.widget.LinearLayout detailsLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener ttsRowListener;
    /**
     * Each listener field wraps this binding with a fixed source id set in the constructor. A row
     * and a check box can share a feature: bgmRowListener (2) and featureBgmListener (6) both end
     * in onToggleFeature(BGM).
     */
    @Nullable
    private final android.view.View.OnClickListener featureSoundListener;
    @Nullable
    private final android.view.View.OnClickListener vibrationRowListener;
    @Nullable
    private final android.view.View.OnClickListener soundAndVibrationListener;
    @Nullable
    private final android.view.View.OnClickListener featureTtsListener;
    @Nullable
    private final android.view.View.OnClickListener featureVibrationListener;
    @Nullable
    private final android.view.View.OnClickListener bgmRowListener;
    @Nullable
    private final android.view.View.OnClickListener customImageListener;
    @Nullable
    private final android.view.View.OnClickListener featureBgmListener;
    @Nullable
    private final android.view.View.OnClickListener effectSoundRowListener;
    @Nullable
    private final android.view.View.OnClickListener defaultImageListener;

    public FragmentInfinityGamePauseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 sizes the array: the root at 0, the eighteen bound views at 1 to 18, and the eighteen
        // id-only views at 19 to 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentInfinityGamePauseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the number of observed fields. It matches the single StateFlow that
        // executeBindings registers at local field id 0 and that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (lib.lannovik.games.SolidButton) bindings[36]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[28]
            );
        // The bound views' tags were needed only so mapBindings could find them, so each is reset
        // to null once its reference is held.
        this.bgmSwitch.setTag(null);
        this.effectSoundSwitch.setTag(null);
        this.featureBgm.setTag(null);
        this.featureSound.setTag(null);
        this.featureTts.setTag(null);
        this.featureVibration.setTag(null);
        this.imageView14.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.container11.setTag(null);
        this.label17 = (android.widget.TextView) bindings[17];
        this.label17.setTag(null);
        this.label18 = (android.widget.TextView) bindings[18];
        this.label18.setTag(null);
        this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.container2.setTag(null);
        this.detailsLayout = (android.widget.LinearLayout) bindings[4];
        this.detailsLayout.setTag(null);
        this.container5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.container5.setTag(null);
        this.container7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.container7.setTag(null);
        this.container9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.container9.setTag(null);
        this.pronunciationSwitch.setTag(null);
        this.scroll.setTag(null);
        this.vibrationSwitch.setTag(null);
        setRootTag(root);
        // listeners
        ttsRowListener = new OnClickListener(this, 4);
        // These ids are the values that _internalCallbackOnClick switches on, so changing one
        // means changing its case too. For example, featureSoundListener's 7 leads to
        // onToggleFeature(EffectSound).
        featureSoundListener = new OnClickListener(this, 7);
        vibrationRowListener = new OnClickListener(this, 5);
        soundAndVibrationListener = new OnClickListener(this, 1);
        featureTtsListener = new OnClickListener(this, 9);
        featureVibrationListener = new OnClickListener(this, 8);
        bgmRowListener = new OnClickListener(this, 2);
        customImageListener = new OnClickListener(this, 10);
        featureBgmListener = new OnClickListener(this, 6);
        effectSoundRowListener = new OnClickListener(this, 3);
        defaultImageListener = new OnClickListener(this, 11);
        // invalidateAll comes after the listeners are built, because the first pass it schedules
        // attaches them through bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x4 only. Because 0x4 lies inside the
                // 0x7 mask, that first pass also refreshes every state-dependent view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any bit is set, for example 0x1 after a StateFlow change that has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.L is accepted. An object of another type makes the cast throw
        // ClassCastException, while null passes through to setViewModel.
        if (BR.L == variableId) {
            setViewModel((lib.lannovik.games.infinity.InfinityGamePauseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGamePauseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The bit is set under the lock before requestRebind, so the scheduled pass sees 0x2 and
        // reads the new view model's StateFlow.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.L);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the StateFlow registered in executeBindings. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGamePauseViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGamePauseViewModel.State> ViewModelStateFlow, int fieldId) {
        // Only a change reported as BR.a marks bit 0x1 and returns true, which makes the caller
        // request a rebind. Any other fieldId leaves the flags untouched.
        if (fieldId == BR.a) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works from one object even
        // if setViewModel runs meanwhile.
        lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
        // These defaults stay when the view model, its StateFlow or the State is null: every
        // boolean false, the details layout GONE and neither background label selected.
        boolean viewModelCustomSelected = false;
        int viewModelDetailsLayoutVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelVibrationBoolean = false;
        lib.lannovik.games.EditBackgroundViewModel.BackgroundImage viewModelBackgroundImageCustomLibLannovikGamesEditBackgroundViewModelBackgroundImage = null;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGamePauseViewModel.State> stateFlowValue = null;
        boolean viewModelDetailsLayoutVisible = false;
        boolean viewModelTtsBoolean = false;
        lib.lannovik.games.infinity.InfinityGamePauseViewModel.State viewModelStateFlowValue = null;
        boolean viewModelBgmSwitchBoolean = false;
        boolean viewModelDefaultSelected = false;
        boolean viewModelEffectSoundSwitchBoolean = false;

        // Bits 0x1, 0x2 and 0x4 all mean the State may differ, so any one of them causes it to be
        // read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.stateFlow
                    stateFlowValue = viewModel.getStateFlow();
                }

                // The registration is refreshed on each such pass, so it follows whichever
                // StateFlow the current view model returns, or null when there is no view model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlowValue);


                // The value is read after the flow is registered, so a later emission reaches
                // onChangeViewModelStateFlow and schedules another pass.
                if (stateFlowValue != null) {
                    // read viewModel.stateFlow.getValue()
                    viewModelStateFlowValue = stateFlowValue.getValue();
                }


                // All six values come from this one State object, so the views bound below always
                // reflect a single emission.
                if (viewModelStateFlowValue != null) {
                    // read viewModel.stateFlow.getValue().e()
                    viewModelDetailsLayoutVisible = viewModelStateFlowValue.getFeatureExpanded();
                    // read viewModel.stateFlow.getValue().g()
                    viewModelVibrationBoolean = viewModelStateFlowValue.getEffectVibration();
                    // read viewModel.stateFlow.getValue().b()
                    viewModelBackgroundImageCustomLibLannovikGamesEditBackgroundViewModelBackgroundImage = viewModelStateFlowValue.getBackgroundImageType();
                    // read viewModel.stateFlow.getValue().d()
                    viewModelEffectSoundSwitchBoolean = viewModelStateFlowValue.getEffectSoundEnabled();
                    // read viewModel.stateFlow.getValue().f()
                    viewModelTtsBoolean = viewModelStateFlowValue.getTtsEnabled();
                    // read viewModel.stateFlow.getValue().c()
                    viewModelBgmSwitchBoolean = viewModelStateFlowValue.getBgmEnabled();
                }


                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelDetailsLayoutVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModel.stateFlow.getValue().e() ? View.VISIBLE : View.GONE
                viewModelDetailsLayoutVisibleViewGONEViewVISIBLE = ((viewModelDetailsLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.stateFlow.getValue().b() == lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default
                viewModelDefaultSelected = (viewModelBackgroundImageCustomLibLannovikGamesEditBackgroundViewModelBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default);
                // read viewModel.stateFlow.getValue().b() == lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom
                viewModelCustomSelected = (viewModelBackgroundImageCustomLibLannovikGamesEditBackgroundViewModelBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom);
        }
        // Each toggle's boolean drives two views: bgmSwitch and featureBgm, effectSoundSwitch and
        // featureSound, pronunciationSwitch and featureTts, vibrationSwitch and featureVibration.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdaptersKt.bindSwitchBackground(this.bgmSwitch, viewModelBgmSwitchBoolean);
            BindingAdaptersKt.bindSwitchBackground(this.effectSoundSwitch, viewModelEffectSoundSwitchBoolean);
            CompoundButtonBindingAdapter.setChecked(this.featureBgm, viewModelBgmSwitchBoolean);
            CompoundButtonBindingAdapter.setChecked(this.featureSound, viewModelEffectSoundSwitchBoolean);
            CompoundButtonBindingAdapter.setChecked(this.featureTts, viewModelTtsBoolean);
            CompoundButtonBindingAdapter.setChecked(this.featureVibration, viewModelVibrationBoolean);
            // The dropdown icon and detailsLayout both follow featureExpanded. For example, true
            // gives VISIBLE and false gives GONE.
            BindingAdaptersKt.bindDropdownIcon(this.imageView14, viewModelDetailsLayoutVisible);
            // With type Custom only label17 is selected, and with Default only label18. Any other
            // value, including null, selects neither.
            this.label17.setSelected(viewModelCustomSelected);
            this.label18.setSelected(viewModelDefaultSelected);
            this.detailsLayout.setVisibility(viewModelDetailsLayoutVisibleViewGONEViewVISIBLE);
            BindingAdaptersKt.bindSwitchBackground(this.pronunciationSwitch, viewModelTtsBoolean);
            BindingAdaptersKt.bindSwitchBackground(this.vibrationSwitch, viewModelVibrationBoolean);
        }
        // Bit 0x4 is set only by invalidateAll. Listeners and the outline are therefore applied on
        // the constructor's first pass and after any later invalidateAll, but not on state
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.featureBgm.setOnClickListener(featureBgmListener);
            this.featureSound.setOnClickListener(featureSoundListener);
            this.featureTts.setOnClickListener(featureTtsListener);
            this.featureVibration.setOnClickListener(featureVibrationListener);
            this.container11.setOnClickListener(vibrationRowListener);
            this.label17.setOnClickListener(customImageListener);
            this.label18.setOnClickListener(defaultImageListener);
            this.container2.setOnClickListener(soundAndVibrationListener);
            this.container5.setOnClickListener(bgmRowListener);
            this.container7.setOnClickListener(effectSoundRowListener);
            this.container9.setOnClickListener(ttsRowListener);
            BindingAdaptersKt.bindRoundedOutline(this.scroll, 30.0F);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Routes a click by the source id its listener got in the constructor. Each case reads
        // mViewModel into a local and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.stateFlow.getValue()
                lib.lannovik.games.infinity.InfinityGamePauseViewModel.State viewModelStateFlowValue = null;
                // viewModel.stateFlow
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGamePauseViewModel.State> viewModelStateFlow = null;
                // viewModel.stateFlow.getValue().e()
                boolean viewModelStateFlowValueE = false;
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Source 1 comes from container2. It needs a non-null view model, StateFlow and
                // State; if any of them is null, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // read viewModel.stateFlow
                    viewModelStateFlow = viewModel.getStateFlow();

                    if (viewModelStateFlow != null) {
                        // read viewModel.stateFlow.getValue()
                        viewModelStateFlowValue = viewModelStateFlow.getValue();

                        viewModelJavaLangObjectNull = (viewModelStateFlowValue) != (null);
                        if (viewModelJavaLangObjectNull) {


                            // read viewModel.stateFlow.getValue().e()
                            viewModelStateFlowValueE = viewModelStateFlowValue.getFeatureExpanded();

                            // Passes featureExpanded as read now, without negating it here.
                            viewModel.onToggleSoundAndVibration(viewModelStateFlowValueE);
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 2 is the BGM row, container5. Source 6 from the featureBgm check box
                    // makes the same call.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.BGM);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 3 is the effect-sound row, container7, and matches source 7 from
                    // featureSound.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.EffectSound);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 4 is container9 and matches source 9 from featureTts.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.TTS);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 5 is container11 and matches source 8 from featureVibration.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.Vibration);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The featureBgm check box gives the same call as the BGM row. Its checked
                    // state is then reset from the State on the next pass.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.BGM);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The featureSound check box makes the same call as source 3.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.EffectSound);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The featureVibration check box makes the same call as source 5.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.Vibration);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The featureTts check box makes the same call as source 4.
                    viewModel.onToggleFeature(lib.lannovik.games.infinity.InfinityGamePauseViewModel.Feature.TTS);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom
                lib.lannovik.games.EditBackgroundViewModel.BackgroundImage editBackgroundViewModelBackgroundImageCustom = null;
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom
                    editBackgroundViewModelBackgroundImageCustom = lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom;

                    // Source 10 comes from label17 and sends Custom. label17 shows as selected
                    // only once the State's background type is Custom and a pass has run.
                    viewModel.onClickBackgroundImageType(editBackgroundViewModelBackgroundImageCustom);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default
                lib.lannovik.games.EditBackgroundViewModel.BackgroundImage editBackgroundViewModelBackgroundImageDefault = null;
                // viewModel
                lib.lannovik.games.infinity.InfinityGamePauseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default
                    editBackgroundViewModelBackgroundImageDefault = lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default;

                    // Source 11 comes from label18 and sends Default. As with source 10, the
                    // label's selection follows the State on the next pass, not the click itself.
                    viewModel.onClickBackgroundImageType(editBackgroundViewModelBackgroundImageDefault);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
