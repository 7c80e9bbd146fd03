/*
 * Binds one album row to an AlbumItem and a GalleryViewModel. setVm sets bit 0x1, setData sets bit
 * 0x2 and invalidateAll sets 0x4, and each requests a rebind. executeBindings then updates only
 * the parts whose inputs changed. The selection mark is updated when any bit is set, and the
 * thumbnail, size text and name when the data changed or on a full rebind. The row click listener
 * is attached only on a full rebind, and a row click calls the view model's onClickItem with the
 * current data.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import lib.page.core.BR;
import lib.page.core.R;
import lib.page.core.gallery.AlbumItem;
import lib.page.core.gallery.GalleryBindingAdapter;
import lib.page.core.gallery.GalleryViewModel;
import lib.page.core.generated.callback.OnClickListener;

public class LayoutAlbumItemBindingImpl extends LayoutAlbumItemBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Only card_view is found by id, at slot 5; slots 0 to 4 come from layout tags, cleared in
		// the constructor.
		sViewsWithIds.put(R.id.card_view, 5);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;
	@NonNull
	private final ImageView mboundView1;
	@NonNull
	private final TextView mboundView4;
	// variables
	@Nullable
	private final View.OnClickListener mCallback10;

	public LayoutAlbumItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 is the bindings array size, slots 0 to 5.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private LayoutAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (CardView) bindings[5]
				, (ImageView) bindings[2]
				, (TextView) bindings[3]
		);
		this.itemSelect.setTag(null);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (ImageView) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView4 = (TextView) bindings[4];
		this.mboundView4.setTag(null);
		this.textName.setTag(null);
		setRootTag(root);
		// listeners
		mCallback10 = new OnClickListener(this, 1);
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
			// Assigned, not ORed, so earlier bits are dropped; 0x4 alone passes the 0x6, 0x7 and
			// 0x4 masks, so every part is rebound.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.vm == variableId) {
			setVm((GalleryViewModel) variable);
		} else if (BR.data == variableId) {
			setData((AlbumItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setVm(@Nullable GalleryViewModel Vm) {
		this.mVm = Vm;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.vm);
		super.requestRebind();
	}
	@Override
	public void setData(@Nullable AlbumItem Data) {
		this.mData = Data;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.data);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// ViewModel
		GalleryViewModel ViewModel = mVm;
		// data
		AlbumItem data = mData;

		// The data is passed even when null; only a missing view model stops the call.
		if (ViewModel != null) {

			ViewModel.onClickItem(data);
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Flags are taken and cleared under the lock; bits set during this pass wait for the
			// next one.
			mDirtyFlags = 0;
		}
		// variable ViewModel
		GalleryViewModel ViewModel = mVm;
		// variable data
		AlbumItem data = mData;
		// variable data.getSize()
		int dataSize = 0;
		// variable String.valueOf(data.getSize())
		String dataSizeStringValueOf = null;
		// variable data.getName()
		String dataName = null;
		// variable data != null
		boolean dataJavaLangObjectNull = false;

		// Bit 0x2 or 0x4 applies here; for example, flags 0x1 after setVm alone skip this block
		// and the text and thumbnail updates.
		if ((dirtyFlags & 0x6L) != 0) {




			dataJavaLangObjectNull = (data) != (null);
			// With null data the size stays 0 and the name null, so the size view shows "0" and
			// the name view gets null text.
			if (dataJavaLangObjectNull) {




				dataSize = data.getSize();


				dataName = data.getName();
			}


			dataSizeStringValueOf = String.valueOf(dataSize);
		}
		if ((dirtyFlags & 0x7L) != 0) {

			// Mask 0x7 covers both variables because the selection state is computed from the item
			// and from the view model.
			GalleryBindingAdapter.bindAlbumSelect(this.itemSelect, data, ViewModel);
		}
		if ((dirtyFlags & 0x4L) != 0) {

			// Only on a full rebind; the listener reads mVm and mData at click time, so later
			// changes need no new listener.
			this.mboundView0.setOnClickListener(mCallback10);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			GalleryBindingAdapter.bindAlbumThumbnail(this.mboundView1, data);
			// The size is shown as its decimal string, so 12 becomes "12".
			TextViewBindingAdapter.setText(this.mboundView4, dataSizeStringValueOf);
			TextViewBindingAdapter.setText(this.textName, dataName);
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
