/*
 * Shows or hides two parts of a separator row based on a QuestionUserContentItem.Separator: the
 * dashed-line container linearLayout5 and the spacer space. The setter stores the item, sets bit
 * 0x1 and requests a rebind. invalidateAll sets bit 0x2, and executeBindings recomputes both
 * visibilities when either bit is present.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;

public class ItemQuestionUserContentSeparatorBindingImpl extends ItemQuestionUserContentSeparatorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id alone; all three slots come from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemQuestionUserContentSeparatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the spacer, 2 the dashed-line container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemQuestionUserContentSeparatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Space) bindings[1]
            );
        this.linearLayout5.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.space.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so both visibilities are set even if no item is ever
        // supplied; in that case both views end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it replaces any earlier bits.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.questionUserContentWithStyle == variableId) {
            // The cast is unchecked, so any type other than Separator for this id throws
            // ClassCastException.
            setQuestionUserContentWithStyle((lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuestionUserContentWithStyle(@Nullable lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator QuestionUserContentWithStyle) {
        this.mQuestionUserContentWithStyle = QuestionUserContentWithStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.questionUserContentWithStyle);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears under the lock so a setter running during the pass keeps its bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator questionUserContentWithStyle = this.mQuestionUserContentWithStyle;
        int linearLayout5Visibility = 0;
        int spaceVisibility = 0;
        boolean edit = false;
        boolean showDashedLine = false;

        // 0x3 combines the item bit 0x1 and the full-rebind bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            // read QuestionUserContentWithStyle != null ? (QuestionUserContentWithStyle.showDashedLine) : (false)
            showDashedLine = ((questionUserContentWithStyle != null) ? (questionUserContentWithStyle.getShowDashedLine()) : (false));
            // read QuestionUserContentWithStyle != null ? (QuestionUserContentWithStyle.editMode) : (false)
            edit = ((questionUserContentWithStyle != null) ? (questionUserContentWithStyle.isEditMode()) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(showDashedLine) {
                        // Bits 0x4 to 0x20 record the chosen branches in the local copy only.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(edit) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // For example, showDashedLine true with editMode false makes the dashed line
                // VISIBLE and the space GONE. GONE, unlike INVISIBLE, gives up the hidden view's
                // layout room.
                linearLayout5Visibility = ((showDashedLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                spaceVisibility = ((edit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.linearLayout5.setVisibility(linearLayout5Visibility);
            this.space.setVisibility(spaceVisibility);
        }
    }
    // Dirty Flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
