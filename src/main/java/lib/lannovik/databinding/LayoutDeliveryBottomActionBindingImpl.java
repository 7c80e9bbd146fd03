/*
 * Concrete binding for layout_delivery_bottom_action that locates ten child views and declares no
 * variables. A static table assigns each child id a slot from 1 to 10. mapBindings fills an
 * eleven-slot array, and the private constructor casts slots 1 to 10 into the base fields in
 * parameter order, keeping slot 0 as the root ConstraintLayout. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under the instance lock; with nothing to bind,
 * executeBindings only clears it.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutDeliveryBottomActionBindingImpl extends LayoutDeliveryBottomActionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 10 follow the base constructor's view parameters. For example, btn_play_game
        // at 4 becomes bindings[4], which is cast to LottieAnimationView for btnPlayGame.
        sViewsWithIds.put(lib.lannovik.R.id.ai_chatbot_button, 1);
        sViewsWithIds.put(lib.lannovik.R.id.ai_chatbot_lottie, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_play_game, 4);
        sViewsWithIds.put(lib.lannovik.R.id.image_view13, 5);
        sViewsWithIds.put(lib.lannovik.R.id.pulse, 6);
        sViewsWithIds.put(lib.lannovik.R.id.slider_thumb, 7);
        sViewsWithIds.put(lib.lannovik.R.id.tooltip, 8);
        sViewsWithIds.put(lib.lannovik.R.id.txt_btn_done, 9);
        sViewsWithIds.put(lib.lannovik.R.id.txt_btn_next, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDeliveryBottomActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutDeliveryBottomActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its field's type; a view whose class in the layout differs from the
        // expected type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the runtime used to recognise the root while mapping; setRootTag then
        // links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with flag 0, so hasPendingBindings reports
                // true until executeBindings runs.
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
        // No variables exist in this layout, so any id is rejected by returning false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change notification never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock ends the pending state; a concurrent invalidateAll either
            // lands before this and is cleared, or after it and stays pending for the next pass.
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
