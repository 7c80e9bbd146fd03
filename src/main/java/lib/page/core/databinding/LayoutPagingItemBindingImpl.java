/*
 * Keeps a bit mask of pending changes so that only views whose inputs changed are rewritten.
 * setViewModel, setData and invalidateAll set bits and request a rebind. executeBindings later
 * reads and clears the mask under the lock, then updates the picture, the check and the click
 * listener as the bits require. The constructor calls invalidateAll, so the first pass fills every
 * view.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One page of PagingGalleryActivity: data (a PagingItem) gives the picture (GalleryBindingAdapter
 * "imageUrl") and, for a selectable picture, the check; a tap on the page goes to
 * viewModel.onClickItem(data).
 */
public class LayoutPagingItemBindingImpl extends LayoutPagingItemBinding implements View.OnClickListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slot numbers must match the bindings[] indices cast in the private constructor: slot 1
		// becomes imgPhoto and slot 2 becomes checkSelected.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(lib.page.core.R.id.img_photo, 1);
		sViewsWithIds.put(lib.page.core.R.id.check_selected, 2);
	}

	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutPagingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Three slots: the root in slot 0 plus the two views listed in sViewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private LayoutPagingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (android.widget.ImageView) bindings[1]
				, (android.widget.CheckBox) bindings[2]
		);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. Bit 0x4 on its own also passes the 0x6 test in
			// executeBindings, so a full rebind reloads the picture and check as well.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (lib.page.core.BR.viewModel == variableId) {
			setViewModel((lib.page.core.gallery.PagingViewModel) variable);
		} else if (lib.page.core.BR.data == variableId) {
			setData((lib.page.core.gallery.PagingViewModel.PagingItem) variable);
		} else {
			// Unknown ids return false, so the caller can tell that this layout has no such
			// variable.
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable lib.page.core.gallery.PagingViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// No branch of executeBindings tests bit 0x1 by itself. onClick reads the new view
			// model only when the page is tapped.
			mDirtyFlags |= 0x1L;
		}
		requestRebind();
	}

	public void setData(@Nullable lib.page.core.gallery.PagingViewModel.PagingItem Data) {
		this.mData = Data;
		synchronized (this) {
			// Example: with the mask at 0 it becomes 0x2. Since 0x2 & 0x6 is nonzero, the picture
			// and check refresh; since 0x2 & 0x4 is zero, the listener is not installed again.
			mDirtyFlags |= 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void onClick(View view) {
		// Both fields are read at tap time. If either is null, the tap is ignored.
		lib.page.core.gallery.PagingViewModel viewModel = mViewModel;
		lib.page.core.gallery.PagingViewModel.PagingItem data = mData;
		if (viewModel != null && data != null) {
			viewModel.onClickItem(data);
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Reading and clearing happen in one locked step, so a setter that runs after this
			// point leaves its bit for the next pass instead of losing it.
			mDirtyFlags = 0;
		}
		lib.page.core.gallery.PagingViewModel.PagingItem data = mData;
		if ((dirtyFlags & 0x6L) != 0) {
			lib.page.core.gallery.GalleryBindingAdapter.loadImageUrl(this.imgPhoto, data != null ? data.getUrl() : null);
			// A null item and a null getSelected() both give null, which hides the check.
			// Boolean.TRUE.equals then leaves it unchecked rather than failing on unboxing.
			Boolean selected = data != null ? data.getSelected() : null;
			this.checkSelected.setVisibility(selected == null ? View.GONE : View.VISIBLE);
			this.checkSelected.setChecked(Boolean.TRUE.equals(selected));
		}
		if ((dirtyFlags & 0x4L) != 0) {
			// Only the full-rebind bit installs the listener, so it is set once per invalidateAll
			// and not on every data change.
			this.mboundView0.setOnClickListener(this);
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
	/* flag mapping
		flag 0 (0x1L): viewModel
		flag 1 (0x2L): data
		flag 2 (0x4L): null
	flag mapping end*/
}
