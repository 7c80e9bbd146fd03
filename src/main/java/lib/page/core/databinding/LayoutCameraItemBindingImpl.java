/*
 * Binds the camera tile in the gallery to a GalleryViewModel. setVm sets bit 0x1 and invalidateAll
 * sets 0x4. executeBindings hands the view model to the camera preview adapter when either bit is
 * set, and attaches the tile's click listener only on a full rebind. Clicking the tile calls the
 * view model's onClickCamera.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.page.core.BR;
import lib.page.core.R;
import lib.page.core.gallery.GalleryBindingAdapter;
import lib.page.core.gallery.GalleryViewModel;
import lib.page.core.generated.callback.OnClickListener;

public class LayoutCameraItemBindingImpl extends LayoutCameraItemBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// item_icon is found by id at slot 2; slot 1, the preview, comes from its layout tag,
		// cleared in the constructor.
		sViewsWithIds.put(R.id.item_icon, 2);
	}
	// views
	@NonNull
	private final CardView mboundView0;
	// variables
	@Nullable
	private final View.OnClickListener mCallback1;

	public LayoutCameraItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 3 is the bindings array size, slots 0 to 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private LayoutCameraItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (PreviewView) bindings[1]
				, (ImageView) bindings[2]
		);
		this.cameraPreview.setTag(null);
		this.mboundView0 = (CardView) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new OnClickListener(this, 1);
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
			// 0x4 passes both the 0x5 and 0x4 masks, so the first pass binds the preview and the
			// listener.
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
			setData((String) variable);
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
	public void setData(@Nullable String Data) {
		// Stored without a dirty bit or a rebind request, so setting it does not by itself
		// schedule executeBindings.
		this.mData = Data;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// ViewModel != null
		boolean VmJavaLangObjectNull = false;
		// ViewModel
		GalleryViewModel ViewModel = mVm;

		VmJavaLangObjectNull = (ViewModel) != (null);
		// Clicks before a view model is set are ignored.
		if (VmJavaLangObjectNull) {



			ViewModel.onClickCamera();
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// variable ViewModel
		GalleryViewModel ViewModel = mVm;
		// Bit 0x1 or 0x4 applies here; for example, setVm alone gives flags 0x1, which rebinds the
		// preview but not the listener, and a null view model is passed on as null.
		if ((dirtyFlags & 0x5L) != 0) {

			GalleryBindingAdapter.bindCameraPreview(this.cameraPreview, ViewModel);
		}
		if ((dirtyFlags & 0x4L) != 0) {

			// The listener needs no rebind on a view model change because the callback reads mVm
			// when clicked.
			this.mboundView0.setOnClickListener(mCallback1);
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
