package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDeliverySettingBindingImpl extends DialogDeliverySettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount10, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount100, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount20, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount3, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount5, 6);
        sViewsWithIds.put(lib.lannovik.R.id.container, 7);
        sViewsWithIds.put(lib.lannovik.R.id.dynamic_container, 8);
        sViewsWithIds.put(lib.lannovik.R.id.header_daily, 9);
        sViewsWithIds.put(lib.lannovik.R.id.header_matching_game, 10);
        sViewsWithIds.put(lib.lannovik.R.id.header_review, 11);
        sViewsWithIds.put(lib.lannovik.R.id.item_interval, 12);
        sViewsWithIds.put(lib.lannovik.R.id.item_matching_game, 13);
        sViewsWithIds.put(lib.lannovik.R.id.item_month, 14);
        sViewsWithIds.put(lib.lannovik.R.id.item_preview_matching_game, 15);
        sViewsWithIds.put(lib.lannovik.R.id.item_report, 16);
        sViewsWithIds.put(lib.lannovik.R.id.item_study, 17);
        sViewsWithIds.put(lib.lannovik.R.id.item_today, 18);
        sViewsWithIds.put(lib.lannovik.R.id.item_week, 19);
        sViewsWithIds.put(lib.lannovik.R.id.item_yesterday, 20);
        sViewsWithIds.put(lib.lannovik.R.id.label_interval_noti, 21);
        sViewsWithIds.put(lib.lannovik.R.id.label_review_count, 22);
        sViewsWithIds.put(lib.lannovik.R.id.label_tip, 23);
        sViewsWithIds.put(lib.lannovik.R.id.layout_title, 24);
        sViewsWithIds.put(lib.lannovik.R.id.run, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogDeliverySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogDeliverySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[25]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
