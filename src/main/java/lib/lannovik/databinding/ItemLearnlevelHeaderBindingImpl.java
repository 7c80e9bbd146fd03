/*
 * Binds one learn-level header row: a title from a string resource, a count in parentheses and a
 * clickable root. setHeader sets bit 0x1 and setOnClickHeader sets bit 0x2, and both call
 * requestRebind. executeBindings rebuilds the title and the count text when bit 0x1 or the
 * listener bit 0x4 is set. It attaches the root's click wrapper only on a full invalidation, and
 * that wrapper passes the current header to onClickHeader.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class ItemLearnlevelHeaderBindingImpl extends ItemLearnlevelHeaderBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // linearLayout15 is found by id and placed at slot 3, which the constructor passes to the
        // superclass.
        sViewsWithIds.put(R.id.linearLayout15, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback124;

    public ItemLearnlevelHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots: the root at 0, two bound text views and the id-only
        // layout at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLearnlevelHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's tag is cleared once the view has been captured from the bindings
        // array.
        this.count.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback124 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, but the 0x5 test includes it, so a full rebind
                // also rewrites the title and count.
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
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // known id fails in the cast.
        boolean variableSet = true;
        if (BR.header == variableId) {
            setHeader((lib.lannovik.category.LearnLevel.Header) variable);
        }
        else if (BR.onClickHeader == variableId) {
            setOnClickHeader((kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable lib.lannovik.category.LearnLevel.Header Header) {
        this.mHeader = Header;
        synchronized(this) {
            // 0x1 and the listener bit 0x4 make up the 0x5 mask that gates the text updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }
    @Override
    public void setOnClickHeader(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit> OnClickHeader) {
        this.mOnClickHeader = OnClickHeader;
        synchronized(this) {
            // Bit 0x2 is in no mask, because the handler is read only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickHeader);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so field-change notifications never mark it dirty.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickHeader != null
        boolean onClickHeaderJavaLangObjectNull = false;
        // onClickHeader
        kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit> onClickHeader = mOnClickHeader;
        // header
        lib.lannovik.category.LearnLevel.Header header = mHeader;



        // The handler and header are copied to locals first. The header is passed even when it is
        // null, and only a missing handler skips the call.
        onClickHeaderJavaLangObjectNull = (onClickHeader) != (null);
        if (onClickHeaderJavaLangObjectNull) {


            onClickHeader.invoke(header);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock the setters use, so a change made during
            // this pass schedules another pass.
            mDirtyFlags = 0;
        }
        // header
        lib.lannovik.category.LearnLevel.Header header = mHeader;
        // int header.getCount()
        int headerCount = 0;
        // java.lang.StringBuilder.append(")").toString()
        java.lang.String javaLangStringBuilderAppendInt = null;
        // "(" + header.getCount()
        java.lang.StringBuilder headerCountJavaLangStringBuilder = null;
        // "(" + header.getCount() + ")"
        java.lang.String headerCountJavaLangStringBuilderJavaLangString = null;
        // header.getTitleRes()
        int headerTitleRes = 0;
        // header != null
        boolean headerJavaLangObjectNull = false;

        // Example: setHeader alone gives 0x1. 0x1 & 0x5 is non-zero, so the texts refresh, while
        // 0x1 & 0x4 is 0, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            headerJavaLangObjectNull = (header) != (null);
            if (headerJavaLangObjectNull) {




                // With a null header, the count and the title resource id both stay at 0.
                headerCount = header.getCount();
                headerTitleRes = header.getTitleRes();
            }


            // read "(" + header.getCount()
            headerCountJavaLangStringBuilder = (new java.lang.StringBuilder("(")).append(headerCount);


            // read java.lang.StringBuilder.append(")").toString()
            javaLangStringBuilderAppendInt = headerCountJavaLangStringBuilder.append(")").toString();


            // read "(" + header.getCount() + ")"
            headerCountJavaLangStringBuilderJavaLangString = javaLangStringBuilderAppendInt;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, headerCountJavaLangStringBuilderJavaLangString);
            // This setText overload takes the int as a string resource id.
            this.title.setText(headerTitleRes);
        }
        // The click listener is attached only on a full invalidation, since the wrapper object
        // never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback124);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): onClickHeader
        flag 2 (0x4L): android.view.View.OnClickListener
    flag mapping end*/
}
