/*
 * Concrete binding for the review-stage-clear layout; it copies nextStageName into the nextStage
 * text view. The constructor collects the layout's views into an array indexed through
 * sViewsWithIds, hands six of them to the base class and requests a full first bind.
 * setNextStageName sets bit 0x1 of mDirtyFlags and invalidateAll sets bit 0x2, and both then
 * request a rebind. executeBindings later takes and clears the flags under the object's lock and
 * writes the text if either bit is set, so a change is applied on the next pass rather than at
 * once.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutReviewStageClearBindingImpl extends LayoutReviewStageClearBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.congratulation_lottie, 1);
        sViewsWithIds.put(lib.lannovik.R.id.next_stage, 2);
        sViewsWithIds.put(lib.lannovik.R.id.review_stage, 3);
        sViewsWithIds.put(lib.lannovik.R.id.total_duration, 4);
        sViewsWithIds.put(lib.lannovik.R.id.total_word_count, 5);
        sViewsWithIds.put(lib.lannovik.R.id.word_list, 6);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public LayoutReviewStageClearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutReviewStageClearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's tag after mapping, before setRootTag stores this binding on the root
        // so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any earlier bits are replaced by 0x2, the bit
                // executeBindings treats as rebind everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change not yet applied. executeBindings resets the flags to 0,
            // so this turns false after a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.nextStageName; any other id changes nothing and returns false.
        // A value that is not a String fails the cast with ClassCastException.
        if (lib.lannovik.BR.nextStageName == variableId) {
            setNextStageName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNextStageName(@Nullable java.lang.String NextStageName) {
        this.mNextStageName = NextStageName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs property listeners of the new value. requestRebind then
        // schedules executeBindings, which finds bit 0x1 set.
        notifyPropertyChanged(lib.lannovik.BR.nextStageName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A set that arrives during the pass
        // raises a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nextStageName = mNextStageName;
        // Mask 0x3 covers the nextStageName bit and the full-rebind bit. After setNextStageName
        // alone the flags are 0x1, and 0x1 & 0x3 = 1. After invalidateAll they are 0x2, and 0x2 &
        // 0x3 = 2. Either way the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextStage, nextStageName);
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nextStageName
    flag mapping end*/
    //end
}
