/*
 * Binds a selected-image tile to a URL string and two callbacks, expand and delete, each of which
 * receives that URL. The setters set bits 0x1 for the URL, 0x2 for the expand callback and 0x4 for
 * the delete callback; invalidateAll sets 0x8 for a full rebind. executeBindings attaches the
 * three fixed click listeners only on a full pass and reloads the image whenever the URL changes.
 * Taps go to _internalCallbackOnClick, which reads the current URL and callback at tap time, so
 * changing a callback needs no listener update.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;

/**
 * Serves as the Listener for its own three click listeners, which are told apart by source id.
 */
public class ItemSelectedImageBindingImpl extends ItemSelectedImageBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id alone; all four slots come from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.ImageView deleteButton;
    @NonNull
    private final android.widget.ImageView expandButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener expandClickListener;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;
    @Nullable
    private final android.view.View.OnClickListener deleteClickListener;

    public ItemSelectedImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the image, 2 the delete button, 3 the expand button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSelectedImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives no views; all of them are held in this class.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.deleteButton = (android.widget.ImageView) bindings[2];
        this.deleteButton.setTag(null);
        this.expandButton = (android.widget.ImageView) bindings[3];
        this.expandButton.setTag(null);
        setRootTag(root);
        // listeners
        this.expandClickListener = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        this.rootClickListener = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        this.deleteClickListener = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and only that bit attaches the click listeners.
                mDirtyFlags = 0x8L;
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
        // Each cast is unchecked, so a wrong type throws ClassCastException; an unknown id returns
        // false.
        if (BR.url == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (BR.onClickExpand == variableId) {
            setOnClickExpand((kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>) variable);
        }
        else if (BR.onClickDelete == variableId) {
            setOnClickDelete((kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.url);
        super.requestRebind();
    }
    @Override
    public void setOnClickExpand(@Nullable kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> OnClickExpand) {
        this.mOnClickExpand = OnClickExpand;
        synchronized(this) {
            // Sets 0x2 even though no view depends on it, because the expand callback is read only
            // at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickExpand);
        super.requestRebind();
    }
    @Override
    public void setOnClickDelete(@Nullable kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> OnClickDelete) {
        this.mOnClickDelete = OnClickDelete;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickDelete);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // tapping the item itself expands the image
                java.lang.String url = this.mUrl;
                kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> onClickExpand = this.mOnClickExpand;
                // With no callback the tap does nothing; a null URL is passed through unchanged.
                if (onClickExpand != null) {
                    onClickExpand.invoke(url);
                }
                break;
            }
            case 2: {
                java.lang.String url = this.mUrl;
                kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> onClickDelete = this.mOnClickDelete;
                // Delete gets the same URL, so the receiver identifies the tile by its URL.
                if (onClickDelete != null) {
                    onClickDelete.invoke(url);
                }
                break;
            }
            // The expand button does exactly what tapping the tile does: both call onClickExpand
            // with the current URL.
            case 3: {
                java.lang.String url = this.mUrl;
                kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> onClickExpand = this.mOnClickExpand;
                if (onClickExpand != null) {
                    onClickExpand.invoke(url);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock so a setter running during the pass keeps its bit.
            mDirtyFlags = 0;
        }
        java.lang.String mUrl = this.mUrl;

        // The listener objects never change, so they are set only on a full pass and never
        // replaced.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.expandButton.setOnClickListener(expandClickListener);
        }
        // 0x9 combines the URL bit 0x1 and the full-rebind bit 0x8; callback changes (0x2, 0x4)
        // never reload the image.
        if ((dirtyFlags & 0x9L) != 0) {

            lib.page.core.gallery.GalleryBindingAdapter.loadImageUrl(this.imageView, mUrl);
        }
    }
    // Dirty Flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
