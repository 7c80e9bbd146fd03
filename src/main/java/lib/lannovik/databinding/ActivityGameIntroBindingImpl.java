/*
 * Connects a game intro screen layout to a GameIntroViewModel by writing view-model hooks onto
 * views that are looked up once by slot index. setViewModel and invalidateAll set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings takes those bits and clears them,
 * then attaches the Lottie end listener when either bit is set. It also attaches the two click
 * listeners and the button styling, but only on a full invalidation. Clicks come back through
 * _internalCallbackOnClick by source id, which reads the view model current at click time and does
 * nothing when it is null.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGameIntroBindingImpl extends ActivityGameIntroBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts are declared, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to the slot where mapBindings stores that view; slots 4 to 13
        // are cast and handed to the superclass constructor below, so any index change here must
        // match those casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.constraintLayout, 4);
        sViewsWithIds.put(lib.lannovik.R.id.deco_1, 5);
        sViewsWithIds.put(lib.lannovik.R.id.deco_2, 6);
        sViewsWithIds.put(lib.lannovik.R.id.deco_3, 7);
        sViewsWithIds.put(lib.lannovik.R.id.constraintLayout4, 8);
        sViewsWithIds.put(lib.lannovik.R.id.textView18, 9);
        sViewsWithIds.put(lib.lannovik.R.id.textView19, 10);
        sViewsWithIds.put(lib.lannovik.R.id.button, 11);
        sViewsWithIds.put(lib.lannovik.R.id.tooltip, 12);
        sViewsWithIds.put(lib.lannovik.R.id.deco_4, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The mboundView fields hold views that take bindings but have no field on the superclass;
     * executeBindings updates them directly.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    /**
     * mCallback81 dispatches source id 1 (show ad) and mCallback82 above dispatches source id 2
     * (close); both call back into _internalCallbackOnClick on this object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    /**
     * Kept across rebinds so the same Function0Impl instance is refilled rather than recreated
     * each time the view model changes.
     */
    private Function0Impl mViewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0;

    /**
     * mapBindings walks the view tree from root into a 14-slot array, indices 0 to 13, which must
     * cover the highest slot used (13).
     */
    public ActivityGameIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable fields; none are registered, which is why
     * onFieldChange has nothing to handle.
     */
    private ActivityGameIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Clears the tags mapBindings used to locate bound views, so they do not stay on the live
        // views.
        this.imageView2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Associates this binding with root so the binding can later be found from the root view.
        setRootTag(root);
        // listeners
        mCallback82 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback81 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 (the full-rebind bit) is set, but 0x2 & 0x3 is non-zero, so one
                // executeBindings pass runs both of its blocks.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted; any other id returns false. A value of the wrong type
        // fails in the cast with ClassCastException.
        boolean variableSet = true;
        if (lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.GameIntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.GameIntroViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 reaches only the Lottie block (mask 0x3), not the click listeners, which
            // read mViewModel when clicked anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a change arriving during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.games.GameIntroViewModel viewModel = mViewModel;
        Function0Impl viewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model the local stays null, so bindAnimationEndListener receives
            // null for imageView2.
            if (viewModel != null) {
                // the listener object is reused across rebinds
                if (mViewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0 == null) {
                    mViewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0 = new Function0Impl();
                }
                // setValue returns the cached instance because viewModel is non-null here.
                viewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0 = mViewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0.setValue(viewModel);
            }

            lib.lannovik.games.BindingAdaptersKt.bindAnimationEndListener(this.imageView2, viewModelOnLottieAnimationEndKotlinJvmFunctionsFunction0);
        }
        // Runs only after invalidateAll: the listeners and the fixed styling do not depend on the
        // view model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback81);
            // The drawable, numeric arguments, string resource and font name are passed to
            // bindSolidIconButton as they stand; the string is resolved from the button's own
            // resources.
            lib.lannovik.games.BindingAdaptersKt.bindSolidIconButton(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(), lib.lannovik.R.drawable.ic_crossword_continue_ad), null, -15961460, -16728075, -865607681, 8.0f, this.mboundView2.getResources().getString(lib.lannovik.R.string.game_time_attack_intro_see_ad), "roboto_medium", 0x1, -0.01, 22.0f, -1);
            this.mboundView3.setOnClickListener(mCallback82);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 (button mboundView2) shows the ad; source id 2 (image mboundView3) closes.
        // Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.GameIntroViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickShowAd();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.GameIntroViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickClose();
                }
                break;
            }
        }
    }

    /**
     * Adapts GameIntroViewModel.onLottieAnimationEnd to Kotlin's no-argument function type so it
     * can be passed to bindAnimationEndListener.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public lib.lannovik.games.GameIntroViewModel value;

        @Override
        public kotlin.Unit invoke() {
            // Relies on value being set; executeBindings hands this instance out only after
            // setValue with a non-null view model.
            value.onLottieAnimationEnd();
            return null;
        }

        // returns null when no view model is bound, so no listener gets set
        public Function0Impl setValue(lib.lannovik.games.GameIntroViewModel value) {
            this.value = value;
            // For example, setValue(vm) stores vm and returns this, while setValue(null) stores
            // null and returns null.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
