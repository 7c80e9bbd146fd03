/*
 * Binds the more-images bottom sheet layout to a MoreImagesViewModel through three click listeners
 * and no data expressions. The constructor creates listeners with source ids 1, 2 and 3 and
 * invalidates all bindings. The first executeBindings then attaches those listeners to
 * mboundView1, selectMoreImages and changePermission. A click comes back to
 * _internalCallbackOnClick, which maps id 1 to onClickClose, 2 to onClickSelectMore and 3 to
 * onClickChangePermission on whatever view model is set at that moment.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.page.core.BR;
import lib.page.core.R;
import lib.page.core.gallery.MoreImagesViewModel;
import lib.page.core.generated.callback.OnClickListener;

public class FragmentMoreImagesModalBottomSheetBindingImpl extends FragmentMoreImagesModalBottomSheetBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 4 to 7 are found by view id; slots 0 to 3 come from layout tags, cleared in the
		// constructor.
		sViewsWithIds.put(R.id.imageView2, 4);
		sViewsWithIds.put(R.id.add_more_accessible_images, 5);
		sViewsWithIds.put(R.id.imageView4, 6);
		sViewsWithIds.put(R.id.linearLayout3, 7);
	}
	// views
	@NonNull
	private final LinearLayout mboundView0;
	// variables
	@NonNull
	private final ImageButton mboundView1;
	@Nullable
	private final View.OnClickListener mCallback5;
	@Nullable
	private final View.OnClickListener mCallback3;
	@Nullable
	private final View.OnClickListener mCallback4;

	public FragmentMoreImagesModalBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 8 is the bindings array size, slots 0 to 7.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private FragmentMoreImagesModalBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (TextView) bindings[5]
				, (ConstraintLayout) bindings[3]
				, (ImageView) bindings[4]
				, (ImageView) bindings[6]
				, (LinearLayout) bindings[7]
				, (ConstraintLayout) bindings[2]
		);
		this.changePermission.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (ImageButton) bindings[1];
		this.mboundView1.setTag(null);
		this.selectMoreImages.setTag(null);
		setRootTag(root);
		// listeners
		mCallback5 = new OnClickListener(this, 3);
		// Field numbers and source ids differ: mCallback5 carries id 3, this one id 1 and
		// mCallback4 id 2; the click switch goes by the id.
		mCallback3 = new OnClickListener(this, 1);
		mCallback4 = new OnClickListener(this, 2);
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
			// Only this full-rebind bit 0x2 is acted on by executeBindings.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((MoreImagesViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable MoreImagesViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Sets bit 0x1, which executeBindings does not test; the listeners read mViewModel on
			// each click, so a new view model takes effect without rebinding.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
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
		MoreImagesViewModel ViewModel = mViewModel;


		// An id outside 1 to 3 matches no case, so the click is ignored, as is any click while the
		// view model is null.
		switch (sourceId) {
			case 1: {

				VmJavaLangObjectNull = (ViewModel) != (null);
				if (VmJavaLangObjectNull) {


					ViewModel.onClickClose();
				}
				break;
			}
			case 2: {

				VmJavaLangObjectNull = (ViewModel) != (null);
				if (VmJavaLangObjectNull) {



					ViewModel.onClickSelectMore();
				}
				break;
			}
			case 3: {

				VmJavaLangObjectNull = (ViewModel) != (null);
				if (VmJavaLangObjectNull) {



					ViewModel.onClickChangePermission();
				}
				break;
			}
		}
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Cleared under the lock so bits set during binding survive to the next pass.
			mDirtyFlags = 0;
		}
		if ((dirtyFlags & 0x2L) != 0) {

			// Runs on the first pass after construction or after invalidateAll; a later
			// setViewModel alone does not reach here.
			this.changePermission.setOnClickListener(mCallback5);
			this.mboundView1.setOnClickListener(mCallback3);
			this.selectMoreImages.setOnClickListener(mCallback4);
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
