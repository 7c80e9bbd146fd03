/*
 * Binds the pause dialog of the common-mistakes game to a CommonMistakesPauseViewModel. It drives
 * four switch backgrounds (BGM, effect sound, pronunciation, vibration), an expandable
 * sound-and-vibration section with its dropdown icon, two selectable background-image options, and
 * click handlers for toggles, background choice, level reset, tutorial replay, close and going
 * home. The state StateFlow is observed as local field 0; its emissions set dirty bit 0x1, and
 * executeBindings then rereads every state-derived value in one pass. Bit 0x2 marks a new view
 * model and 0x4 a full invalidation. Twelve click listeners dispatch through
 * _internalCallbackOnClick by source id, each reading the current view model and, where needed,
 * its current state at click time.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

public class FragmentCommonMistakesPauseDialogBindingImpl extends FragmentCommonMistakesPauseDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These eleven views, in slots 20 to 30, have ids but no bound expressions. mapBindings
        // places each in the slot given here so the super constructor can expose it as a field.
        sViewsWithIds.put(R.id.constraintLayout5, 20);
        sViewsWithIds.put(R.id.textView46, 21);
        sViewsWithIds.put(R.id.bgm_icon, 22);
        sViewsWithIds.put(R.id.bgm_text, 23);
        sViewsWithIds.put(R.id.effect_sound_icon, 24);
        sViewsWithIds.put(R.id.effect_sound_text, 25);
        sViewsWithIds.put(R.id.pronunciation_icon, 26);
        sViewsWithIds.put(R.id.pronunciation_text, 27);
        sViewsWithIds.put(R.id.vibration_icon, 28);
        sViewsWithIds.put(R.id.vibration_text, 29);
        sViewsWithIds.put(R.id.constraintLayout2, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    public FragmentCommonMistakesPauseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the 31 slots, indices 0 to 19 are views found by binding tag and 20 to 30 are the
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentCommonMistakesPauseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field slot, for the state StateFlow.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (lib.lannovik.games.SolidButton) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[29]
            );
        this.bgmSwitch.setTag(null);
        this.effectSoundSwitch.setTag(null);
        this.goToHome.setTag(null);
        this.imageView14.setTag(null);
        // The root, the clickable row containers, the two background-image labels and the close
        // image have no field in the parent type. They are kept here because only this class
        // attaches listeners and selection state to them.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.pronunciationSwitch.setTag(null);
        this.replayTutorial.setTag(null);
        this.scroll.setTag(null);
        this.selectImages.setTag(null);
        this.selectLevel.setTag(null);
        this.vibrationSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        mCallback55 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback62 = new lib.lannovik.generated.callback.OnClickListener(this, 8);
        mCallback56 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback63 = new lib.lannovik.generated.callback.OnClickListener(this, 9);
        mCallback57 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback65 = new lib.lannovik.generated.callback.OnClickListener(this, 11);
        mCallback64 = new lib.lannovik.generated.callback.OnClickListener(this, 10);
        mCallback60 = new lib.lannovik.generated.callback.OnClickListener(this, 6);
        mCallback58 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback66 = new lib.lannovik.generated.callback.OnClickListener(this, 12);
        mCallback61 = new lib.lannovik.generated.callback.OnClickListener(this, 7);
        // Runs one full pass so listeners, the outline and initial state all get applied, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces the all-ones starting value. 0x4 lies inside the 0x7
                // mask, so a full pass also recomputes every state value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; other ids return false so the caller knows this
        // layout has no such variable.
        if (lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside 0x7 but not 0x4, so a new view model refreshes all
            // state-derived views without reattaching listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State> ViewModelState, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1 and asks for a rebind; other field ids
        // return false.
        if (fieldId == lib.lannovik.BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets its bit afresh and gets its own pass.
            mDirtyFlags = 0;
        }
        lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;
        // These defaults are what the views receive when there is no view model, flow or value. In
        // that case every switch shows disabled, the section is collapsed (GONE), and neither
        // background option is selected.
        boolean viewModelStateSoundAndVibrationExpanded = false;
        boolean viewModelStateVibrationEnabled = false;
        int viewModelStateSoundAndVibrationExpandedViewVISIBLEViewGONE = 0;
        boolean viewModelStatePronunciationEnabled = false;
        boolean viewModelStateEffectSoundEnabled = false;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State> viewModelState = null;
        boolean viewModelStateBgmEnabled = false;
        lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State viewModelStateGetValue = null;
        lib.lannovik.games.EditBackgroundViewModel.BackgroundImage viewModelStateBackgroundImage = null;
        boolean viewModelStateBackgroundImageDefault = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel.state
                viewModelState = (viewModel != null) ? viewModel.getState() : null;

                // Points slot 0 at the current flow, or at nothing when it is null, so only the
                // current view model's emissions set bit 0x1.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);
                // read viewModel.getState().getValue()
                viewModelStateGetValue = (viewModelState != null) ? viewModelState.getValue() : null;


                // All six values come from one snapshot of the state, so the switches, section and
                // options are mutually consistent for that emission.
                if (viewModelStateGetValue != null) {
                    // read viewModel.getState().getValue().isSoundAndVibrationExpanded()
                    viewModelStateSoundAndVibrationExpanded = viewModelStateGetValue.isSoundAndVibrationExpanded();
                    // read viewModel.getState().getValue().isVibrationEnabled()
                    viewModelStateVibrationEnabled = viewModelStateGetValue.isVibrationEnabled();
                    // read viewModel.getState().getValue().getBackgroundImage()
                    viewModelStateBackgroundImage = viewModelStateGetValue.getBackgroundImage();
                    // read viewModel.getState().getValue().isEffectSoundEnabled()
                    viewModelStateEffectSoundEnabled = viewModelStateGetValue.isEffectSoundEnabled();
                    // read viewModel.getState().getValue().isPronunciationEnabled()
                    viewModelStatePronunciationEnabled = viewModelStateGetValue.isPronunciationEnabled();
                    // read viewModel.getState().getValue().isBgmEnabled()
                    viewModelStateBgmEnabled = viewModelStateGetValue.isBgmEnabled();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateSoundAndVibrationExpanded) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModelStateBackgroundImage == BackgroundImage.Default
                viewModelStateBackgroundImageDefault = (viewModelStateBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default);
        }
        // batch finished

        boolean viewModelStateBackgroundImageCustom = false;
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModelStateSoundAndVibrationExpanded ? View.VISIBLE : View.GONE
                viewModelStateSoundAndVibrationExpandedViewVISIBLEViewGONE = ((viewModelStateSoundAndVibrationExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read viewModelStateBackgroundImage == BackgroundImage.Custom
                viewModelStateBackgroundImageCustom = ((viewModelStateBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Each switch follows its own enabled flag. The pronunciation switch reflects
            // isPronunciationEnabled, while its toggle row sends Feature.TTS.
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.bgmSwitch, viewModelStateBgmEnabled);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.effectSoundSwitch, viewModelStateEffectSoundEnabled);
            // The dropdown icon follows the same expanded flag as the section's visibility, so the
            // icon and section change together.
            lib.lannovik.games.BindingAdaptersKt.bindDropdownIcon(this.imageView14, viewModelStateSoundAndVibrationExpanded);
            // Custom selects mboundView13 and Default selects mboundView14. Any other value, or
            // null, leaves both unselected.
            this.mboundView13.setSelected(viewModelStateBackgroundImageCustom);
            this.mboundView14.setSelected(viewModelStateBackgroundImageDefault);
            this.mboundView4.setVisibility(viewModelStateSoundAndVibrationExpandedViewVISIBLEViewGONE);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.pronunciationSwitch, viewModelStatePronunciationEnabled);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.vibrationSwitch, viewModelStateVibrationEnabled);
        }
        // Listeners and the outline depend on no state, so they are applied only on full
        // invalidation; the listeners look up the view model when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.goToHome.setOnClickListener(mCallback66);
            this.mboundView11.setOnClickListener(mCallback59);
            this.mboundView13.setOnClickListener(mCallback60);
            this.mboundView14.setOnClickListener(mCallback61);
            this.mboundView18.setOnClickListener(mCallback65);
            this.mboundView2.setOnClickListener(mCallback55);
            this.mboundView5.setOnClickListener(mCallback56);
            this.mboundView7.setOnClickListener(mCallback57);
            this.mboundView9.setOnClickListener(mCallback58);
            this.replayTutorial.setOnClickListener(mCallback64);
            // The 30.0f is a fixed argument, so the outline is set once per full pass rather than
            // on each state emission.
            lib.lannovik.games.BindingAdaptersKt.bindRoundedOutline(this.scroll, 30.0f);
            this.selectImages.setOnClickListener(mCallback62);
            this.selectLevel.setOnClickListener(mCallback63);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 passes the expanded flag read from the state at click time to
            // onToggleSoundAndVibration. If the view model, its flow or the current value is null,
            // the click is ignored.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;
                // viewModelState != null
                boolean viewModelStateJavaLangObjectNull = false;
                // viewModelState
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State> viewModelState = null;
                // viewModel.getState().getValue()
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.State viewModelStateGetValue = null;



                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelState = viewModel.getState();
                    viewModelStateJavaLangObjectNull = (viewModelState) != (null);

                    if (viewModelStateJavaLangObjectNull) {

                        viewModelStateGetValue = viewModelState.getValue();
                        if (viewModelStateGetValue != null) {

                            viewModel.onToggleSoundAndVibration(viewModelStateGetValue.isSoundAndVibrationExpanded());
                        }
                    }
                }
                break;
            }
            // Ids 2 to 5 send the BGM, EffectSound, TTS and Vibration features in that order; the
            // view model decides what toggling means.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onToggleFeature(lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.Feature.BGM);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onToggleFeature(lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.Feature.EffectSound);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onToggleFeature(lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.Feature.TTS);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onToggleFeature(lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel.Feature.Vibration);
                }
                break;
            }
            // Ids 6 and 8 both request Custom, one from the mboundView13 label and one from
            // selectImages; id 7 requests Default.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickBackgroundImageType(lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickBackgroundImageType(lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickBackgroundImageType(lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom);
                }
                break;
            }
            // The selectLevel view (id 9) calls onClickResetLevel.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickResetLevel();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickReplayTutorial();
                }
                break;
            }
            // The mboundView18 image (id 11) closes the dialog, and goToHome (id 12) calls
            // onClickGoToHome.
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickClose();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToHome();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.value.soundAndVibrationExpanded false
        flag 4 (0x10L): viewModel.state.value.soundAndVibrationExpanded true
    flag mapping end*/
}
