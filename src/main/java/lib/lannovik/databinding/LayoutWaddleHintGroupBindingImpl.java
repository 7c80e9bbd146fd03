/*
 * Turns two hint counts into badge text on two hint views. Each setter stores its Integer, sets
 * its own dirty bit under the lock and requests a rebind. setVariable sends values to the setters
 * by BR id. executeBindings then takes the flags and writes only the badges whose bits are set.
 * mDirtyFlags is the shared state, and it is read and written only inside synchronized(this).
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;

/**
 * Shows the bulb and eraser hint counts as badge text.
 */
public class LayoutWaddleHintGroupBindingImpl extends LayoutWaddleHintGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits start set, so the first executeBindings redraws both badges even before
     * invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutWaddleHintGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, and 1 and 2 are the hint views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutWaddleHintGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order, which puts slot 2 ahead of
        // slot 1.
        super(bindingComponent, root, 0
            , (lib.lannovik.games.waddle.WaddleHintView) bindings[2]
            , (lib.lannovik.games.waddle.WaddleHintView) bindings[1]
            );
        // mapBindings used these tags to find the views, and clearing them leaves the tags free
        // for other use.
        this.hintBulb.setTag(null);
        this.hintEraser.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both the 0x5 and 0x6 masks, so both badges refresh.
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
        if (BR.hintBulbCount == variableId) {
            // The cast lets null through but throws ClassCastException for a value that is not an
            // Integer.
            setHintBulbCount((Integer) variable);
        }
        else if (BR.hintEraserCount == variableId) {
            setHintEraserCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that this layout does not declare the variable id.
            return variableSet;
    }

    @Override
    public void setHintBulbCount(@Nullable Integer HintBulbCount) {
        this.mHintBulbCount = HintBulbCount;
        synchronized(this) {
            // Bit 0x1 marks the bulb count and bit 0x2 the eraser count. Each badge is redrawn
            // only when its own bit or 0x4 is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hintBulbCount);
        super.requestRebind();
    }
    @Override
    public void setHintEraserCount(@Nullable Integer HintEraserCount) {
        this.mHintEraserCount = HintEraserCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hintEraserCount);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so field changes never cause a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during binding sets
        // a fresh bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String hintEraserCountJavaLangStringHintEraser = null;
        java.lang.Integer hintEraserCount;
        java.lang.Integer hintBulbCount;
        java.lang.String hintBulbCountJavaLangStringHintBulb = null;

        hintEraserCount = mHintEraserCount;
        hintBulbCount = mHintBulbCount;

        if ((dirtyFlags & 0x5L) != 0) {

                // read String.valueOf(safeUnbox(hintBulbCount))
                hintBulbCountJavaLangStringHintBulb = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(hintBulbCount));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read String.valueOf(safeUnbox(hintEraserCount))
                hintEraserCountJavaLangStringHintEraser = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(hintEraserCount));
        }
        // Only dirty badges are written. For example, a lone setHintEraserCount leaves the flags
        // at 0x2, which fails the 0x5 mask, so the bulb badge keeps its text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.hintBulb.setBadgeText(hintBulbCountJavaLangStringHintBulb);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.hintEraser.setBadgeText(hintEraserCountJavaLangStringHintEraser);
        }
    }
}
