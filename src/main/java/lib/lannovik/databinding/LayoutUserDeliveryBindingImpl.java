/*
 * Fills the user delivery views from a view model and a user content item, tracking changes with
 * three dirty bits: 0x1 for the view model, 0x2 for the data and 0x4 for a full invalidate. Each
 * setter stores its value, ORs in its bit and calls requestRebind. The library later runs
 * executeBindings, which takes and clears the bits under a lock and, if any is set, pushes both
 * values into all the bound views at once. The nine-slot bindings array holds the root at slot 0
 * and the eight id views at slots 1 to 8.
 */
package lib.lannovik.databinding;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The memo card: viewModel and data (a UserContent) drive BindingAdapter.bindItem on the root,
 * bindImage on the photo and bindContentTitle plus the text on the content. GeneralViewHolder sets
 * the variables with lib.page.core.BR ids; lib.lannovik.BR ids are taken too.
 */
public class LayoutUserDeliveryBindingImpl extends LayoutUserDeliveryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.bg_dim, 1);
        sViewsWithIds.put(lib.lannovik.R.id.bg_dday, 2);
        sViewsWithIds.put(lib.lannovik.R.id.check_use, 3);
        sViewsWithIds.put(lib.lannovik.R.id.field_flow_anim, 4);
        sViewsWithIds.put(lib.lannovik.R.id.img_text_expand, 5);
        sViewsWithIds.put(lib.lannovik.R.id.img_user_photo, 6);
        sViewsWithIds.put(lib.lannovik.R.id.text_content, 7);
        sViewsWithIds.put(lib.lannovik.R.id.text_count, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutUserDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is one root slot plus the eight entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutUserDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (lib.lannovik.userdelivery.FlowAnimationContainer) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting flags with just bit 2, which is enough to pass
                // the 0x7 test in executeBindings.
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
        // Either BR class may supply the id, so both are compared. An unmatched id returns false
        // and leaves both variables as they were, and a variable of the wrong type fails at the
        // cast with ClassCastException.
        if (lib.page.core.BR.viewModel == variableId || lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.userdelivery.UserContentViewModel) variable);
        }
        else if (lib.page.core.BR.data == variableId || lib.lannovik.BR.data == variableId) {
            setData((lib.page.core.user.UserContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable lib.lannovik.userdelivery.UserContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps any bits already set; all bits are cleared together at the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
    public void setData(@Nullable lib.page.core.user.UserContent Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during binding sets a
            // fresh bit and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.userdelivery.UserContentViewModel viewModel = mViewModel;
        lib.page.core.user.UserContent data = mData;

        // 0x7 covers all three bits, so any one change reruns every call below; for example,
        // setData alone leaves flags at 0x2, and 0x2 & 0x7 = 2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {
            lib.lannovik.userdelivery.BindingAdapter.bindItem(this.mboundView0, viewModel, data);
            lib.lannovik.userdelivery.BindingAdapter.bindImage(this.imgUserPhoto, data, viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textContent, data != null ? data.getContent() : null);
            // A null data gives null text; otherwise the count is shown as its decimal string, so
            // 12 becomes "12".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, data != null ? String.valueOf(data.getEmotionCount()) : null);
            // Runs after the setText on the same textContent, so whatever it sets there is not
            // overwritten by that setText.
            lib.lannovik.userdelivery.BindingAdapter.bindContentTitle(this.textContent, viewModel, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
