/*
 * Binds the crossword pause dialog's views to a CrosswordGamePauseViewModel. setViewModel stores
 * the model, and the model's StateFlow of State is observed through registration slot 0.
 * executeBindings copies each State into switches, checkboxes, visibilities, texts and the
 * category list adapter. Pending work is tracked in mDirtyFlags: 0x1 marks a state emission, 0x2 a
 * new view model and 0x4 a full rebind, and each pass reads and clears them under the object lock.
 * Clicks travel the other way: thirteen listeners, tagged with source ids 1 to 13, funnel into
 * _internalCallbackOnClick, which calls the matching view model method and does nothing while the
 * model is null.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

/**
 * Implements the Listener interface of lib.lannovik.generated.callback.OnClickListener so that
 * every click listener built in the constructor calls back into _internalCallbackOnClick on this
 * instance.
 */
public class FragmentCrosswordGamePauseDialogBindingImpl extends FragmentCrosswordGamePauseDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, keyed by resource id and mapped to
        // their slot in the bindings array. The highest slot is 48, so the array of 49 passed to
        // mapBindings covers slots 0 to 48.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout5, 28);
        sViewsWithIds.put(R.id.textView46, 29);
        sViewsWithIds.put(R.id.bgm_icon, 30);
        sViewsWithIds.put(R.id.bgm_text, 31);
        sViewsWithIds.put(R.id.effect_sound_icon, 32);
        sViewsWithIds.put(R.id.effect_sound_text, 33);
        sViewsWithIds.put(R.id.pronunciation_icon, 34);
        sViewsWithIds.put(R.id.pronunciation_text, 35);
        sViewsWithIds.put(R.id.vibration_icon, 36);
        sViewsWithIds.put(R.id.vibration_text, 37);
        sViewsWithIds.put(R.id.features, 38);
        sViewsWithIds.put(R.id.textView6, 39);
        sViewsWithIds.put(R.id.textView21, 40);
        sViewsWithIds.put(R.id.info, 41);
        sViewsWithIds.put(R.id.constraintLayout6, 42);
        sViewsWithIds.put(R.id.go_to_leader_board, 43);
        sViewsWithIds.put(R.id.replay_tutorial, 44);
        sViewsWithIds.put(R.id.constraintLayout2, 45);
        sViewsWithIds.put(R.id.go_to_home, 46);
        sViewsWithIds.put(R.id.retry, 47);
        sViewsWithIds.put(R.id.close, 48);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The mboundView fields hold views that take bindings but have no field in the base class.
     * mboundView2, 5, 7, 9 and 11 get click listeners, mboundView4 gets a visibility, and
     * mboundView20, 22 and 24 get checked states from the difficulty.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView20;
    @NonNull
    private final android.widget.CheckBox mboundView22;
    @NonNull
    private final android.widget.CheckBox mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    /**
     * Each listener below forwards clicks to _internalCallbackOnClick with the source id given in
     * the constructor. The number in a field's name is not that id: mCallback93 carries id 1 and
     * mCallback105 carries id 13.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback105;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    /**
     * mapBindings walks root and fills a 49-slot array of views, which the private constructor
     * then hands out to fields.
     */
    public FragmentCrosswordGamePauseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slot views to the base class in its declared field order, resets the tags,
     * records the root, creates the click listeners and finally requests the first full bind.
     */
    private FragmentCrosswordGamePauseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed field slots, matching slot 0 that executeBindings
        // registers for the state flow and that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.ImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (lib.lannovik.games.SolidButton) bindings[46]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[44]
            , (lib.lannovik.games.SolidButton) bindings[47]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[37]
            );
        // Resets the tag on each bound view that mapBindings read when locating it.
        this.bgmSwitch.setTag(null);
        this.category.setTag(null);
        this.categoryGroup.setTag(null);
        this.difficulty.setTag(null);
        this.difficultyEasy.setTag(null);
        this.difficultyGroup.setTag(null);
        this.difficultyHard.setTag(null);
        this.difficultyNormal.setTag(null);
        this.effectSoundSwitch.setTag(null);
        this.featureBgm.setTag(null);
        this.featureSound.setTag(null);
        this.featureVibration.setTag(null);
        this.imageView14.setTag(null);
        // Slots with no base-class field are cast and kept here, so executeBindings can write to
        // them like the inherited views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.CheckBox) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.CheckBox) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.CheckBox) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.pronunciationSwitch.setTag(null);
        this.scroll.setTag(null);
        this.textView20.setTag(null);
        this.textView5.setTag(null);
        this.vibrationSwitch.setTag(null);
        // Records this binding on the root view so it can be found from the root later.
        setRootTag(root);
        // listeners
        mCallback104 = new lib.lannovik.generated.callback.OnClickListener(this, 12);
        mCallback100 = new lib.lannovik.generated.callback.OnClickListener(this, 8);
        mCallback99 = new lib.lannovik.generated.callback.OnClickListener(this, 7);
        mCallback94 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback105 = new lib.lannovik.generated.callback.OnClickListener(this, 13);
        mCallback101 = new lib.lannovik.generated.callback.OnClickListener(this, 9);
        mCallback95 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback102 = new lib.lannovik.generated.callback.OnClickListener(this, 10);
        mCallback96 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback103 = new lib.lannovik.generated.callback.OnClickListener(this, 11);
        mCallback98 = new lib.lannovik.generated.callback.OnClickListener(this, 6);
        mCallback97 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        mCallback93 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Sets mDirtyFlags to 0x4, overwriting the field's all-ones starting value, so the first
        // pass runs every block of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setViewModel, onChangeViewModelStateFlow and
        // executeBindings use, so a bit set on another thread is seen. Any nonzero bit means a
        // pass is still owed.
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
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.CrosswordGamePauseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.CrosswordGamePauseViewModel ViewModel) {
        // Bit 0x2 makes the next pass reread the adapter and the state flow. It does not reattach
        // listeners, which depend only on 0x4 and read mViewModel at click time anyway.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's own viewModel property hear of the change before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.CrosswordGamePauseViewModel.State>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when fieldId equals BR._all and returns true so the base class schedules
     * a rebind. Other field ids are ignored and return false.
     */
    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.CrosswordGamePauseViewModel.State> ViewModelStateFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or its state is null. Every flag is false and
        // difficulty and categories are null, so all three groups end up GONE and no difficulty is
        // selected.
        boolean viewModelStateSoundAndVibrationExpanded = false;
        boolean viewModelStateVibration = false;
        boolean viewModelStateEffectSound = false;
        boolean viewModelStateDifficultyExpanded = false;
        boolean viewModelStateCategoryExpanded = false;
        lib.lannovik.games.AlphaCrossActivity.Difficulty viewModelStateDifficulty = null;
        java.util.List viewModelStateCategories = null;
        boolean viewModelStatePronunciation = false;
        boolean viewModelStateBgm = false;
        int soundAndVibrationVisibility = 0;
        int difficultyVisibility = 0;
        int categoryVisibility = 0;
        boolean difficultyIsEasy = false;
        boolean difficultyIsNormal = false;
        boolean difficultyIsHard = false;
        lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;
        lib.lannovik.games.GameCategoryAdapter viewModelAdapter = null;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.CrosswordGamePauseViewModel.State> viewModelStateFlow = null;
        lib.lannovik.games.CrosswordGamePauseViewModel.State viewModelState = null;

        // Any of bits 0x1, 0x2 or 0x4 needs state values, so each one rereads the whole State.
        if ((dirtyFlags & 0x7L) != 0) {

                // The adapter is read only for a new view model or a full invalidation. A state
                // emission alone (0x1) keeps the adapter already set.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                        }
                }

                if (viewModel != null) {
                    // read viewModel.stateFlow
                    viewModelStateFlow = viewModel.getStateFlow();
                }
            // Slot 0 registration is refreshed on every pass that reads state, so after
            // setViewModel the binding follows the new model's flow. Its emissions arrive in
            // onFieldChange case 0.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateFlow);

                // The State value is taken once, so every view written in this pass reflects the
                // same snapshot.
                if (viewModelStateFlow != null) {
                    // read viewModel.stateFlow.getValue()
                    viewModelState = viewModelStateFlow.getValue();
                }

                if (viewModelState != null) {
                    viewModelStateSoundAndVibrationExpanded = viewModelState.getSoundAndVibrationExpanded();
                    viewModelStateVibration = viewModelState.getVibration();
                    viewModelStateEffectSound = viewModelState.getEffectSound();
                    viewModelStateDifficultyExpanded = viewModelState.getDifficultyExpanded();
                    viewModelStateCategoryExpanded = viewModelState.getCategoryExpanded();
                    viewModelStateDifficulty = viewModelState.getDifficulty();
                    viewModelStateCategories = viewModelState.getCategories();
                    viewModelStatePronunciation = viewModelState.getPronunciation();
                    viewModelStateBgm = viewModelState.getBgm();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateSoundAndVibrationExpanded) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateDifficultyExpanded) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateCategoryExpanded) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // Each expanded flag maps to VISIBLE or GONE. For example, a State with
                // difficultyExpanded true and categoryExpanded false yields difficultyVisibility
                // VISIBLE and categoryVisibility GONE.
                soundAndVibrationVisibility = viewModelStateSoundAndVibrationExpanded ? android.view.View.VISIBLE : android.view.View.GONE;
                difficultyVisibility = viewModelStateDifficultyExpanded ? android.view.View.VISIBLE : android.view.View.GONE;
                categoryVisibility = viewModelStateCategoryExpanded ? android.view.View.VISIBLE : android.view.View.GONE;
                // Difficulty is compared by identity with each enum constant, so at most one of
                // the three booleans is true, and none when difficulty is null. Example: HARD
                // gives difficultyIsHard true and the other two false.
                difficultyIsNormal = (viewModelStateDifficulty) == (lib.lannovik.games.AlphaCrossActivity.Difficulty.NORMAL);
                difficultyIsHard = (viewModelStateDifficulty) == (lib.lannovik.games.AlphaCrossActivity.Difficulty.HARD);
                difficultyIsEasy = (viewModelStateDifficulty) == (lib.lannovik.games.AlphaCrossActivity.Difficulty.EASY);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The bgm flag drives both bgmSwitch and the featureBgm checkbox; effect sound and
            // vibration likewise each drive one switch and one checkbox.
            lib.lannovik.games.BindingAdaptersKt.setSwitchOn(this.bgmSwitch, viewModelStateBgm);
            this.categoryGroup.setVisibility(categoryVisibility);
            // The same three difficulty booleans also set the checked state of mboundView20,
            // mboundView22 and mboundView24 further down.
            this.difficultyEasy.setSelected(difficultyIsEasy);
            this.difficultyGroup.setVisibility(difficultyVisibility);
            this.difficultyHard.setSelected(difficultyIsHard);
            this.difficultyNormal.setSelected(difficultyIsNormal);
            lib.lannovik.games.BindingAdaptersKt.setSwitchOn(this.effectSoundSwitch, viewModelStateEffectSound);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.featureBgm, viewModelStateBgm);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.featureSound, viewModelStateEffectSound);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.featureVibration, viewModelStateVibration);
            // The arrow on imageView14 and the visibility of mboundView4 both follow
            // soundAndVibrationExpanded, so they open and close together.
            lib.lannovik.games.BindingAdaptersKt.setArrowExpanded(this.imageView14, viewModelStateSoundAndVibrationExpanded);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView20, difficultyIsEasy);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView22, difficultyIsNormal);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView24, difficultyIsHard);
            this.mboundView4.setVisibility(soundAndVibrationVisibility);
            lib.lannovik.games.BindingAdaptersKt.setSwitchOn(this.pronunciationSwitch, viewModelStatePronunciation);
            // textView20 shows the category list and is highlighted while the category group is
            // open. textView5 does the same for difficulty.
            lib.lannovik.games.BindingAdaptersKt.setCategoryText(this.textView20, viewModelStateCategories);
            lib.lannovik.games.BindingAdaptersKt.setHighlighted(this.textView20, viewModelStateCategoryExpanded);
            lib.lannovik.games.BindingAdaptersKt.setHighlighted(this.textView5, viewModelStateDifficultyExpanded);
            lib.lannovik.games.BindingAdaptersKt.setDifficultyText(this.textView5, viewModelStateDifficulty);
            lib.lannovik.games.BindingAdaptersKt.setSwitchOn(this.vibrationSwitch, viewModelStateVibration);
        }
        // Listeners and the corner radius do not depend on the view model or state, so they are
        // set only on full invalidation and stay attached across later rebinds.
        if ((dirtyFlags & 0x4L) != 0) {
            this.category.setOnClickListener(mCallback105);
            this.difficulty.setOnClickListener(mCallback101);
            this.difficultyEasy.setOnClickListener(mCallback102);
            this.difficultyHard.setOnClickListener(mCallback104);
            this.difficultyNormal.setOnClickListener(mCallback103);
            this.featureBgm.setOnClickListener(mCallback98);
            this.featureSound.setOnClickListener(mCallback99);
            this.featureVibration.setOnClickListener(mCallback100);
            this.mboundView11.setOnClickListener(mCallback97);
            this.mboundView2.setOnClickListener(mCallback93);
            this.mboundView5.setOnClickListener(mCallback94);
            this.mboundView7.setOnClickListener(mCallback95);
            this.mboundView9.setOnClickListener(mCallback96);
            lib.lannovik.games.BindingAdaptersKt.setCornerRadius(this.scroll, 30.0F);
        }
        // Runs for a new view model or a full invalidation. With a null view model the category
        // group gets a null adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.categoryGroup.setAdapter(viewModelAdapter);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read at click time, so a model set later is used without rewiring, and
        // every case skips its call while the model is null.
        switch(sourceId) {
            // Comes from mboundView2 via mCallback93. Passes the current soundAndVibrationExpanded
            // value to onToggleSoundAndVibration, and skips the call if the flow or its value is
            // null.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.CrosswordGamePauseViewModel.State> viewModelStateFlow = viewModel.getStateFlow();
                    if (viewModelStateFlow != null) {
                        lib.lannovik.games.CrosswordGamePauseViewModel.State viewModelState = viewModelStateFlow.getValue();
                        if (viewModelState != null) {
                            viewModel.onToggleSoundAndVibration(viewModelState.getSoundAndVibrationExpanded());
                        }
                    }
                }
                break;
            }
            // Cases 2 to 5 come from the containers mboundView5, mboundView7, mboundView9 and
            // mboundView11 (mCallback94 to mCallback97). They toggle BGM, EffectSound, TTS and
            // Vibration in that order.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelBGM = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM
                    viewModelBGM = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM;
                    viewModel.onToggleFeature(viewModelBGM);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelEffectSound = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound
                    viewModelEffectSound = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound;
                    viewModel.onToggleFeature(viewModelEffectSound);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.TTS
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelTTS = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.TTS
                    viewModelTTS = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.TTS;
                    viewModel.onToggleFeature(viewModelTTS);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelVibration = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration
                    viewModelVibration = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration;
                    viewModel.onToggleFeature(viewModelVibration);
                }
                break;
            }
            // Cases 6 to 8 come from the checkboxes featureBgm, featureSound and featureVibration.
            // They toggle the same features as cases 2, 3 and 5, so a container and its checkbox
            // have one effect.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelBGM = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM
                    viewModelBGM = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.BGM;
                    viewModel.onToggleFeature(viewModelBGM);
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelEffectSound = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound
                    viewModelEffectSound = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.EffectSound;
                    viewModel.onToggleFeature(viewModelEffectSound);
                }
                break;
            }
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration
                    lib.lannovik.games.CrosswordGamePauseViewModel.Feature viewModelVibration = null;
                    // lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration
                    viewModelVibration = lib.lannovik.games.CrosswordGamePauseViewModel.Feature.Vibration;
                    viewModel.onToggleFeature(viewModelVibration);
                }
                break;
            }
            // Comes from the difficulty view via mCallback101. Only the view model is asked to
            // toggle; the group's visibility changes only when a new State reaches
            // executeBindings.
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onToggleDifficulty();
                }
                break;
            }
            // Cases 10 to 12 come from difficultyEasy, difficultyNormal and difficultyHard
            // (mCallback102 to mCallback104). Each passes its matching Difficulty constant to
            // onClickChangeDifficulty.
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.EASY
                    lib.lannovik.games.AlphaCrossActivity.Difficulty viewModelEASY = null;
                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.EASY
                    viewModelEASY = lib.lannovik.games.AlphaCrossActivity.Difficulty.EASY;
                    viewModel.onClickChangeDifficulty(viewModelEASY);
                }
                break;
            }
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.NORMAL
                    lib.lannovik.games.AlphaCrossActivity.Difficulty viewModelNORMAL = null;
                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.NORMAL
                    viewModelNORMAL = lib.lannovik.games.AlphaCrossActivity.Difficulty.NORMAL;
                    viewModel.onClickChangeDifficulty(viewModelNORMAL);
                }
                break;
            }
            case 12: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.HARD
                    lib.lannovik.games.AlphaCrossActivity.Difficulty viewModelHARD = null;
                    // lib.lannovik.games.AlphaCrossActivity.Difficulty.HARD
                    viewModelHARD = lib.lannovik.games.AlphaCrossActivity.Difficulty.HARD;
                    viewModel.onClickChangeDifficulty(viewModelHARD);
                }
                break;
            }
            // Comes from the category view via mCallback105 and asks the view model to toggle the
            // category group.
            case 13: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.CrosswordGamePauseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onToggleCategory();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.stateFlow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
