/*
 * Keeps the pause row in step with its category and click callback through a bitmask of dirty
 * flags. Each setter stores its value, ORs in its own bit and asks for a rebind. executeBindings
 * later takes the mask under the lock, clears it, and rewrites only the views whose inputs are
 * marked. The root's click goes through a single listener object that calls
 * _internalCallbackOnClick, which reads the current fields at click time. Because of that,
 * swapping the callback needs no view update.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

/**
 * Binds one word level row of the time attack's pause dialog: the root's selected state, the name text, the
 * checkbox's checked state, and a root click that is forwarded to onClickGameCategory.
 */
public class ItemGamePauseGameCategoryBindingImpl extends ItemGamePauseGameCategoryBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no expressions get slots 3 and 4. The constructor reads slots 0 to 2
        // as the root, the name text and the checkbox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.most_studied, 3);
        sViewsWithIds.put(R.id.recently_studied, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback108;

    public ItemGamePauseGameCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into an array of 5 slots, one for each view the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGamePauseGameCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag was only needed to find the view during mapping, so it is cleared once the view
        // is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root, so a later lookup on that view returns this instance.
        setRootTag(root);
        // listeners
        mCallback108 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass before any value is set, so the listener gets attached even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but it is enough. executeBindings tests the row views
                // against 0x6, and 0x4 & 0x6 = 0x4. So the first pass writes selected false, a
                // null name and an unchecked box, and also attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until executeBindings takes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two BR ids this layout declares are accepted. Any other id returns false, so
        // the caller can tell that the variable is not part of this row.
        if (BR.onClickGameCategory == variableId) {
            setOnClickGameCategory((kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit>) variable);
        }
        else if (BR.gameCategory == variableId) {
            setGameCategory((lib.lannovik.games.GameCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickGameCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit> OnClickGameCategory) {
        this.mOnClickGameCategory = OnClickGameCategory;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 mask, so setting only the callback rewrites no view.
            // The click handler reads mOnClickGameCategory when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickGameCategory);
        super.requestRebind();
    }
    @Override
    public void setGameCategory(@Nullable lib.lannovik.games.GameCategory GameCategory) {
        this.mGameCategory = GameCategory;
        synchronized(this) {
            // Bit 0x2 falls inside 0x6, so the next pass refreshes the selected state, the name
            // and the checkbox. It does not attach the listener again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gameCategory);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so this binding observes nothing inside a GameCategory. A
        // change to its selected flag or name shows only after setGameCategory is called again.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean onClickGameCategoryJavaLangObjectNull = false;
        // Both fields are read once into locals, so the null test and the call see the same
        // callback even if a setter runs meanwhile.
        kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit> onClickGameCategory = mOnClickGameCategory;
        lib.lannovik.games.GameCategory gameCategory = mGameCategory;

        onClickGameCategoryJavaLangObjectNull = (onClickGameCategory) != (null);
        if (onClickGameCategoryJavaLangObjectNull) {

            // Passes the category bound at click time, which is null if setGameCategory never ran.
            // With no callback set, the click does nothing.
            onClickGameCategory.invoke(gameCategory);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the mask to zero under the lock means that a set arriving during this pass
            // marks a fresh bit, and that bit schedules another pass.
            mDirtyFlags = 0;
        }
        boolean gameCategorySelected = false;
        java.lang.String gameCategoryName = null;
        boolean gameCategoryJavaLangObjectNull = false;
        lib.lannovik.games.GameCategory gameCategory = mGameCategory;

        if ((dirtyFlags & 0x6L) != 0) {

            gameCategoryJavaLangObjectNull = (gameCategory) != (null);
            if (gameCategoryJavaLangObjectNull) {

                // With a null category both values keep their defaults, false and null, so the row
                // is cleared rather than left with old text.
                gameCategorySelected = gameCategory.getSelected();
                gameCategoryName = gameCategory.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.mboundView0.setSelected(gameCategorySelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, gameCategoryName);
            // One value drives both the root's selected state and the checkbox, so the two always
            // match after a pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, gameCategorySelected);
        }
        // Among these methods only invalidateAll sets bit 0x4, and the listener never changes. So
        // setter-driven passes skip reattaching it.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback108);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickGameCategory
        flag 1 (0x2L): gameCategory
        flag 2 (0x4L): android.view.View.OnClickListener
    flag mapping end*/
}
