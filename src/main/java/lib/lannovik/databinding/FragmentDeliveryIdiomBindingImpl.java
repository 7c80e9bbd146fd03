/*
 * Implements the idiom fragment's binding by locating its views. A static table assigns forty-six
 * view ids to slots 1..46. The public constructor has mapBindings fill a 47-slot array, and the
 * private constructor casts each slot to its field's type and forwards them positionally to the
 * parent. Slot 0 is kept as the root ConstraintLayout. Like its sibling bindings, it has no
 * variables or observed fields. A single dirty bit, set by invalidateAll and cleared by
 * executeBindings under the instance lock, is the whole of its state.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeliveryIdiomBindingImpl extends FragmentDeliveryIdiomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Example of the slot scheme: btn_explain1_tts maps to 1, so bindings[1] becomes
        // btnExplain1Tts, the first view parameter of the parent. text_short_form maps to 46 and
        // becomes textShortForm, the last. A slot change here needs the matching cast index
        // changed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain1_tts, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain2_tts, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain3_tts, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain4_tts, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain5_tts, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain6_tts, 6);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_download, 7);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_share, 8);
        sViewsWithIds.put(lib.lannovik.R.id.btn_main_tts, 9);
        sViewsWithIds.put(lib.lannovik.R.id.btn_tts, 10);
        sViewsWithIds.put(lib.lannovik.R.id.image_logo, 11);
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 12);
        sViewsWithIds.put(lib.lannovik.R.id.img_main, 13);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example1, 14);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example2, 15);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example3, 16);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example4, 17);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example5, 18);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example6, 19);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_main, 20);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_scroll, 21);
        sViewsWithIds.put(lib.lannovik.R.id.layout_tts, 22);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example1, 23);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example2, 24);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example3, 25);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example4, 26);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example5, 27);
        sViewsWithIds.put(lib.lannovik.R.id.line_share, 28);
        sViewsWithIds.put(lib.lannovik.R.id.main_explain, 29);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain1, 30);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain1_meaning, 31);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain2, 32);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain2_meaning, 33);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain3, 34);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain3_meaning, 35);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain4, 36);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain4_meaning, 37);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain5, 38);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain5_meaning, 39);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain6, 40);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain6_meaning, 41);
        sViewsWithIds.put(lib.lannovik.R.id.text_fun_explain, 42);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 43);
        sViewsWithIds.put(lib.lannovik.R.id.text_meaning, 44);
        sViewsWithIds.put(lib.lannovik.R.id.text_share, 45);
        sViewsWithIds.put(lib.lannovik.R.id.text_short_form, 46);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeliveryIdiomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the root slot plus the forty-six ids in the table. A layout view whose id is not
        // in the table is not stored in any slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentDeliveryIdiomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index follows the table. For instance, slots 14 to 22 are FrameLayouts, and a
        // layout that changes one of those views to another class throws ClassCastException here,
        // at construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            );
        // Slot 0 is the root. The cast requires the layout's top view to be a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag from the root, since mapping is done.
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so a later lookup from the view finds this
        // instance rather than building a new one.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts at all ones from its initializer. The constructor's
                // invalidateAll call narrows it to 0x1, the only flag in the mapping below.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later frame instead of running it on the caller's stack.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as 0x1 right after construction, counts as pending until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is accepted, so the call always reports false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock. After this the binding
            // reports no pending work, and no view is updated because there are no expressions.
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
