/*
 * Binds the gallery picker fragment layout to a BottomSheetGalleryPickerViewModel. The constructor
 * locates the views, creates one click listener and marks everything dirty. setViewModel records a
 * change in mDirtyFlags and asks for a rebind. executeBindings then reads and clears those flags,
 * puts the view model's adapter into the recycler and attaches the click listener to
 * partialAccess. Bit 0x1 means the view model changed and bit 0x2 means a full rebind; a click on
 * partialAccess goes through _internalCallbackOnClick to the view model's onClickMoreImages.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lib.page.core.BR;
import lib.page.core.R;
import lib.page.core.gallery.BottomSheetGalleryPickerViewModel;
import lib.page.core.generated.callback.OnClickListener;
import lib.page.core.util.GalleryItemPagingDataAdapter;

public class FragmentGalleryPickerBindingImpl extends FragmentGalleryPickerBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slots 3 to 10 of the bindings array are found by view id; slots 0 to 2 are found through
		// layout tags, which the constructor clears once it holds those views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.linearLayout, 3);
		sViewsWithIds.put(R.id.headerContainer, 4);
		sViewsWithIds.put(R.id.header, 5);
		sViewsWithIds.put(R.id.space, 6);
		sViewsWithIds.put(R.id.partial_access_text, 7);
		sViewsWithIds.put(R.id.space2, 8);
		sViewsWithIds.put(R.id.btn_arrow, 9);
		sViewsWithIds.put(R.id.space3, 10);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;
	// variables
	@Nullable
	private final View.OnClickListener mCallback11;

	public FragmentGalleryPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 11 is the size of the bindings array, slots 0 to 10.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	private FragmentGalleryPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 is the count of observed local fields, which fits onFieldChange always returning
		// false; the casts must follow the superclass constructor's parameter order.
		super(bindingComponent, root, 0
				, (ImageView) bindings[9]
				, (Spinner) bindings[5]
				, (LinearLayout) bindings[4]
				, (LinearLayout) bindings[3]
				, (ConstraintLayout) bindings[1]
				, (TextView) bindings[7]
				, (RecyclerView) bindings[2]
				, (Space) bindings[6]
				, (Space) bindings[8]
				, (Space) bindings[10]
		);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.partialAccess.setTag(null);
		this.recycler.setTag(null);
		setRootTag(root);
		// listeners
		mCallback11 = new OnClickListener(this, 1);
		// Sets the full-rebind bit so the first executeBindings wires both the listener and the
		// adapter.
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
			// Assigns rather than ORs, replacing any pending bits with 0x2, which the 0x3 masks in
			// executeBindings also accept.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((BottomSheetGalleryPickerViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable BottomSheetGalleryPickerViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Bit 0x1 marks a view model change; requestRebind schedules the executeBindings pass
			// that consumes it.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * The source id is not checked because mCallback11, with id 1, is the only listener; a click
	 * that arrives before a view model is set does nothing.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// ViewModel != null
		boolean VmJavaLangObjectNull = false;
		// ViewModel
		BottomSheetGalleryPickerViewModel ViewModel = mViewModel;

		VmJavaLangObjectNull = (ViewModel) != (null);
		if (VmJavaLangObjectNull) {



			ViewModel.onClickMoreImages();
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copied and cleared under the lock, so a change made while binding sets its bit again
			// and is picked up by the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// variable viewModel.getAdapter()
		GalleryItemPagingDataAdapter vmAdapter = null;
		// variable ViewModel
		BottomSheetGalleryPickerViewModel ViewModel = mViewModel;
		// variable viewModel != null
		boolean vmJavaLangObjectNull = false;

		// Either bit applies; for example, flags 0x1 after setViewModel alone refresh the adapter
		// but skip the listener below.
		if ((dirtyFlags & 0x3L) != 0) {




			vmJavaLangObjectNull = (ViewModel) != (null);
			if (vmJavaLangObjectNull) {




				vmAdapter = ViewModel.getAdapter();
			}
		}
		if ((dirtyFlags & 0x2L) != 0) {

			// Only on a full rebind, since the listener does not depend on the view model.
			this.partialAccess.setOnClickListener(mCallback11);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			// Receives null when the view model is null, detaching any earlier adapter.
			this.recycler.setAdapter(vmAdapter);
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
