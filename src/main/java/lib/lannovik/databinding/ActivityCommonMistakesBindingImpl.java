/*
 * Concrete binding for activity_common_mistakes. Two static tables tell mapBindings which slot of
 * a 19-entry array each view goes into, and the private constructor casts those slots into the
 * parent's fields. The layout declares no variables or expressions, so the only state is
 * mDirtyFlags, a bit mask guarded by synchronizing on this. The only observed field is the
 * included clearContent binding. Invalidation, pending checks, the lifecycle owner and execution
 * are all passed on to clearContent, so the nested layout is kept in step with this one.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCommonMistakesBindingImpl extends ActivityCommonMistakesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 19 slots: the root at 0, the include at 2, and seventeen id views at 1 and 3
        // through 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // Records that under the root group (slot 0) the include of
        // layout_common_mistakes_clear_result belongs in slot 2. As a result, mapBindings creates
        // a binding there instead of storing a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_mistakes_clear_result"},
            new int[] {2},
            new int[] {lib.lannovik.R.layout.layout_common_mistakes_clear_result});
        // Each id maps to its array slot, and these numbers must match the casts in the private
        // constructor. For example, R.id.owl goes to slot 9 and is cast to LottieAnimationView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.back, 1);
        sViewsWithIds.put(lib.lannovik.R.id.content_container, 3);
        sViewsWithIds.put(lib.lannovik.R.id.field_banner, 4);
        sViewsWithIds.put(lib.lannovik.R.id.hint, 5);
        sViewsWithIds.put(lib.lannovik.R.id.menu_btn, 6);
        sViewsWithIds.put(lib.lannovik.R.id.option1, 7);
        sViewsWithIds.put(lib.lannovik.R.id.option2, 8);
        sViewsWithIds.put(lib.lannovik.R.id.owl, 9);
        sViewsWithIds.put(lib.lannovik.R.id.penguin, 10);
        sViewsWithIds.put(lib.lannovik.R.id.problem_content, 11);
        sViewsWithIds.put(lib.lannovik.R.id.question, 12);
        sViewsWithIds.put(lib.lannovik.R.id.subject, 13);
        sViewsWithIds.put(lib.lannovik.R.id.tutorial_bulb, 14);
        sViewsWithIds.put(lib.lannovik.R.id.tutorial_text, 15);
        sViewsWithIds.put(lib.lannovik.R.id.tutorial_white_hand1, 16);
        sViewsWithIds.put(lib.lannovik.R.id.tutorial_white_hand2, 17);
        sViewsWithIds.put(lib.lannovik.R.id.background, 18);
    }
    // views

    public ActivityCommonMistakesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the array using both static tables
        // before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCommonMistakesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves observer slot 0 for clearContent, as
        // onFieldChange expects.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (lib.lannovik.databinding.LayoutCommonMistakesClearResultBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (lib.lannovik.games.commonmistakes.CommonMistakesHintView) bindings[5]
            , (android.view.View) bindings[6]
            , (lib.lannovik.games.commonmistakes.EmbossButtonTextView) bindings[7]
            , (lib.lannovik.games.commonmistakes.EmbossButtonTextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            );
        // The root's tag carried the layout's binding marker. It is cleared so that setRootTag can
        // attach this binding to the root view instead.
        this.fieldRoot.setTag(null);
        // Marks clearContent as contained in this binding, so rebind requests from the include are
        // routed through this binding.
        setContainedBinding(this.clearContent);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the flag with no bound expression. Any nonzero value is enough
                // to make hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty flags, so it must be invalidated separately.
        clearContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's flags are clear, pending work in the include still counts as
        // pending here.
        if (clearContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every variableId is rejected and false is returned.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    private boolean onChangeClearContent(lib.lannovik.databinding.LayoutCommonMistakesClearResultBinding ClearContent, int fieldId) {
        // Only a whole-object change (BR._all) from the include is recorded, as bit 0. Any other
        // field id returns false and is ignored.
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include observes with the same lifecycle owner as this binding.
        clearContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is clearContent, the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeClearContent((lib.lannovik.databinding.LayoutCommonMistakesClearResultBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a change arriving during the pass
            // sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(clearContent);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clearContent
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
