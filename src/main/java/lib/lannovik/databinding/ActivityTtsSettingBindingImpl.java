/*
 * Binds the text-to-speech settings screen to a TtsSettingViewModel in both directions. Three
 * observed flows (pitch, speechRate and state) are copied into two sliders and into the enabled
 * and alpha properties of several views. Slider drags are written back into the pitch and
 * speechRate flows, and three clickable views call view-model actions. Every change only sets bits
 * in mDirtyFlags under a lock and requests a rebind. executeBindings later takes and clears those
 * bits and updates just the views whose inputs changed. Bits come from setViewModel, from flow
 * emissions via onFieldChange, and from invalidateAll.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

/**
 * Implements the click Listener so the OnClickListener instances built in the constructor can
 * route taps back to _internalCallbackOnClick by their id.
 */
public class ActivityTtsSettingBindingImpl extends ActivityTtsSettingBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to fixed slots 8–19 of the bindings array; slots 0–7 are not listed here and
     * are the views the constructor clears tags on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout17, 8);
        sViewsWithIds.put(R.id.title_container, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.textView70, 11);
        sViewsWithIds.put(R.id.constraintLayout15, 12);
        sViewsWithIds.put(R.id.textView72, 13);
        sViewsWithIds.put(R.id.textView71, 14);
        sViewsWithIds.put(R.id.textView73, 15);
        sViewsWithIds.put(R.id.constraintLayout16, 16);
        sViewsWithIds.put(R.id.textView75, 17);
        sViewsWithIds.put(R.id.textView74, 18);
        sViewsWithIds.put(R.id.constraintLayout14, 19);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    /**
     * Click listeners with ids 3 (mCallback69), 1 (mCallback67) and 2 (mCallback68); each id is
     * the sourceId that _internalCallbackOnClick switches on. They are built once and attached
     * only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    /**
     * Inverse binding for slider2: reads the slider through getSliderValue and stores it in
     * viewModel.speechRate. If the view model or its flow is null, the value is dropped. If the
     * flow is observed and emits the new value, onFieldChange sets bit 0x4, and the next pass
     * writes it back to slider2.
     */
    private androidx.databinding.InverseBindingListener slider2valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.speechRate.value
            //         is viewModel.speechRate.value = ((float) (callbackArg_0))
            float callbackArg_0 = lib.lannovik.setting.tts.BindingAdaptersKt.getSliderValue(slider2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;
            // viewModel.speechRate != null
            boolean viewModelSpeechRateJavaLangObjectNull = false;
            // viewModel.speechRate
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> viewModelSpeechRate = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSpeechRate = viewModel.getSpeechRate();

                viewModelSpeechRateJavaLangObjectNull = (viewModelSpeechRate) != (null);
                if (viewModelSpeechRateJavaLangObjectNull) {




                    viewModelSpeechRate.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as slider2valueAttrChanged but for slider3 and viewModel.pitch; it is installed only on
     * a full rebind (bit 0x10).
     */
    private androidx.databinding.InverseBindingListener slider3valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pitch.value
            //         is viewModel.pitch.value = ((float) (callbackArg_0))
            float callbackArg_0 = lib.lannovik.setting.tts.BindingAdaptersKt.getSliderValue(slider3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;
            // viewModel.pitch != null
            boolean viewModelPitchJavaLangObjectNull1 = false;
            // viewModel.pitch
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> viewModelPitch = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPitch = viewModel.getPitch();

                viewModelPitchJavaLangObjectNull1 = (viewModelPitch) != (null);
                if (viewModelPitchJavaLangObjectNull1) {

                    viewModelPitch.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 20-slot array, putting views listed in sViewsWithIds at
     * their mapped slots, before the private constructor passes them to the base class.
     */
    public ActivityTtsSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityTtsSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the local field ids 0–2 that executeBindings registers and onFieldChange
        // handles. The slot casts below must follow the base constructor's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.slider.Slider) bindings[2]
            , (com.google.android.material.slider.Slider) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags of the eight views not found through sViewsWithIds; setRootTag then
        // attaches this binding to root.
        this.buttonClose.setTag(null);
        this.constraintLayout12.setTag(null);
        this.constraintLayout13.setTag(null);
        this.container.setTag(null);
        this.slider2.setTag(null);
        this.slider3.setTag(null);
        this.textView76.setTag(null);
        this.textView77.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback67 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback68 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        // Listeners must exist before this call, because the pass it schedules attaches them. It
        // sets only bit 0x10, which every mask in executeBindings includes, so the first pass runs
        // every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x10 alone is enough, since each block in
                // executeBindings tests a mask containing 0x10.
                mDirtyFlags = 0x10L;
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
        // Only the variable id BR.L is accepted. For any other id the argument is ignored and
        // false is returned; a wrong type fails the cast with ClassCastException.
        if (BR.L == variableId) {
            setViewModel((lib.lannovik.setting.tts.TtsSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.setting.tts.TtsSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x18, 0x19, 0x1a and 0x1c. A new view model therefore re-reads
            // the formatter and all three flows and re-registers them, but listeners and slider
            // ranges (0x10) are not re-applied.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.L);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the slots passed to updateStateFlowRegistration: 0 pitch, 1 state, 2
        // speechRate. Returns true only when a bit was set; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPitch((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.setting.tts.TtsSettingViewModel.State>) object, fieldId);
            case 2 :
                return onChangeViewModelSpeechRate((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPitch(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> ViewModelPitch, int fieldId) {
        // Only the field id BR.a sets the flag. Any other fieldId leaves mDirtyFlags unchanged and
        // returns false; the next two handlers follow the same rule.
        if (fieldId == BR.a) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.setting.tts.TtsSettingViewModel.State> ViewModelState, int fieldId) {
        if (fieldId == BR.a) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeechRate(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> ViewModelSpeechRate, int fieldId) {
        if (fieldId == BR.a) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // updating sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.labelFormatter
        com.google.android.material.slider.LabelFormatter viewModelLabelFormatter = null;
        // viewModel.pitch != null
        boolean viewModelPitchJavaLangObjectNull = false;
        // viewModel
        lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;
        // viewModel.speechRate
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> viewModelSpeechRate = null;
        // viewModel.pitch.value
        java.lang.Float viewModelPitchValue = null;
        // viewModel.speechRate != null
        boolean viewModelSpeechRateJavaLangObjectNull = false;
        // Alpha for the state-dependent views: 1f when state.value.enabled is true, otherwise
        // 0.5f. It is also 0.5f when the view model, state or its value is null, since enabled
        // then stays false.
        float containerEnabledViewFloat1Viewfloat05 = 0f;
        // viewModel.state.value
        lib.lannovik.setting.tts.TtsSettingViewModel.State viewModelStateValue = null;
        // viewModel.state
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.setting.tts.TtsSettingViewModel.State> viewModelState = null;
        // viewModel.pitch
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> viewModelPitch = null;
        // viewModel.state != null
        boolean viewModelStateJavaLangObjectNull = false;
        // viewModel.state.value.enabled
        boolean viewModelStateValueEnabled = false;
        // viewModel.speechRate.value
        java.lang.Float viewModelSpeechRateValue = null;

        // 0x1f covers bits 0–4. Example: pitch emits and onFieldChange sets 0x1. Then 0x1 & 0x19
        // is nonzero, so pitch is re-read and slider3 updated, while 0x1 & 0x1a, 0x1c and 0x18 are
        // zero, so state, speechRate and the formatter are left alone.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x18L) != 0)) {

                    // read viewModel
                    viewModel = mViewModel;
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.labelFormatter
                        viewModelLabelFormatter = viewModel.getLabelFormatter();
                    }
                }
            }

            if (((dirtyFlags & 0x19L) != 0)) {

                    // read viewModel
                    viewModel = mViewModel;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pitch
                        viewModelPitch = viewModel.getPitch();
                    }
                }
                    // Re-registers whenever pitch or the view model changed, so a new view model
                    // moves local field 0 to its own flow; with no view model, null is passed.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPitch);


                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.pitch != null
                    viewModelPitchJavaLangObjectNull = (viewModelPitch) != (null);
                    if (viewModelPitchJavaLangObjectNull) {
                        // read viewModel.pitch.value
                        viewModelPitchValue = viewModelPitch.getValue();
                    }
                }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {

                    // read viewModel
                    viewModel = mViewModel;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                }
                    // Same registration for state on local field 1.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelState);


                if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.state != null
                    viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                    if (viewModelStateJavaLangObjectNull) {
                        // read viewModel.state.value
                        viewModelStateValue = viewModelState.getValue();


                        if (viewModelStateValue != null) {
                            // read viewModel.state.value.enabled
                            viewModelStateValueEnabled = viewModelStateValue.getEnabled();
                        }
                    }
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelStateValueEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }



                        // read viewModel.state.value.enabled ? 1f : 0.5f
                        containerEnabledViewFloat1Viewfloat05 = ((viewModelStateValueEnabled) ? (1f) : (0.5f));
            }
            if (((dirtyFlags & 0x1cL) != 0)) {

                    // read viewModel
                    viewModel = mViewModel;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.speechRate
                        viewModelSpeechRate = viewModel.getSpeechRate();
                    }
                }
                    // Same registration for speechRate on local field 2.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSpeechRate);


                if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.speechRate != null
                    viewModelSpeechRateJavaLangObjectNull = (viewModelSpeechRate) != (null);
                    if (viewModelSpeechRateJavaLangObjectNull) {
                        // read viewModel.speechRate.value
                        viewModelSpeechRateValue = viewModelSpeechRate.getValue();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only when bit 0x10 is set. It attaches click listeners, sets slider ranges
            // (speech rate 10–600, pitch 25–400) and installs the inverse listeners, all before
            // the setSliderValue calls at the end of this same pass.
            this.buttonClose.setOnClickListener(mCallback69);
            this.slider2.setValueFrom(10.0f);
            this.slider2.setValueTo(600.0f);
            lib.lannovik.setting.tts.BindingAdaptersKt.setSliderValueChangeListener(this.slider2, slider2valueAttrChanged);
            this.slider3.setValueFrom(25.0f);
            this.slider3.setValueTo(400.0f);
            lib.lannovik.setting.tts.BindingAdaptersKt.setSliderValueChangeListener(this.slider3, slider3valueAttrChanged);
            // textView76 triggers reset (id 2) and textView77 triggers play (id 1).
            this.textView76.setOnClickListener(mCallback68);
            this.textView77.setOnClickListener(mCallback67);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Alpha is applied only when the build SDK level is at least 11, while enabled is
            // applied regardless.
            if (getBuildSdkInt() >= 11) {

                this.constraintLayout12.setAlpha(containerEnabledViewFloat1Viewfloat05);
                this.constraintLayout13.setAlpha(containerEnabledViewFloat1Viewfloat05);
                this.textView77.setAlpha(containerEnabledViewFloat1Viewfloat05);
            }
            // container, both sliders and textView77 follow state.value.enabled; buttonClose and
            // textView76 are not touched here.
            this.container.setEnabled(viewModelStateValueEnabled);
            this.slider2.setEnabled(viewModelStateValueEnabled);
            this.slider3.setEnabled(viewModelStateValueEnabled);
            this.textView77.setEnabled(viewModelStateValueEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both sliders share one label formatter, which is null when there is no view model.
            this.slider2.setLabelFormatter(viewModelLabelFormatter);
            this.slider3.setLabelFormatter(viewModelLabelFormatter);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null view model or flow passes a null Float here.
            lib.lannovik.setting.tts.BindingAdaptersKt.setSliderValue(this.slider2, viewModelSpeechRateValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            lib.lannovik.setting.tts.BindingAdaptersKt.setSliderValue(this.slider3, viewModelPitchValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with: 1 plays TTS, 2 resets, 3 closes.
        // Each case does nothing while mViewModel is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPlayTts();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickReset();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.setting.tts.TtsSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pitch
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel.speechRate
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.state.value.enabled ? 1f : 0.5f
        flag 6 (0x40L): viewModel.state.value.enabled ? 1f : 0.5f
    flag mapping end*/
}
