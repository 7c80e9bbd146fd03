/*
 * Binds a tutorial dialog layout to a TutorialViewModel: it locates the dialog's views, observes
 * the view model's state flow, and pushes page text, a page counter, visibility, difficulty
 * selection and a list adapter into those views. Pending work is kept as bits in mDirtyFlags under
 * a lock: 0x1 means the state flow emitted, 0x2 means the view model was replaced, and 0x4 means a
 * full rebind. requestRebind later leads to executeBindings, which clears the bits and updates
 * only the views those bits cover. Clicks on eight views come back through one dispatch method
 * that forwards to the view model, so nothing reacts until setViewModel supplies a non-null model.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import lib.lannovik.BR;
import lib.lannovik.R;
import lib.lannovik.games.AlphaCrossActivity;
import lib.lannovik.games.BindingAdaptersKt;
import lib.lannovik.games.GameCategoryAdapter;
import lib.lannovik.games.TutorialViewModel;

/**
 * Implements the callback listener interface so every click listener built in the constructor
 * dispatches back into this instance with its own source id.
 */
public class FragmentTutorialDialogBindingImpl extends FragmentTutorialDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Puts three layout ids that have no binding expressions into fixed slots 14, 15 and 16 of
        // the bindings array; they are only handed to the superclass and are never updated here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout5, 14);
        sViewsWithIds.put(R.id.constraintLayout7, 15);
        sViewsWithIds.put(R.id.info, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views held only by this class; each field's numeric suffix is its slot in the bindings
     * array, e.g. mboundView11 is bindings[11], the RecyclerView that receives the adapter.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback118;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback119;

    /**
     * mapBindings walks the root view and fills an array of 17 slots, then the private constructor
     * casts each slot to the view type the layout uses there.
     */
    public FragmentTutorialDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentTutorialDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, matching the single local
        // field id 0 used for the state flow.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is cleared once mapping has used it to find the view.
        this.close.setTag(null);
        this.imageView5.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView7 = (androidx.core.widget.NestedScrollView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView25.setTag(null);
        this.textView26.setTag(null);
        this.textView27.setTag(null);
        this.textView28.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback116 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        // Source ids 1 to 8 are what _internalCallbackOnClick switches on; a field's numeric
        // suffix does not match its id, e.g. mCallback116 carries id 4.
        mCallback120 = new lib.lannovik.generated.callback.OnClickListener(this, 8);
        mCallback117 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        mCallback113 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback118 = new lib.lannovik.generated.callback.OnClickListener(this, 6);
        mCallback114 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback115 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback119 = new lib.lannovik.generated.callback.OnClickListener(this, 7);
        // Starts with a full rebind pending, so the first executeBindings attaches listeners and
        // fixed styling as well as the state values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending bits, but 0x4 alone passes
                // every mask tested in executeBindings (0x4, 0x6 and 0x7), so no update is
                // skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the all-ones initial value that exists until the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is recognised; any other id returns false and changes
        // nothing. A non-null value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.TutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.TutorialViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings reread the adapter and move the flow observation to
            // the new view model's state flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the state flow registered in executeBindings; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlow((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.TutorialViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStateFlow(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.TutorialViewModel.State> ViewModelStateFlow, int fieldId) {
        // Only the whole-value change id sets bit 0x1 and returns true, signalling that a rebind
        // is needed; any other field id returns false.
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
        // Snapshot and clear under the same lock the setters use, so a change that arrives while
        // views are being updated sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TutorialViewModel viewModel = mViewModel;
        int viewModelStateValueCurrentIndex;
        boolean notLastPage;
        boolean notFirst;
        boolean difficultyNormal;
        boolean difficultyHard;
        boolean difficultyEasy;
        int firstPageInvisible;
        int lastPageGone;
        int notLastPageGone;
        String viewModelStatePageText;
        TutorialViewModel.State viewModelStateValue;
        String pageCounterText;
        GameCategoryAdapter viewModelAdapter;

        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter is read only when the view model changed or a full rebind is pending. On
            // a state-only change it stays null here, and the setAdapter call at the end is
            // skipped by its 0x6 mask, so the RecyclerView keeps its current adapter.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            } else {
                viewModelAdapter = null;
            }

            StateFlow<TutorialViewModel.State> viewModelStateFlow;
            if (viewModel != null) {
                viewModelStateFlow = viewModel.getStateFlow();
            } else {
                viewModelStateFlow = null;
            }
            // Moves the observation of field 0 to the current flow, or drops it when there is no
            // view model, so later emissions arrive through onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateFlow);
            if (viewModelStateFlow != null) {
                // read viewModel.stateFlow.getValue()
                viewModelStateValue = viewModelStateFlow.getValue();
            } else {
                viewModelStateValue = null;
            }

            boolean viewModelStateIsFirst;
            List<TutorialViewModel.TutorialPage> viewModelStatePages;
            AlphaCrossActivity.Difficulty viewModelStateValueGetDifficulty;
            if (viewModelStateValue != null) {
                viewModelStateValueCurrentIndex = viewModelStateValue.getCurrentIndex();
                viewModelStatePages = viewModelStateValue.getPages();
                viewModelStateIsFirst = viewModelStateValue.isFirst();
                viewModelStateValueGetDifficulty = viewModelStateValue.getDifficulty();
            } else {
                // With no state, the values fall back to index 0, not first, no pages and no
                // difficulty, which still produce valid visibility values below.
                viewModelStateValueCurrentIndex = 0;
                viewModelStateIsFirst = false;
                viewModelStatePages = null;
                viewModelStateValueGetDifficulty = null;
            }

            notLastPage = true;
            boolean currentIndexZero = viewModelStateValueCurrentIndex == 0;
            int currentIndexPlus1 = viewModelStateValueCurrentIndex + 1;
            notFirst = !viewModelStateIsFirst;
            // Enum identity checks; a null difficulty leaves all three false, so no difficulty
            // view ends up selected.
            difficultyNormal = (viewModelStateValueGetDifficulty) == (AlphaCrossActivity.Difficulty.NORMAL);
            difficultyHard = (viewModelStateValueGetDifficulty) == (AlphaCrossActivity.Difficulty.HARD);
            difficultyEasy = (viewModelStateValueGetDifficulty) == (AlphaCrossActivity.Difficulty.EASY);
            // Records in bits above 0x4 which branch of each condition was taken; the view updates
            // below test only the low three bits.
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= currentIndexZero ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= !viewModelStateIsFirst ? 0x40L : 0x20L;
            }

            int pagesSize;
            TutorialViewModel.TutorialPage currentPage;
            if (viewModelStatePages != null) {
                pagesSize = viewModelStatePages.size();
                // get throws IndexOutOfBoundsException unless currentIndex is in 0..size-1, so the
                // state's index must stay inside its page list, and an empty list fails for any
                // index.
                currentPage = viewModelStatePages.get(viewModelStateValueCurrentIndex);
            } else {
                pagesSize = 0;
                currentPage = null;
            }
            // On index 0 the back link textView26 becomes INVISIBLE, which keeps its space in the
            // layout, instead of GONE.
            firstPageInvisible = currentIndexZero ? View.INVISIBLE : View.VISIBLE;
            String currentIndexPlus1Slash = currentIndexPlus1 + "/";
            // the last page is left out of the page counter
            pagesSize--;
            viewModelStatePageText = currentPage != null ? currentPage.getText() : null;
            // Compared against the reduced count: with five pages pagesSize is now 4, so index 3
            // is not the last page and shows "4/4", while index 4 is the last page. With no pages
            // pagesSize is -1 and no index counts as last.
            boolean isLastPage = viewModelStateValueCurrentIndex == pagesSize;
            if (viewModelStateValueCurrentIndex == pagesSize) {
                notLastPage = false;
            }
            pageCounterText = currentIndexPlus1Slash + pagesSize;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isLastPage ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= notLastPage ? 0x400L : 0x200L;
            }
            // On the last page mboundView1, whose click goes forward, is hidden and the close
            // button is shown; on every other page it is the reverse.
            lastPageGone = isLastPage ? View.GONE : View.VISIBLE;
            notLastPageGone = notLastPage ? View.GONE : View.VISIBLE;
        } else {
            // Reached only when no bit of 0x7 is set; these defaults are never written to views
            // because every update below is gated by the same masks.
            pageCounterText = null;
            difficultyEasy = false;
            lastPageGone = 0;
            notLastPageGone = 0;
            difficultyNormal = false;
            difficultyHard = false;
            firstPageInvisible = 0;
            viewModelStateValue = null;
            viewModelStatePageText = null;
            viewModelAdapter = null;
            viewModelStateValueCurrentIndex = 0;
            notLastPage = false;
            notFirst = false;
        }

        int middlePageVisibility;
        if ((dirtyFlags & 0x7L) != 0) {
            // notLastPage is also cleared on the first page, so mboundView12 is VISIBLE only when
            // the state is neither first nor at the last index. With no state, notFirst is true
            // and pagesSize is -1, so it is shown.
            if (!notFirst) {
                notLastPage = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= notLastPage ? 0x1000L : 0x800L;
            }
            middlePageVisibility = notLastPage ? View.VISIBLE : View.GONE;
        } else {
            middlePageVisibility = 0;
        }

        // Runs only on a full rebind: listeners and fixed styling do not depend on the view model,
        // so they are applied once rather than on every state change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.close.setOnClickListener(mCallback120);
            // Styles the start button with fixed numeric arguments and the start label read from
            // string resources.
            BindingAdaptersKt.setGradientButton(this.close, null, null, -15961460, -16728075, -865607681, 6.0F,
                    this.close.getResources().getString(R.string.game_tutorial_game_start), "roboto_medium", 1, -0.01, 22.0F,
                    -1);
            BindingAdaptersKt.setCornerRadius(this.imageView5, 20.0F);
            this.mboundView1.setOnClickListener(mCallback113);
            this.mboundView10.setOnClickListener(mCallback118);
            this.mboundView12.setOnClickListener(mCallback119);
            BindingAdaptersKt.setCornerRadius(this.mboundView7, 30.0F);
            this.mboundView8.setOnClickListener(mCallback116);
            this.mboundView9.setOnClickListener(mCallback117);
            this.textView26.setOnClickListener(mCallback114);
            BindingAdaptersKt.setUnderlined(this.textView26, Boolean.TRUE);
            this.textView27.setOnClickListener(mCallback115);
        }
        // Updates that depend on the state run on any of the three bits. The three difficulty
        // views act as a group through setSelected, with at most one selected.
        if ((dirtyFlags & 0x7L) != 0) {
            this.close.setVisibility(notLastPageGone);
            BindingAdaptersKt.setTutorialAnimation(this.imageView5, viewModelStateValueCurrentIndex);
            this.mboundView1.setVisibility(lastPageGone);
            this.mboundView10.setSelected(difficultyHard);
            this.mboundView12.setVisibility(middlePageVisibility);
            // Passes the whole state, which may be null, to the scroll binding adapter.
            BindingAdaptersKt.bindTutorialScroll(this.mboundView7, viewModelStateValue);
            this.mboundView8.setSelected(difficultyEasy);
            this.mboundView9.setSelected(difficultyNormal);
            TextViewBindingAdapter.setText(this.textView25, pageCounterText);
            this.textView26.setVisibility(firstPageInvisible);
            BindingAdaptersKt.setNextText(this.textView27, viewModelStateValueCurrentIndex);
            TextViewBindingAdapter.setText(this.textView28, viewModelStatePageText);
        }
        // Only a new view model or a full rebind replaces the adapter; a null view model sets a
        // null adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setAdapter(viewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        lib.lannovik.games.TutorialViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Each listener's source id picks a case: 8 on close starts the game, 7 on mboundView12
        // closes, 4, 5 and 6 pick easy, normal and hard, 2 on textView26 goes back, and 1 on
        // mboundView1 and 3 on textView27 go forward. Every case reads mViewModel at click time
        // and does nothing if it is null.
        switch(sourceId) {
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickGameStart();
                }
                break;
            }
            // Forward clicks read the state value at click time rather than the values last bound,
            // and pass isFirst, the page list and the current index to the view model; a null flow
            // or state value drops the click.
            case 1: {
                lib.lannovik.games.TutorialViewModel viewModel1 = mViewModel;
                // viewModel.stateFlow
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.TutorialViewModel.State> viewModelStateFlow = null;
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.stateFlow
                    viewModelStateFlow = viewModel1.getStateFlow();
                    if (viewModelStateFlow != null) {
                        // read viewModel.stateFlow.getValue()
                        lib.lannovik.games.TutorialViewModel.State viewModelStateValue = viewModelStateFlow.getValue();
                        if (viewModelStateValue != null) {
                            viewModel1.onClickGoToNext(viewModelStateValue.isFirst(), viewModelStateValue.getPages(), viewModelStateValue.getCurrentIndex());
                        }
                    }
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickDifficulty(lib.lannovik.games.AlphaCrossActivity.Difficulty.EASY);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickDifficulty(lib.lannovik.games.AlphaCrossActivity.Difficulty.HARD);
                }
                break;
            }
            // Same forward path as case 1, reached from textView27.
            case 3: {
                lib.lannovik.games.TutorialViewModel viewModel2 = mViewModel;
                // viewModel.stateFlow
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.TutorialViewModel.State> viewModelStateFlow1 = null;
                boolean viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    // read viewModel.stateFlow
                    viewModelStateFlow1 = viewModel2.getStateFlow();
                    if (viewModelStateFlow1 != null) {
                        // read viewModel.stateFlow.getValue()
                        lib.lannovik.games.TutorialViewModel.State viewModelStateValue1 = viewModelStateFlow1.getValue();
                        if (viewModelStateValue1 != null) {
                            viewModel2.onClickGoToNext(viewModelStateValue1.isFirst(), viewModelStateValue1.getPages(), viewModelStateValue1.getCurrentIndex());
                        }
                    }
                }
                break;
            }
            // The back path passes only the current index, read at click time, and likewise
            // ignores the click when the flow or its value is null.
            case 2: {
                lib.lannovik.games.TutorialViewModel viewModel3 = mViewModel;
                // viewModel.stateFlow
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.TutorialViewModel.State> viewModelStateFlow2 = null;
                boolean viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    // read viewModel.stateFlow
                    viewModelStateFlow2 = viewModel3.getStateFlow();
                    if (viewModelStateFlow2 != null) {
                        // read viewModel.stateFlow.getValue()
                        lib.lannovik.games.TutorialViewModel.State viewModelStateValue2 = viewModelStateFlow2.getValue();
                        if (viewModelStateValue2 != null) {
                            viewModel3.onClickGoToPrevious(viewModelStateValue2.getCurrentIndex());
                        }
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickDifficulty(lib.lannovik.games.AlphaCrossActivity.Difficulty.NORMAL);
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
