/*
 * Binds the choose-game screen's views to a ChooseGameViewModel and keeps them in step with the
 * view model's StateFlow. The public constructor collects the views once through mapBindings, and
 * the private constructor hands them to the superclass fields. After that, setViewModel (bit 0x2),
 * a StateFlow change reported through onFieldChange (bit 0x1) or invalidateAll (bit 0x4) sets bits
 * in mDirtyFlags under a lock and asks for a rebind. executeBindings then takes and clears those
 * bits and writes the waddle, infinity and common-mistake summaries, visibilities and the
 * leaderboard selected state into the views. Eight click listeners each carry a source id, and
 * _internalCallbackOnClick maps that id to a view-model method; a click does nothing while no view
 * model is set.
 */
package lib.lannovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;

import lib.page.core.databinding.ContainerBannerBinding;
import lib.lannovik.BR;
import lib.lannovik.R;
import lib.lannovik.games.ChooseGameViewModel;
import lib.lannovik.generated.callback.OnClickListener;

public class ActivityChooseGameBindingImpl extends ActivityChooseGameBinding implements OnClickListener.Listener {

    /**
     * No included layouts are declared, so the banner at binding index 22 is wrapped afterwards
     * with ContainerBannerBinding.bind on the plain view rather than being produced by
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that take no binding expression onto indexes 22 to 43 of the 44-slot
     * array that mapBindings fills, so the constructor can pick them out by position.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 22);
        sViewsWithIds.put(R.id.field_content, 23);
        sViewsWithIds.put(R.id.linearLayout9, 24);
        sViewsWithIds.put(R.id.game_list, 25);
        sViewsWithIds.put(R.id.infinite_text, 26);
        sViewsWithIds.put(R.id.container, 27);
        sViewsWithIds.put(R.id.detail_container, 28);
        sViewsWithIds.put(R.id.infinite_image, 29);
        sViewsWithIds.put(R.id.textView7, 30);
        sViewsWithIds.put(R.id.linearLayout10, 31);
        sViewsWithIds.put(R.id.imageView7, 32);
        sViewsWithIds.put(R.id.waddle_title, 33);
        sViewsWithIds.put(R.id.waddle_inner_container, 34);
        sViewsWithIds.put(R.id.waddle_detail_container, 35);
        sViewsWithIds.put(R.id.grammer_title, 36);
        sViewsWithIds.put(R.id.grammer_inner_container, 37);
        sViewsWithIds.put(R.id.grammer_detail_container, 38);
        sViewsWithIds.put(R.id.img_common_mistakes, 39);
        sViewsWithIds.put(R.id.add_ment, 40);
        sViewsWithIds.put(R.id.tooltip, 41);
        sViewsWithIds.put(R.id.caret, 42);
        sViewsWithIds.put(R.id.body, 43);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    /**
     * Shown only while hasPlayedCommonMistakeBefore is false and GONE once it is true, so this
     * view and mboundView17 are never both visible.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Its visibility is three-way: GONE if no common-mistake game was played, otherwise VISIBLE or
     * INVISIBLE depending on whether commonMistakeStatus is non-null.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView17;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each mCallbackN is built with source id N, and that id, not the field, picks the action in
     * _internalCallbackOnClick; for example, mCallback7 is set on grammer and reaches
     * onClickGrammer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * mapBindings walks the root once and returns an array of 44 views (indexes 0 to 43), which
     * the private constructor unpacks by position.
     */
    public ActivityChooseGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed fields: a single local field id 0, which is
     * the StateFlow registered in executeBindings. The casts must stay in the order of the
     * superclass constructor's parameters, because a swapped index would assign the wrong view to
     * a field or fail the cast at runtime. Index 22 is wrapped only when that view exists, so the
     * banner binding may be null.
     */
    private ActivityChooseGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , bindings[22] != null ? ContainerBannerBinding.bind((View) bindings[22]) : null
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ScrollView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[32]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[39]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[33]
            );
        // The views located by mapBindings have their tags cleared here, so after binding none of
        // these views carries a tag from this class.
        this.back.setTag(null);
        this.elapsedTime.setTag(null);
        this.fieldBanner.setTag(null);
        this.fieldRoot.setTag(null);
        this.gameLab.setTag(null);
        this.grammer.setTag(null);
        this.grammerCategory.setTag(null);
        this.grammerElapsedTime.setTag(null);
        this.grammerStage.setTag(null);
        this.infiniteCategory.setTag(null);
        this.infiniteContainer.setTag(null);
        this.leaderBoard.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.settings.setTag(null);
        this.stage.setTag(null);
        this.timeAttack.setTag(null);
        this.waddle.setTag(null);
        this.waddleCategory.setTag(null);
        this.waddleElapsedTime.setTag(null);
        this.waddleStage.setTag(null);
        // Links the root view to this binding object so that the binding can be looked up from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 7);
        mCallback1 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback8 = new OnClickListener(this, 8);
        // Starting from bit 0x4 makes the first executeBindings attach the listeners and the clip
        // and press adapters, which are applied only under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is assigned, not ORed, and it replaces the initial all-ones value. A single 0x4
        // is still enough to refresh everything, because executeBindings treats any of 0x1, 0x2 or
        // 0x4 as a reason to recompute all state-driven values.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from the moment any change sets a bit until the next executeBindings clears
        // the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false, so a caller can tell that
        // this layout does not use that variable. An object of the wrong type fails the cast with
        // a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.ChooseGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.ChooseGameViewModel ViewModel) {
        // Bit 0x2 falls inside the 0x7 mask in executeBindings, so the next pass reads stateFlow
        // from the new view model and moves the StateFlow registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.ChooseGameViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.ChooseGameViewModel.State> ViewModelStateFlow, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1 and returns true so that a rebind
        // follows; any other field id leaves the flags untouched and returns false.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and zeroed inside one lock. A change that arrives during this pass
        // therefore sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model, the flow value or a
        // status object is null: null text, zero durations, "0/0" counts, "Stage 0" and
        // leaderBoard selected.
        java.lang.String viewModelStateWaddleStatusLevel = null;
        java.lang.String viewModelStateInfinityStatusLevel = null;
        StateFlow<ChooseGameViewModel.State> viewModelStateFlow = null;
        ChooseGameViewModel viewModel = mViewModel;
        ChooseGameViewModel.State viewModelStateFlowValue = null;
        ChooseGameViewModel.State.WaddleStatus viewModelStateWaddleStatus = null;
        ChooseGameViewModel.State.InfinityStatus viewModelStateInfinityStatus = null;
        ChooseGameViewModel.State.CommonMistakeStatus viewModelStateCommonMistakeStatus = null;
        long viewModelStateWaddleStatusDuration = 0;
        long viewModelStateInfinityStatusDuration = 0;
        long viewModelStateCommonMistakeStatusDuration = 0;
        int viewModelStateWaddleStatusPlayCount = 0;
        int viewModelStateWaddleStatusTotalWordCount = 0;
        int viewModelStateInfinityStatusStage = 0;
        int viewModelStateCommonMistakeStatusPlayCount = 0;
        int viewModelStateCommonMistakeStatusTotalWordCount = 0;
        boolean viewModelStateFlowValueHasVisitedLeaderBoardBefore = false;
        boolean viewModelStateHasPlayedCommonMistakeBefore = false;
        int viewModelStateWaddleStatusViewVISIBLEViewINVISIBLE = 0;
        int viewModelStateHasPlayedCommonMistakeBeforeViewGONEViewVISIBLE = 0;
        int viewModelStateCommonMistakeStatusViewVISIBLEViewINVISIBLE = 0;
        int viewModelStateHasPlayedCommonMistakeBeforeCommonMistakeStatusVisibilityViewGONE = 0;
        java.lang.String viewModelStateInfinityStatusStageString = null;
        java.lang.String viewModelStateWaddleStatusPlayCountTotalWordCount = null;
        java.lang.String viewModelStateCommonMistakeStatusPlayCountTotalWordCount = null;

        // 0x7 combines the StateFlow, the view model and full invalidation, so any of them
        // recomputes every state-derived value below.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.stateFlow
                viewModelStateFlow = viewModel.getStateFlow();
            }
            // The registration is refreshed on every such pass with whatever flow the current view
            // model gives, so that the observation follows a replaced view model.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateFlow);

            if (viewModelStateFlow != null) {
                // read viewModel.stateFlow.getValue()
                viewModelStateFlowValue = viewModelStateFlow.getValue();
            }

            if (viewModelStateFlowValue != null) {
                // read viewModel.stateFlow.getValue().waddleStatus
                viewModelStateWaddleStatus = viewModelStateFlowValue.getWaddleStatus();
                // read viewModel.stateFlow.getValue().infinityStatus
                viewModelStateInfinityStatus = viewModelStateFlowValue.getInfinityStatus();
                // read viewModel.stateFlow.getValue().commonMistakeStatus
                viewModelStateCommonMistakeStatus = viewModelStateFlowValue.getCommonMistakeStatus();
                // read viewModel.stateFlow.getValue().hasVisitedLeaderBoardBefore
                viewModelStateFlowValueHasVisitedLeaderBoardBefore = viewModelStateFlowValue.getHasVisitedLeaderBoardBefore();
                // read viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore
                viewModelStateHasPlayedCommonMistakeBefore = viewModelStateFlowValue.getHasPlayedCommonMistakeBefore();
            }

            // These bits record which branch of the hasPlayedCommonMistakeBefore choice is in use.
            // Bit 0x40 (played) is the one tested below to decide whether the commonMistakeStatus
            // visibility has to be worked out.
            if(viewModelStateHasPlayedCommonMistakeBefore) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }

            if (viewModelStateWaddleStatus != null) {
                // read viewModel.stateFlow.getValue().waddleStatus.duration
                viewModelStateWaddleStatusDuration = viewModelStateWaddleStatus.getDuration();
                // read viewModel.stateFlow.getValue().waddleStatus.playCount
                viewModelStateWaddleStatusPlayCount = viewModelStateWaddleStatus.getPlayCount();
                // read viewModel.stateFlow.getValue().waddleStatus.level
                viewModelStateWaddleStatusLevel = viewModelStateWaddleStatus.getLevel();
                // read viewModel.stateFlow.getValue().waddleStatus.totalWordCount
                viewModelStateWaddleStatusTotalWordCount = viewModelStateWaddleStatus.getTotalWordCount();
            }

            // read viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore ? View.GONE : View.VISIBLE
            viewModelStateHasPlayedCommonMistakeBeforeViewGONEViewVISIBLE = ((viewModelStateHasPlayedCommonMistakeBefore) ? View.GONE : View.VISIBLE);

            if(viewModelStateWaddleStatus != null) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }

            // A null infinityStatus leaves stage at 0 and level null, so stage shows "Stage 0" and
            // infiniteCategory is cleared.
            if (viewModelStateInfinityStatus != null) {
                // read viewModel.stateFlow.getValue().infinityStatus.duration
                viewModelStateInfinityStatusDuration = viewModelStateInfinityStatus.getDuration();
                // read viewModel.stateFlow.getValue().infinityStatus.stage
                viewModelStateInfinityStatusStage = viewModelStateInfinityStatus.getStage();
                // read viewModel.stateFlow.getValue().infinityStatus.level
                viewModelStateInfinityStatusLevel = viewModelStateInfinityStatus.getLevel();
            }
            // The counters below are formatted as playCount/totalWordCount; for example, playCount
            // 3 and totalWordCount 20 give "3/20", and a null status gives "0/0". An infinity
            // stage of 5 becomes "Stage 5".
            if (viewModelStateCommonMistakeStatus != null) {
                // read viewModel.stateFlow.getValue().commonMistakeStatus.playCount
                viewModelStateCommonMistakeStatusPlayCount = viewModelStateCommonMistakeStatus.getPlayCount();
                // read viewModel.stateFlow.getValue().commonMistakeStatus.totalWordCount
                viewModelStateCommonMistakeStatusTotalWordCount = viewModelStateCommonMistakeStatus.getTotalWordCount();
                // read viewModel.stateFlow.getValue().commonMistakeStatus.duration
                viewModelStateCommonMistakeStatusDuration = viewModelStateCommonMistakeStatus.getDuration();
            }

            // read (viewModel.stateFlow.getValue().waddleStatus != null) ? View.VISIBLE : View.INVISIBLE
            viewModelStateWaddleStatusViewVISIBLEViewINVISIBLE = ((viewModelStateWaddleStatus != null) ? View.VISIBLE : View.INVISIBLE);
            // read ("Stage ") + (viewModel.stateFlow.getValue().infinityStatus.stage)
            viewModelStateInfinityStatusStageString = ("Stage ") + (viewModelStateInfinityStatusStage);
            // read ((waddleStatus.playCount) + ("/")) + (waddleStatus.totalWordCount)
            viewModelStateWaddleStatusPlayCountTotalWordCount = ((viewModelStateWaddleStatusPlayCount) + ("/")) + (viewModelStateWaddleStatusTotalWordCount);
            // read ((commonMistakeStatus.playCount) + ("/")) + (commonMistakeStatus.totalWordCount)
            viewModelStateCommonMistakeStatusPlayCountTotalWordCount = ((viewModelStateCommonMistakeStatusPlayCount) + ("/")) + (viewModelStateCommonMistakeStatusTotalWordCount);
        }
        // Bit 0x40 is set only when hasPlayedCommonMistakeBefore is true, so the VISIBLE or
        // INVISIBLE choice for commonMistakeStatus is computed only in the case where the next
        // step reads it.
        if ((dirtyFlags & 0x40L) != 0) {
            if(viewModelStateCommonMistakeStatus != null) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }

            // read (viewModel.stateFlow.getValue().commonMistakeStatus != null) ? View.VISIBLE : View.INVISIBLE
            viewModelStateCommonMistakeStatusViewVISIBLEViewINVISIBLE = ((viewModelStateCommonMistakeStatus != null) ? View.VISIBLE : View.INVISIBLE);
        }
        // Traced through: played and status non-null gives VISIBLE; played and status null gives
        // INVISIBLE; not played gives GONE, and the unread local stays 0.
        if ((dirtyFlags & 0x7L) != 0) {
            // the common mistake container is only shown once a common mistake game has been played
            viewModelStateHasPlayedCommonMistakeBeforeCommonMistakeStatusVisibilityViewGONE = ((viewModelStateHasPlayedCommonMistakeBefore) ? (viewModelStateCommonMistakeStatusViewVISIBLEViewINVISIBLE) : (View.GONE));
        }

        // Bit 0x4 comes only from invalidateAll, so listeners and the clip-to-outline and
        // press-scale adapters are applied on the first pass and after later invalidations, not on
        // every state change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.back.setOnClickListener(mCallback1);
            this.gameLab.setOnClickListener(mCallback8);
            this.grammer.setOnClickListener(mCallback7);
            this.infiniteContainer.setOnClickListener(mCallback4);
            this.leaderBoard.setOnClickListener(mCallback2);
            this.settings.setOnClickListener(mCallback3);
            this.timeAttack.setOnClickListener(mCallback5);
            this.waddle.setOnClickListener(mCallback6);
            lib.lannovik.games.BindingAdaptersKt.bindClipToOutline(this.grammer, true);
            lib.lannovik.games.BindingAdaptersKt.bindPressScale(this.grammer, true);
            lib.lannovik.games.BindingAdaptersKt.bindClipToOutline(this.infiniteContainer, true);
            lib.lannovik.games.BindingAdaptersKt.bindPressScale(this.infiniteContainer, true);
            lib.lannovik.games.BindingAdaptersKt.bindClipToOutline(this.timeAttack, true);
            lib.lannovik.games.BindingAdaptersKt.bindPressScale(this.timeAttack, true);
            lib.lannovik.games.BindingAdaptersKt.bindClipToOutline(this.waddle, true);
            lib.lannovik.games.BindingAdaptersKt.bindPressScale(this.waddle, true);
        }
        // Every state-driven setter runs together, so a change to any part of State rewrites all
        // of these views from the freshly read values.
        if ((dirtyFlags & 0x7L) != 0) {
            // elapsedTime shows the infinity status duration, while the grammer-prefixed views
            // take their values from commonMistakeStatus.
            lib.lannovik.games.BindingAdaptersKt.bindTimeLabel(this.elapsedTime, viewModelStateInfinityStatusDuration);
            // The common-mistake game has no level (CommonMistakeStatus), so its card names none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grammerCategory, (java.lang.String) null);
            lib.lannovik.games.BindingAdaptersKt.bindTimeLabel(this.grammerElapsedTime, viewModelStateCommonMistakeStatusDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grammerStage, viewModelStateCommonMistakeStatusPlayCountTotalWordCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infiniteCategory, viewModelStateInfinityStatusLevel);
            // leaderBoard is selected until the leaderboard has been visited; with no state the
            // flag stays false, so it shows as selected.
            this.leaderBoard.setSelected(!viewModelStateFlowValueHasVisitedLeaderBoardBefore);
            // INVISIBLE rather than GONE is used when waddleStatus is null, so this view keeps its
            // space in the layout.
            this.mboundView11.setVisibility(viewModelStateWaddleStatusViewVISIBLEViewINVISIBLE);
            this.mboundView16.setVisibility(viewModelStateHasPlayedCommonMistakeBeforeViewGONEViewVISIBLE);
            this.mboundView17.setVisibility(viewModelStateHasPlayedCommonMistakeBeforeCommonMistakeStatusVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stage, viewModelStateInfinityStatusStageString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waddleCategory, viewModelStateWaddleStatusLevel);
            lib.lannovik.games.BindingAdaptersKt.bindTimeLabel(this.waddleElapsedTime, viewModelStateWaddleStatusDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waddleStage, viewModelStateWaddleStatusPlayCountTotalWordCount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        lib.lannovik.games.ChooseGameViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map to views and actions as follows: 1 back to onClickBack, 2 leaderBoard to
        // onClickGoToLeaderBoard, 3 settings to onClickGoToSettings, 4 infiniteContainer to
        // onClickGoToInfinite, 5 timeAttack to onClickGoToTimeAttack, 6 waddle to onClickWaddle, 7
        // grammer to onClickGrammer and 8 gameLab to onClickGoToGameLab. An unknown id falls
        // through and does nothing.
        switch(sourceId) {
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGrammer();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToLeaderBoard();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickBack();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToTimeAttack();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickWaddle();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToSettings();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToInfinite();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGoToGameLab();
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
        flag 3 (0x8L): viewModel.stateFlow.getValue().commonMistakeStatus != null ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): viewModel.stateFlow.getValue().commonMistakeStatus != null ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore
        flag 6 (0x40L): viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore
        flag 7 (0x80L): viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore
        flag 8 (0x100L): viewModel.stateFlow.getValue().hasPlayedCommonMistakeBefore
        flag 9 (0x200L): viewModel.stateFlow.getValue().waddleStatus != null
        flag 10 (0x400L): viewModel.stateFlow.getValue().waddleStatus != null
    flag mapping end*/
}
