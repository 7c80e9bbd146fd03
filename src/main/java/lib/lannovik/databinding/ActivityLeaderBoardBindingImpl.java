/*
 * Binds the leaderboard screen to a LeaderBoardViewModel and its StateFlow of State. setViewModel,
 * invalidateAll and emissions from the observed flow each set bits in mDirtyFlags. executeBindings
 * then reads the current State to fill the player's nickname, profile, rank and score, to switch
 * the empty, ranking and share-banner views, and to install the view model's adapter on the list.
 * The flow is registered as local field 0, so its changes come back through onFieldChange and mark
 * the state dirty for another pass. Four click callbacks go through _internalCallbackOnClick,
 * which calls the back, settings, share or play handler on the current view model if one is set.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class ActivityLeaderBoardBindingImpl extends ActivityLeaderBoardBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids for views that receive no bound value, stored in slots 13 to 23. Slots 0 to 12 hold
        // the views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 13);
        sViewsWithIds.put(R.id.field_content, 14);
        sViewsWithIds.put(R.id.top_bar, 15);
        sViewsWithIds.put(R.id.textView24, 16);
        sViewsWithIds.put(R.id.imageView6, 17);
        sViewsWithIds.put(R.id.linearLayout2, 18);
        sViewsWithIds.put(R.id.textView31, 19);
        sViewsWithIds.put(R.id.textView30, 20);
        sViewsWithIds.put(R.id.content_view, 21);
        sViewsWithIds.put(R.id.empty_view_text, 22);
        sViewsWithIds.put(R.id.my_data, 23);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ActivityLeaderBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the length of the bindings array, covering slots 0 to 23, where 23 is the highest
        // slot used (my_data).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityLeaderBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, namely the state flow as field 0. Slot 13
        // is wrapped as a ContainerBannerBinding only when that view exists in the layout, and is
        // null otherwise.
        super(bindingComponent, root, 1
            , (bindings[13] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[13]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            );
        // These thirteen views fill slots 0 to 12 of the bindings array, the ones not listed in
        // sViewsWithIds.
        this.emptyView.setTag(null);
        this.fieldBanner.setTag(null);
        this.fieldRoot.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.myNick.setTag(null);
        this.myProfile.setTag(null);
        this.myRank.setTag(null);
        this.myScore.setTag(null);
        this.playGame.setTag(null);
        this.rankList.setTag(null);
        this.rankView.setTag(null);
        this.shareToFriends.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback13 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback11 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback12 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback10 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L lies inside both the 0x7L and 0x6L masks and is the only bit tested for
                // listeners, so this one bit drives every block of executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, and a non-null
        // value of another type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.LeaderBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.LeaderBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2L reruns the state block and the adapter block (mask 0x6L) but not the listener
            // block, which needs 0x4L.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state flow registered in executeBindings, is observed, so every
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.LeaderBoardViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.LeaderBoardViewModel.State> ViewModelStateFlow, int fieldId) {
        // Only a whole-object change marks the state dirty and returns true. Any other field id is
        // ignored and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A true return asks the base class to rebind. 0x1L falls inside 0x7L but not
                    // 0x6L, so a new State refreshes texts, images and visibility but leaves the
                    // adapter and listeners alone.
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
            // Reads and clears the bits under the lock, so a change arriving during binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults decide the result when data is missing. For example, with no view model the
        // flow, State and list stay null, isEmpty stays false, so emptyView is GONE, rankView is
        // VISIBLE, the share banner is GONE and the texts are null.
        int viewModelStateShowShareBannerViewVISIBLEViewGONE = 0;
        int viewModelStateRankListIsEmptyViewVISIBLEViewGONE = 0;
        kotlin.Pair viewModelStateMyData = null;
        lib.lannovik.games.LeaderBoardViewModel viewModel = mViewModel;
        lib.lannovik.games.LeaderBoardActivity.ScoreListAdapter viewModelAdapter = null;
        java.util.List viewModelStateRankList = null;
        int viewModelStateRankListIsEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelStateRankListIsEmpty = false;
        boolean viewModelStateShowShareBanner = false;
        java.lang.String viewModelStateNickName = null;
        lib.lannovik.games.LeaderBoardViewModel.State viewModelState = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter is read again only when the view model changed or everything was
            // invalidated, not on a State emission alone.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            // read viewModel.stateFlow
            kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.LeaderBoardViewModel.State> viewModelStateFlow = null;
            if (viewModel != null) {
                viewModelStateFlow = viewModel.getStateFlow();
            }
            // Points local field 0 at the current flow, so that after a view-model swap it stops
            // following the old model's flow; a null flow leaves nothing observed.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateFlow);


            if (viewModelStateFlow != null) {
                // read viewModel.stateFlow.getValue()
                viewModelState = (lib.lannovik.games.LeaderBoardViewModel.State) viewModelStateFlow.getValue();
            }


            if (viewModelState != null) {
                // read viewModel.stateFlow.getValue().myData
                viewModelStateMyData = viewModelState.getMyData();
                // read viewModel.stateFlow.getValue().nickName
                viewModelStateNickName = viewModelState.getNickName();
                // read viewModel.stateFlow.getValue().rankList
                viewModelStateRankList = viewModelState.getRankList();
                // read viewModel.stateFlow.getValue().showShareBanner
                viewModelStateShowShareBanner = viewModelState.getShowShareBanner();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelStateShowShareBanner) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // For example, showShareBanner true gives VISIBLE and false, including when there is
            // no State, gives GONE.
            viewModelStateShowShareBannerViewVISIBLEViewGONE = (viewModelStateShowShareBanner) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

            if (viewModelStateRankList != null) {
                // read viewModel.stateFlow.getValue().rankList.isEmpty()
                viewModelStateRankListIsEmpty = viewModelStateRankList.isEmpty();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelStateRankListIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (!viewModelStateRankListIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // These two values are always opposite: an empty list shows emptyView and hides
            // rankView, and a list with entries does the reverse.
            viewModelStateRankListIsEmptyViewVISIBLEViewGONE = (viewModelStateRankListIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            viewModelStateRankListIsEmptyViewGONEViewVISIBLE = (viewModelStateRankListIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // The same 0x7L mask means any state, view-model or full change rewrites all seven views
        // together, using values from the current State.
        if ((dirtyFlags & 0x7L) != 0) {

            this.emptyView.setVisibility(viewModelStateRankListIsEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myNick, viewModelStateNickName);
            // The same myData pair goes to three adapters, which receive null when there is no
            // State.
            lib.lannovik.games.BindingAdaptersKt.bindProfileImage(this.myProfile, viewModelStateMyData);
            lib.lannovik.games.BindingAdaptersKt.bindRank(this.myRank, viewModelStateMyData);
            lib.lannovik.games.BindingAdaptersKt.bindScore(this.myScore, viewModelStateMyData);
            this.rankView.setVisibility(viewModelStateRankListIsEmptyViewGONEViewVISIBLE);
            this.shareToFriends.setVisibility(viewModelStateShowShareBannerViewVISIBLEViewGONE);
        }
        // Listeners are attached only on full invalidation. They remain valid after a view-model
        // swap because each click reads mViewModel.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView3.setOnClickListener(mCallback10);
            this.imageView4.setOnClickListener(mCallback11);
            this.playGame.setOnClickListener(mCallback13);
            this.shareToFriends.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model, viewModelAdapter stays null, so the list is left with no
            // adapter.
            this.rankList.setAdapter(viewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel to a local before checking it, so the check and the call use
        // one reference. A click with no view model set does nothing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.LeaderBoardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPlayGame();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.LeaderBoardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSettings();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.games.LeaderBoardViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickShareToFriends();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.LeaderBoardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.stateFlow
        0x2L: viewModel
        0x4L: null (invalidateAll)
        0x8L / 0x10L: viewModel.stateFlow.getValue().rankList not empty (false / true)
        0x20L / 0x40L: viewModel.stateFlow.getValue().rankList.isEmpty() (false / true)
        0x80L / 0x100L: viewModel.stateFlow.getValue().showShareBanner (false / true)
    flag mapping end*/
}
