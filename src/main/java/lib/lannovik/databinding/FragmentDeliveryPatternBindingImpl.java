/*
 * Collects 49 views of an inflated layout into fixed array slots and passes them, cast to their
 * widget types, to the FragmentDeliveryPatternBinding constructor, while keeping the root
 * ConstraintLayout in slot 0 for itself. The static table maps each R.id to its slot, and
 * mapBindings uses it in one walk over the view tree. The binding has no variables and no observed
 * fields, so its only state is the mDirtyFlags word, guarded by the object's monitor. The
 * constructor and invalidateAll set that word and request a rebind, executeBindings reads and
 * clears it without writing to any view, and hasPendingBindings reports whether it is still
 * non-zero.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeliveryPatternBindingImpl extends FragmentDeliveryPatternBinding  {

    /**
     * Stays null because this layout passes no included-layout table to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from view id to array slot. Slots run from 1 to 49, and slot 0 is kept for the root
     * view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id btn_explain1_tts goes into bindings[1], which the private
        // constructor passes as the first ImageView argument of the base constructor.
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain1_tts, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain2_tts, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain3_tts, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain4_tts, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain5_tts, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_explain6_tts, 6);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_download, 7);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_share, 8);
        sViewsWithIds.put(lib.lannovik.R.id.btn_tts, 9);
        sViewsWithIds.put(lib.lannovik.R.id.image_logo, 10);
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 11);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example1, 12);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example2, 13);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example3, 14);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example4, 15);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example5, 16);
        sViewsWithIds.put(lib.lannovik.R.id.layout_example6, 17);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_main, 18);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_scroll, 19);
        sViewsWithIds.put(lib.lannovik.R.id.layout_pattern_content, 20);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example1, 21);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example2, 22);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example3, 23);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example4, 24);
        sViewsWithIds.put(lib.lannovik.R.id.line_delivery_example5, 25);
        sViewsWithIds.put(lib.lannovik.R.id.line_share, 26);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_delivery, 27);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain1, 28);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain1_meaning, 29);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain2, 30);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain2_meaning, 31);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain3, 32);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain3_meaning, 33);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain4, 34);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain4_meaning, 35);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain5, 36);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain5_meaning, 37);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain6, 38);
        sViewsWithIds.put(lib.lannovik.R.id.text_explain6_meaning, 39);
        sViewsWithIds.put(lib.lannovik.R.id.text_fun_explain, 40);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 41);
        sViewsWithIds.put(lib.lannovik.R.id.text_meaning, 42);
        sViewsWithIds.put(lib.lannovik.R.id.text_share, 43);
        sViewsWithIds.put(lib.lannovik.R.id.text_shortfrom, 44);
        sViewsWithIds.put(lib.lannovik.R.id.text_shortfrom_title, 45);
        sViewsWithIds.put(lib.lannovik.R.id.text_similar, 46);
        sViewsWithIds.put(lib.lannovik.R.id.text_similar_title, 47);
        sViewsWithIds.put(lib.lannovik.R.id.text_word, 48);
        sViewsWithIds.put(lib.lannovik.R.id.text_word_title, 49);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the root's view tree once through mapBindings, which returns an Object[] of 50
     * entries. That is the largest mapped slot, 49, plus one, so every index in the table fits. A
     * slot whose id is not found in the layout stays null.
     */
    public FragmentDeliveryPatternBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and must run before any field of the base class is read.
     */
    private FragmentDeliveryPatternBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order position by position. Each cast
        // must match the type of the view whose id maps to that index, or a ClassCastException is
        // thrown here. The 0 is the number of observed local fields, which agrees with
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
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
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            );
        // Slot 0 always holds the root view, so it is cast to the layout's top-level
        // ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carries before setRootTag stores this binding on the
        // root view, so the view can later be mapped back to it.
        this.mboundView0.setTag(null);
        // invalidateAll runs after this line, at the very end, so the first rebind is requested
        // only once every view field has been assigned.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Marks the binding dirty with flag 0x1, the only flag in the mapping below, and schedules a
     * binding pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the synchronized block ends, so the rebind is scheduled without holding this
        // object's monitor.
        requestRebind();
    }

    /**
     * mDirtyFlags starts as all ones, becomes 0x1 after invalidateAll and 0 after executeBindings.
     * This layout has no included bindings to check, so that one word decides the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable id: it ignores the value and returns false for every id, which tells the
     * caller the variable is unknown to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * No observable fields are registered, because the local field count is 0, so no change is
     * ever reported as needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flag word inside one lock, so an invalidateAll that arrives later sets
     * a fresh flag and leads to another pass. With no variables, no view is updated from the
     * copied flags.
     */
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
