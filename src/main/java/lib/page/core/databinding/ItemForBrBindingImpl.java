/*
 * Binds a layout whose only held view is the root ConstraintLayout and whose bindings read neither
 * of its two variables. setVariable accepts vm and data and stores them. setVm and setData neither
 * set dirty bits nor request a rebind, and executeBindings only clears mDirtyFlags.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import lib.page.core.BR;

public class ItemForBrBindingImpl extends ItemForBrBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// No views are looked up by id, so the bindings array holds only the root.
		sViewsWithIds = null;
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public ItemForBrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// One slot, holding the root at index 0.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private ItemForBrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
		);
		this.mboundView0 = (ConstraintLayout) bindings[0];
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
			// Marks the bindings pending until the next executeBindings clears the flags.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.vm == variableId) {
			setVm((ViewModel) variable);
		} else if (BR.data == variableId) {
			setData((Object) variable);
		} else {
			// Any other variable id returns false so the caller can tell the value was not taken.
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setVm(@Nullable ViewModel Vm) {
		this.mVm = Vm;
	}
	@Override
	public void setData(@Nullable Object Data) {
		this.mData = Data;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// There is nothing to push into views; clearing the flags is enough for hasPendingBindings
		// to report false.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
