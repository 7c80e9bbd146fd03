/*
 * Binds the reward popup layout and routes its two click targets to the view model. Two
 * OnClickListener objects, made with source ids 1 and 2, call back into _internalCallbackOnClick.
 * That method reads the current view model at click time and calls onClickClose or onClickShowAd.
 * executeBindings does its work only under the constant flag 0x2, set by invalidateAll: it
 * attaches both listeners and styles the watch-ad button. setViewModel marks flag 0x1 and requests
 * a rebind, but no view expression reads the model, so clicks simply use whatever model is
 * current.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

public class DialogInfoPopupReward1BindingImpl extends DialogInfoPopupReward1Binding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 come from this table. Slots 0 to 2, the root, the close image and the
        // watch-ad button, are filled from binding tags. The index casts in the private
        // constructor must match these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.button, 4);
        sViewsWithIds.put(R.id.tooltip, 5);
        sViewsWithIds.put(R.id.textView45, 6);
        sViewsWithIds.put(R.id.text_input_edit_text, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Click source 2, wired to the watch-ad button.
     */
    @Nullable
    private final View.OnClickListener mCallback21;
    /**
     * Click source 1, wired to the close image.
     */
    @Nullable
    private final View.OnClickListener mCallback20;

    public DialogInfoPopupReward1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogInfoPopupReward1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[7]
            );
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        // The source ids given here are the case labels in _internalCallbackOnClick: 1 closes and
        // 2 shows the ad.
        mCallback20 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners are assigned, because the pass it schedules hands mCallback20
        // and mCallback21 to setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Any id other than viewModel returns false and leaves the binding untouched.
        if (lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.WordSearchAddInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.WordSearchAddInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the viewModel bit, so hasPendingBindings returns true until the next pass
            // clears it.
            mDirtyFlags |= 0x1L;
        }
        // Tells property callbacks registered on this binding that viewModel changed, then
        // schedules a pass.
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so bits set while the pass runs cause
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the constant flag is tested. Example: the constructor sets 0x2, so the first pass
        // attaches the listeners and styles the button. A later setViewModel sets only 0x1, and
        // that pass skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.close.setOnClickListener(mCallback20);
            this.mboundView2.setOnClickListener(mCallback21);
            // Applies the game button style with a drawable and a label resolved from the button's
            // own context and resources; the numeric arguments are passed as they stand.
            lib.lannovik.games.BindingAdaptersKt.setGameButtonStyle(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_crossword_continue_ad), null, -15961460, -16728075, -865607681, 8f, mboundView2.getResources().getString(R.string.game_infinity_reward_popup_watch_ad), "roboto_medium", 1, -0.01, 22f, -1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor; any other id
        // matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.WordSearchAddInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before a view model is set, or after it is set to null, is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                lib.lannovik.games.WordSearchAddInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickShowAd();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
