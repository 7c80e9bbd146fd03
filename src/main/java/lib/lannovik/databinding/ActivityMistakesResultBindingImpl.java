/*
 * Binds an inflated view tree by looking views up by id. A static table maps each view id to a
 * slot, and mapBindings fills a 24-slot array from the tree. The private constructor casts those
 * slots to their view types and passes them to the superclass fields. The layout declares no
 * variables and no observable fields, so setVariable accepts no id. The dirty-flag cycle
 * (invalidateAll, requestRebind, executeBindings) only sets and clears one flag, and the
 * constructor ends with invalidateAll so the first pass is queued.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMistakesResultBindingImpl extends ActivityMistakesResultBinding  {

    /**
     * Null because no layout here is passed to mapBindings as an include; the ad_rectangle view is
     * instead found by id in slot 1 and wrapped by LayoutAdRectangleBinding.bind in the
     * constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 to 23 in the order the superclass constructor expects its arguments.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_rectangle, 1);
        sViewsWithIds.put(lib.lannovik.R.id.back, 2);
        sViewsWithIds.put(lib.lannovik.R.id.combo_text, 3);
        sViewsWithIds.put(lib.lannovik.R.id.confetti, 4);
        sViewsWithIds.put(lib.lannovik.R.id.confusion_text, 5);
        sViewsWithIds.put(lib.lannovik.R.id.confusion_title, 6);
        sViewsWithIds.put(lib.lannovik.R.id.content, 7);
        sViewsWithIds.put(lib.lannovik.R.id.correct_text, 8);
        sViewsWithIds.put(lib.lannovik.R.id.examples_text, 9);
        sViewsWithIds.put(lib.lannovik.R.id.examples_title, 10);
        sViewsWithIds.put(lib.lannovik.R.id.explanation_text, 11);
        sViewsWithIds.put(lib.lannovik.R.id.explanation_title, 12);
        sViewsWithIds.put(lib.lannovik.R.id.field_banner, 13);
        sViewsWithIds.put(lib.lannovik.R.id.next_btn, 14);
        sViewsWithIds.put(lib.lannovik.R.id.next_btn_container, 15);
        sViewsWithIds.put(lib.lannovik.R.id.owl_img, 16);
        sViewsWithIds.put(lib.lannovik.R.id.penguin_img, 17);
        sViewsWithIds.put(lib.lannovik.R.id.question_text, 18);
        sViewsWithIds.put(lib.lannovik.R.id.rect_native_ad_view, 19);
        sViewsWithIds.put(lib.lannovik.R.id.result_text, 20);
        sViewsWithIds.put(lib.lannovik.R.id.root_container, 21);
        sViewsWithIds.put(lib.lannovik.R.id.similar_text, 22);
        sViewsWithIds.put(lib.lannovik.R.id.similar_title, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMistakesResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 24 is the 23 id slots plus slot 0 for the root; a slot stays null when its id
        // is not found in the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMistakesResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed, matching onFieldChange. Slot 1 is
        // turned into a nested binding only when the view exists, otherwise null is passed; the
        // casts after it must stay in the same order as the sViewsWithIds slots, or a
        // ClassCastException or a swapped field results.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? lib.lannovik.databinding.LayoutAdRectangleBinding.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (lib.page.core.ad.nativead.rect.NativeAdmobView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        // Slot 0 holds the root ConstraintLayout. Its tag is cleared once the views are mapped,
        // and setRootTag then ties this binding to the root so later lookups on the same view
        // return this instance.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets the single flag under the lock and then asks for a rebind. hasPendingBindings reports
     * true from here until executeBindings runs and clears the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True whenever any flag bit is set, including the all-ones starting value of mDirtyFlags,
     * which is replaced by 0x1 when the constructor calls invalidateAll.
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
     * No variables exist in this layout, so every variableId is rejected with false and nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * No observable fields are registered, so a change is never treated as needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags inside the lock so a concurrent invalidateAll is not lost, then
     * has no expressions to apply, so the pass only ends the pending state.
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
