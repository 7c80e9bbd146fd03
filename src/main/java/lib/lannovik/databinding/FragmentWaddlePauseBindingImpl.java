/*
 * Binds the pause-screen layout to a WaddlePauseViewModel. The constructor resolves the views into
 * a 31-slot array, hands the named ones to the superclass and creates thirteen click callbacks,
 * each of which calls _internalCallbackOnClick with its own source id from 1 to 13. mDirtyFlags
 * records what needs rebinding: 0x1 for a new StateFlow emission, 0x2 for a replaced view model
 * and 0x4 for a full rebind. setViewModel, onFieldChange and invalidateAll set these bits and
 * schedule a rebind. executeBindings then takes and clears the bits, reads the current State, and
 * sets switch backgrounds, selection and visibility; it attaches click listeners only on a full
 * rebind.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentWaddlePauseBindingImpl extends FragmentWaddlePauseBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that mapBindings finds by id rather
     * than by binding tag, which fills slots 21 to 30. Slots 0 to 20 hold the views that take
     * state or listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout5, 21);
        sViewsWithIds.put(R.id.hint_text, 22);
        sViewsWithIds.put(R.id.textView46, 23);
        sViewsWithIds.put(R.id.bgm_icon, 24);
        sViewsWithIds.put(R.id.bgm_text, 25);
        sViewsWithIds.put(R.id.effect_sound_icon, 26);
        sViewsWithIds.put(R.id.effect_sound_text, 27);
        sViewsWithIds.put(R.id.vibration_icon, 28);
        sViewsWithIds.put(R.id.vibration_text, 29);
        sViewsWithIds.put(R.id.constraintLayout2, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundViewN field holds the view in slot N of the bindings array for views that have no
     * named field in the superclass. executeBindings gives them listeners, selection or
     * visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    /**
     * Each callback wraps this binding with a fixed source id, and the field number does not match
     * that id: mCallback37 carries id 1 and mCallback49 carries id 13. The constructor sets the
     * pairing, and it must agree with the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 31-element array, since the highest slot
     * used is 30. The private constructor then distributes that array.
     */
    public FragmentWaddlePauseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentWaddlePauseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the state StateFlow at local id
        // 0. The casts follow the superclass constructor's parameter order and throw
        // ClassCastException if a view in the layout changes type.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (lib.lannovik.games.SolidButton) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[29]
            );
        // Clears the tag that mapBindings used to locate each view, so the view's tag is free
        // again after binding.
        this.bgmSwitch.setTag(null);
        this.effectSoundSwitch.setTag(null);
        this.goToHome.setTag(null);
        this.hintSwitch.setTag(null);
        this.imageView14.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.replayTutorial.setTag(null);
        this.resetLevel.setTag(null);
        this.scroll.setTag(null);
        this.selectImages.setTag(null);
        this.selectLevel.setTag(null);
        this.vibrationSwitch.setTag(null);
        // Attaches this binding to the root view so that it can later be looked up from the root.
        setRootTag(root);
        // listeners
        mCallback39 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        // Listeners are created after every view field is assigned, and they are only attached to
        // views in executeBindings.
        mCallback47 = new lib.lannovik.generated.callback.OnClickListener(this, 11);
        mCallback43 = new lib.lannovik.generated.callback.OnClickListener(this, 7);
        mCallback42 = new lib.lannovik.generated.callback.OnClickListener(this, 6);
        mCallback48 = new lib.lannovik.generated.callback.OnClickListener(this, 12);
        mCallback44 = new lib.lannovik.generated.callback.OnClickListener(this, 8);
        mCallback49 = new lib.lannovik.generated.callback.OnClickListener(this, 13);
        mCallback37 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback45 = new lib.lannovik.generated.callback.OnClickListener(this, 9);
        mCallback40 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback38 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback46 = new lib.lannovik.generated.callback.OnClickListener(this, 10);
        mCallback41 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        // Runs last, so the first rebind sees fully built fields. Until then mDirtyFlags is -1, so
        // hasPendingBindings already reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with exactly 0x4 rather than OR-ing. Because every check in
        // executeBindings tests 0x7 or 0x4, this one bit triggers both the state reads and the
        // listener wiring.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones -1 present before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout, and any other id returns false. A
        // value of the wrong type throws ClassCastException from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.waddle.WaddlePauseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel) {
        // Each later click reads this field at click time. Because of that, replacing the view
        // model does not require rewiring listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings call getState on the new view model and move
            // the StateFlow registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot registered by updateStateFlowRegistration in executeBindings.
        // Other ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddlePauseViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddlePauseViewModel.State> ViewModelState, int fieldId) {
        // A StateFlow emission arrives with BR._all. Only then is 0x1 set, and returning true lets
        // the base class schedule a rebind.
        if (fieldId == BR._all) {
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
            // The flags are copied and cleared under the same lock the setters use. A change that
            // lands while binding runs therefore sets fresh bits for the next pass and is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to false or null. With no view model, no flow or no State value,
        // all switches bind as off, neither background option is selected, and the
        // sound-and-vibration panel is hidden.
        lib.lannovik.games.waddle.WaddlePauseViewModel.State androidxDatabindingViewDataBindingSafeUnboxViewModelState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsSoundAndVibrationOn = false;
        lib.lannovik.games.EditBackgroundViewModel.BackgroundImage androidxDatabindingViewDataBindingSafeUnboxViewModelStateBackgroundImage = null;
        int booleanToVisibilityViewModelStateIsSoundAndVibrationOnVi = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsEffectSoundOn = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsVibrationOn = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsBgmOn = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsHintOn = false;
        lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
        boolean ViewModelStateBackgroundImageViewModelBackgroundImageIsCustom = false;
        boolean ViewModelStateBackgroundImageViewModelBackgroundImageIsDefault = false;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddlePauseViewModel.State> ViewModelState = null;

        // True for any of 0x1, 0x2 or 0x4. For example, toggling BGM emits a new State, which sets
        // 0x1, and that alone re-reads every State property here.
        if ((dirtyFlags & 0x7L) != 0) {


            if (ViewModel != null) {
                // read ViewModel.state
                ViewModelState = ViewModel.getState();
            }
            // Registers the current flow as local field 0 so that later emissions reach
            // onFieldChange. It runs even when the flow is null, so the registration always
            // follows the view model now set.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelState);


            if (ViewModelState != null) {
                // read ViewModel.state.value
                androidxDatabindingViewDataBindingSafeUnboxViewModelState = ViewModelState.getValue();
            }
            // Every property is read from one State snapshot, so all views in this pass reflect
            // the same emission.
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelState != null) {
                // read ViewModel.state.value.bgmOn
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsBgmOn = androidxDatabindingViewDataBindingSafeUnboxViewModelState.isBgmOn();
                // read ViewModel.state.value.vibrationOn
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsVibrationOn = androidxDatabindingViewDataBindingSafeUnboxViewModelState.isVibrationOn();
                // read ViewModel.state.value.backgroundImage
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateBackgroundImage = androidxDatabindingViewDataBindingSafeUnboxViewModelState.getBackgroundImage();
                // read ViewModel.state.value.effectSoundOn
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsEffectSoundOn = androidxDatabindingViewDataBindingSafeUnboxViewModelState.isEffectSoundOn();
                // read ViewModel.state.value.hintOn
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsHintOn = androidxDatabindingViewDataBindingSafeUnboxViewModelState.isHintOn();
                // read ViewModel.state.value.soundAndVibrationOn
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsSoundAndVibrationOn = androidxDatabindingViewDataBindingSafeUnboxViewModelState.isSoundAndVibrationOn();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsSoundAndVibrationOn) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read ViewModel.state.value.backgroundImage == ViewModel.BackgroundImage.Custom
            ViewModelStateBackgroundImageViewModelBackgroundImageIsCustom = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom);
            // read ViewModel.state.value.backgroundImage == ViewModel.BackgroundImage.Default
            ViewModelStateBackgroundImageViewModelBackgroundImageIsDefault = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateBackgroundImage) == (lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default);
            // read boolean to int ViewModel.state.value.soundAndVibrationOn
            booleanToVisibilityViewModelStateIsSoundAndVibrationOnVi = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsSoundAndVibrationOn) ? (View.VISIBLE) : (View.GONE);
        }

        // State-driven views are rebound on any dirty bit. A plain emission (0x1) updates them
        // without touching listeners.
        if ((dirtyFlags & 0x7L) != 0) {

            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.bgmSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsBgmOn);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.effectSoundSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsEffectSoundOn);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.hintSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsHintOn);
            lib.lannovik.games.BindingAdaptersKt.bindDropdownIcon(this.imageView14, androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsSoundAndVibrationOn);
            // The comparisons use enum identity, so at most one of the two options is selected. A
            // null background image leaves both unselected.
            this.mboundView15.setSelected(ViewModelStateBackgroundImageViewModelBackgroundImageIsCustom);
            this.mboundView16.setSelected(ViewModelStateBackgroundImageViewModelBackgroundImageIsDefault);
            // Shows the sound and vibration options when soundAndVibrationOn is true and removes
            // them from the layout (GONE) when it is false.
            this.mboundView6.setVisibility(booleanToVisibilityViewModelStateIsSoundAndVibrationOnVi);
            lib.lannovik.games.BindingAdaptersKt.bindSwitchBackground(this.vibrationSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelStateIsVibrationOn);
        }
        // Listeners and the scroll outline depend on no state, so they are applied only on a full
        // rebind: construction or invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.goToHome.setOnClickListener(mCallback48);
            this.mboundView11.setOnClickListener(mCallback41);
            this.mboundView15.setOnClickListener(mCallback44);
            this.mboundView16.setOnClickListener(mCallback45);
            this.mboundView2.setOnClickListener(mCallback37);
            this.mboundView20.setOnClickListener(mCallback49);
            this.mboundView4.setOnClickListener(mCallback38);
            this.mboundView7.setOnClickListener(mCallback39);
            this.mboundView9.setOnClickListener(mCallback40);
            this.replayTutorial.setOnClickListener(mCallback47);
            this.resetLevel.setOnClickListener(mCallback43);
            // The fixed 30f argument is passed once, because nothing here changes it.
            lib.lannovik.games.BindingAdaptersKt.bindRoundedOutline(this.scroll, 30f);
            this.selectImages.setOnClickListener(mCallback46);
            this.selectLevel.setOnClickListener(mCallback42);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor. Each case copies mViewModel into a local so that
        // the null check and the call use the same reference. An id with no case does nothing.
        switch(sourceId) {
            // Id 1, from mCallback37 on mboundView2, toggles the Hint feature.
            case 1: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onToggleFeature(lib.lannovik.games.waddle.WaddlePauseViewModel.Feature.Hint);
                }
                break;
            }
            // Id 2, from mCallback38 on mboundView4, passes the soundAndVibrationOn flag as it is
            // at click time. If the flow or its value is null, nothing is called.
            case 2: {
                // localize variables for thread safety
                // ViewModelState
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddlePauseViewModel.State> ViewModelState = null;
                // ViewModelState.value
                lib.lannovik.games.waddle.WaddlePauseViewModel.State androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = null;
                // ViewModel.state
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddlePauseViewModel.State> ViewModelState1 = null;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    ViewModelState1 = ViewModel.getState();


                    ViewModelState = ViewModelState1;

                    if (ViewModelState != null) {
                        // read ViewModel.state.value
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = ViewModelState.getValue();
                    }


                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue != null) {
                        // read ViewModel.state.value.soundAndVibrationOn
                        boolean ViewModelStateIsSoundAndVibrationOn = androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue.isSoundAndVibrationOn();

                        ViewModel.onToggleSoundAndVibration(ViewModelStateIsSoundAndVibrationOn);
                    }
                }
                break;
            }
            // Id 3, from mCallback39 on mboundView7, toggles the BGM feature.
            case 3: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onToggleFeature(lib.lannovik.games.waddle.WaddlePauseViewModel.Feature.BGM);
                }
                break;
            }
            // Id 4, from mCallback40 on mboundView9, toggles the EffectSound feature.
            case 4: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onToggleFeature(lib.lannovik.games.waddle.WaddlePauseViewModel.Feature.EffectSound);
                }
                break;
            }
            // Id 5, from mCallback41 on mboundView11, toggles the Vibration feature.
            case 5: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onToggleFeature(lib.lannovik.games.waddle.WaddlePauseViewModel.Feature.Vibration);
                }
                break;
            }
            // Id 6, from mCallback42 on selectLevel.
            case 6: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickChangeLevel();
                }
                break;
            }
            // Id 7, from mCallback43 on resetLevel.
            case 7: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickResetLevel();
                }
                break;
            }
            // Id 8, from mCallback44 on mboundView15, the same view whose selected state tracks
            // BackgroundImage.Custom.
            case 8: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickBackgroundImageType(lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Custom);
                }
                break;
            }
            // Id 9, from mCallback45 on mboundView16, the view whose selected state tracks
            // BackgroundImage.Default.
            case 9: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickBackgroundImageType(lib.lannovik.games.EditBackgroundViewModel.BackgroundImage.Default);
                }
                break;
            }
            // Id 10, from mCallback46 on selectImages.
            case 10: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickSelectImages();
                }
                break;
            }
            // Id 11, from mCallback47 on replayTutorial.
            case 11: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickReplayTutorial();
                }
                break;
            }
            // Id 12, from mCallback48 on goToHome.
            case 12: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickGoToHome();
                }
                break;
            }
            // Id 13, from mCallback49 on mboundView20.
            case 13: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddlePauseViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickClose();
                }
                break;
            }
        }
    }
}
