/*
 * Maps the 28-slot view tree of activity_example_game onto ActivityExampleGameBinding's fields and
 * runs a binding pass that does nothing but clear its flag. The id table tells mapBindings which
 * slot each view fills. The constructor casts the slots, keeps the root in its own field and
 * schedules a first pass. The layout has no variables, observed fields or included layouts, so the
 * single dirty flag only records that a pass is pending.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityExampleGameBindingImpl extends ActivityExampleGameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so ad_layout arrives in slot 1 as a plain view and is
        // wrapped by its binding's bind in the constructor.
        sIncludes = null;
        // Slot 0 is reserved for the root; ids mapped to slots 1 to 27 follow the parameter order
        // of the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_layout, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_cancel, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_change_mode, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_hint, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_my_result_next, 6);
        sViewsWithIds.put(lib.lannovik.R.id.btn_result_tts, 7);
        sViewsWithIds.put(lib.lannovik.R.id.btn_tts, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_bottom_sheet, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_result, 10);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_easy, 11);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_hard, 12);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_normal, 13);
        sViewsWithIds.put(lib.lannovik.R.id.img_remove, 14);
        sViewsWithIds.put(lib.lannovik.R.id.img_result, 15);
        sViewsWithIds.put(lib.lannovik.R.id.layout_button_difficulty, 16);
        sViewsWithIds.put(lib.lannovik.R.id.ordering_view, 17);
        sViewsWithIds.put(lib.lannovik.R.id.progress_bar, 18);
        sViewsWithIds.put(lib.lannovik.R.id.rect_native_ad_view, 19);
        sViewsWithIds.put(lib.lannovik.R.id.text_answer, 20);
        sViewsWithIds.put(lib.lannovik.R.id.text_example, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_mean, 22);
        sViewsWithIds.put(lib.lannovik.R.id.text_my_answer, 23);
        sViewsWithIds.put(lib.lannovik.R.id.text_progress, 24);
        sViewsWithIds.put(lib.lannovik.R.id.text_quiz_mean, 25);
        sViewsWithIds.put(lib.lannovik.R.id.text_todo, 26);
        sViewsWithIds.put(lib.lannovik.R.id.title, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityExampleGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 28 slots: the root plus the 27 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityExampleGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. Slot 1 is wrapped only if present,
        // giving a null field otherwise; every other slot is cast directly and throws
        // ClassCastException on a type mismatch.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (lib.lannovik.delivery.others.DeliveryOrderingView) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (lib.page.core.ad.nativead.rect.NativeAdmobView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            );
        // The root ConstraintLayout has no field in the base class, so it is held here; its tag is
        // cleared once mapping has read it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only from an invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is reported as not set.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false as soon as the pass
            // starts.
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
