/*
 * Connects the game settings screen layout to a GameSettingsViewModel and its observable StateFlow
 * of State. setViewModel marks bit 0x2 and invalidateAll marks bit 0x4; each StateFlow emission
 * reaches onFieldChange, which marks bit 0x1. executeBindings clears those bits under a lock and
 * chooses its work by mask. Any of the three bits re-registers the flow and copies the current
 * State into the checkboxes, texts, image and visibilities. A view-model change or full
 * invalidation also resets the RecyclerView adapter, and only a full invalidation attaches the
 * nine click listeners. Those listeners route back through _internalCallbackOnClick by source id
 * to view-model actions, reading the view model at click time.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

/**
 * Implements the click Listener itself so that one switch in _internalCallbackOnClick serves every
 * clickable view.
 */
public class ActivityGameSettingsBindingImpl extends ActivityGameSettingsBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 17 to 22 hold views that have ids but no bindings; slot 17 is bound as an included
        // banner layout in the constructor.
        sViewsWithIds.put(R.id.ad_layout, 17);
        sViewsWithIds.put(R.id.field_content, 18);
        sViewsWithIds.put(R.id.top_bar, 19);
        sViewsWithIds.put(R.id.content, 20);
        sViewsWithIds.put(R.id.textView40, 21);
        sViewsWithIds.put(R.id.textView29, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Views at slots 2 to 7, 11 and 14 to 16 take bindings but have no superclass field, so they
     * are kept here for executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.Space mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    /**
     * Source ids: 135→1 back, 136→2 sign-in with true, 137→3 sign-in with false, 138→4 BGM, 139→5
     * effect sound, 140→6 vibration, 141→7 expand, 142→8 sign-out, 143→9 reset.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    @Nullable
    private final android.view.View.OnClickListener mCallback143;
    @Nullable
    private final android.view.View.OnClickListener mCallback141;

    /**
     * mapBindings fills 23 slots, indices 0 to 22, enough for the highest slot used (22).
     */
    public ActivityGameSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityGameSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields: the StateFlow, registered later at local id 0.
        // If slot 17 was not found, the banner binding passed up is null.
        super(bindingComponent, root, 1
            , (bindings[17] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[17]) : null
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tags mapBindings used to find bound views, for the superclass views and the
        // local ones alike.
        this.checkBox.setTag(null);
        this.checkBox3.setTag(null);
        this.checkBox4.setTag(null);
        this.fieldBanner.setTag(null);
        this.list.setTag(null);
        this.main.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Space) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.imageview.ShapeableImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback138 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback136 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback142 = new lib.lannovik.generated.callback.OnClickListener(this, 8);
        mCallback140 = new lib.lannovik.generated.callback.OnClickListener(this, 6);
        mCallback139 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        mCallback137 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback135 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback143 = new lib.lannovik.generated.callback.OnClickListener(this, 9);
        mCallback141 = new lib.lannovik.generated.callback.OnClickListener(this, 7);
        // Runs the first binding pass with every block, because 0x4 matches masks 0x7, 0x6 and
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, including the all-ones initial
                // value, are replaced by the single full-rebind bit.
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
        // Only BR.viewModel is accepted and other ids return false; a value of the wrong type
        // fails in the cast.
        if (lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.GameSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.GameSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads the adapter (mask 0x6) and re-registers and re-reads the state
            // (mask 0x7), but leaves the click listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot the StateFlow was registered under in executeBindings; other ids
        // are not observed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.GameSettingsViewModel.State>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.GameSettingsViewModel.State> ViewModelStateFlow, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1; returning true makes the superclass
        // request a rebind, which then refreshes the state-driven views but not the adapter.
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
        // Copying and clearing the bits under the lock means a StateFlow emission during binding
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStateFlowValueImageUrl = null;
        int viewModelStateFlowValueIsLoginViewGONEViewVISIBLE = 0;
        java.lang.String viewModelStateFlowValueCategoryName = null;
        int viewModelStateFlowValueIsLoginViewVISIBLEViewGONE = 0;
        boolean viewModelStateFlowValueIsLogin = false;
        boolean viewModelStateFlowValueIsBgmOn = false;
        lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;
        boolean viewModelStateFlowValueIsEffectOn = false;
        lib.lannovik.games.GameCategoryAdapter viewModelAdapter = null;
        lib.lannovik.games.GameSettingsViewModel.State viewModelStateFlowValue = null;
        java.util.List<java.lang.String> viewModelStateFlowValueCategoryNames = null;
        boolean viewModelIsExpand = false;
        boolean viewModelStateFlowValueIsVibrationOn = false;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.GameSettingsViewModel.State> viewModelStateFlow = null;

        // Entered for a state emission (0x1), a new view model (0x2) or a full invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                // The adapter is read only when the view model changed or everything is
                // invalidated, so a state emission alone keeps the current adapter.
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
                // Points observed slot 0 at the current view model's flow; with a null view model
                // the flow is null, so no flow is observed.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateFlow);


                if (viewModelStateFlow != null) {
                    // read viewModel.stateFlow.value
                    viewModelStateFlowValue = viewModelStateFlow.getValue();
                }


                // With a null State every value keeps its default: checkboxes unchecked, texts and
                // image URL null, isExpand false and isLogin false.
                if (viewModelStateFlowValue != null) {
                    // read viewModel.stateFlow.value.isEffectOn
                    viewModelStateFlowValueIsEffectOn = (viewModelStateFlowValue).isEffectOn();
                    // read viewModel.stateFlow.value.isLogin
                    viewModelStateFlowValueIsLogin = (viewModelStateFlowValue).isLogin();
                    // read viewModel.stateFlow.value.imageUrl
                    viewModelStateFlowValueImageUrl = (viewModelStateFlowValue).getImageUrl();
                    // read viewModel.stateFlow.value.categoryNames
                    viewModelStateFlowValueCategoryNames = (viewModelStateFlowValue).getCategoryNames();
                    // read viewModel.stateFlow.value.categoryName
                    viewModelStateFlowValueCategoryName = (viewModelStateFlowValue).getCategoryName();
                    // read viewModel.stateFlow.value.isBgmOn
                    viewModelStateFlowValueIsBgmOn = (viewModelStateFlowValue).isBgmOn();
                    // read viewModel.stateFlow.value.isVibrationOn
                    viewModelStateFlowValueIsVibrationOn = (viewModelStateFlowValue).isVibrationOn();
                    // read viewModel.stateFlow.value.isExpand
                    viewModelIsExpand = (viewModelStateFlowValue).isExpand();
                }
                // Branch bits for isLogin true (0x10, 0x40) or false (0x8, 0x20) are set only in
                // the local copy and never written back to mDirtyFlags.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateFlowValueIsLogin) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.stateFlow.value.isLogin ? View.GONE : View.VISIBLE
                viewModelStateFlowValueIsLoginViewGONEViewVISIBLE = ((viewModelStateFlowValueIsLogin) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.stateFlow.value.isLogin ? View.VISIBLE : View.GONE
                viewModelStateFlowValueIsLoginViewVISIBLEViewGONE = ((viewModelStateFlowValueIsLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the box only when its current state
            // differs, so an unchanged State does not re-fire checked-change callbacks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelStateFlowValueIsEffectOn);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox3, viewModelStateFlowValueIsBgmOn);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox4, viewModelStateFlowValueIsVibrationOn);
            // One isExpand value drives both the selected state of mboundView11 and the dropdown
            // drawable on textView2, so the two stay in step.
            this.mboundView11.setSelected(viewModelIsExpand);
            this.mboundView14.setVisibility(viewModelStateFlowValueIsLoginViewVISIBLEViewGONE);
            this.mboundView15.setVisibility(viewModelStateFlowValueIsLoginViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStateFlowValueCategoryName);
            lib.lannovik.games.BindingAdaptersKt.bindImageUrl(this.mboundView5, viewModelStateFlowValueImageUrl);
            this.mboundView6.setVisibility(viewModelStateFlowValueIsLoginViewGONEViewVISIBLE);
            lib.lannovik.games.BindingAdaptersKt.bindCategoryNames(this.textView2, viewModelStateFlowValueCategoryNames);
            lib.lannovik.games.BindingAdaptersKt.bindDropdownDrawable(this.textView2, viewModelIsExpand);
        }
        // Attached only on full invalidation; each listener looks up the view model when clicked,
        // so a new view model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.checkBox.setOnClickListener(mCallback139);
            this.checkBox3.setOnClickListener(mCallback138);
            this.checkBox4.setOnClickListener(mCallback140);
            this.mboundView11.setOnClickListener(mCallback141);
            this.mboundView14.setOnClickListener(mCallback142);
            this.mboundView16.setOnClickListener(mCallback143);
            this.mboundView2.setOnClickListener(mCallback135);
            this.mboundView3.setOnClickListener(mCallback136);
            this.mboundView7.setOnClickListener(mCallback137);
        }
        // A null view model sets a null adapter on the list.
        if ((dirtyFlags & 0x6L) != 0) {

            this.list.setAdapter(viewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local and returns silently when it is null; any
        // source id without a case does nothing.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The effect-sound checkbox (checkBox) toggles Feature.EffectSound; the
                    // checked state shown comes back through the State on the next emission.
                    viewModel.onToggleFeature(lib.lannovik.games.GameSettingsViewModel.Feature.EffectSound);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2 (mboundView3) and source id 3 (mboundView7) both start sign-in,
                    // passing true and false respectively.
                    viewModel.onClickGoogleSignIn(true);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModelStateFlow != null
                boolean viewModelStateFlowJavaLangObjectNull = false;
                // viewModel.stateFlow
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.GameSettingsViewModel.State> viewModelStateFlow = null;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;
                // viewModelStateFlow.value
                lib.lannovik.games.GameSettingsViewModel.State viewModelStateFlowValue = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelStateFlow = viewModel.getStateFlow();

                    viewModelStateFlowJavaLangObjectNull = (viewModelStateFlow) != (null);
                    if (viewModelStateFlowJavaLangObjectNull) {


                        viewModelStateFlowValue = viewModelStateFlow.getValue();

                        boolean viewModelStateFlowValueJavaLangObjectNull = false;
                        viewModelStateFlowValueJavaLangObjectNull = (viewModelStateFlowValue) != (null);
                        if (viewModelStateFlowValueJavaLangObjectNull) {




                            // Passes the isExpand read at click time, for example false when the
                            // list is collapsed. If the view model, flow or value is null, nothing
                            // is called.
                            viewModel.onToggleExpand(viewModelStateFlowValue.isExpand());
                        }
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // checkBox4 toggles Feature.Vibration.
                    viewModel.onToggleFeature(lib.lannovik.games.GameSettingsViewModel.Feature.Vibration);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // checkBox3 toggles Feature.BGM, matching the isBgmOn value bound to it.
                    viewModel.onToggleFeature(lib.lannovik.games.GameSettingsViewModel.Feature.BGM);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickGoogleSignIn(false);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // mboundView2 triggers back navigation.
                    viewModel.onClickBack();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // mboundView16 triggers reset.
                    viewModel.onClickReset();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.GameSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // mboundView14, shown only while isLogin is true, triggers sign-out.
                    viewModel.onClickGoogleSignOut();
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
        flag 3 (0x8L), flag 5 (0x20L): viewModel.stateFlow.value.isLogin is false
        flag 4 (0x10L), flag 6 (0x40L): viewModel.stateFlow.value.isLogin is true
    flag mapping end*/
}
