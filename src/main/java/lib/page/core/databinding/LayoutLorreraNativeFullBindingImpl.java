/*
 * Concrete binding for layout_lorrera_native_full, which binds no variables. The static table
 * gives each of eleven ids a slot from 1 to 11, mapBindings fills a twelve-slot array with slot 0
 * as the root, and the constructor hands each slot to the matching base-class field. mDirtyFlags,
 * guarded by the object's lock, is the only state: invalidateAll sets it and requests a rebind,
 * and executeBindings only clears it.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class LayoutLorreraNativeFullBindingImpl extends LayoutLorreraNativeFullBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.view_root, 1);
		sViewsWithIds.put(R.id.mediaContainerView, 2);
		sViewsWithIds.put(R.id.imageViewAD, 3);
		sViewsWithIds.put(R.id.imageViewLogo, 4);
		sViewsWithIds.put(R.id.textViewTitle, 5);
		sViewsWithIds.put(R.id.textViewDesc, 6);
		sViewsWithIds.put(R.id.buttonGo, 7);
		sViewsWithIds.put(R.id.infoViewLayout, 8);
		sViewsWithIds.put(R.id.imageViewInfo, 9);
		sViewsWithIds.put(R.id.ad_close, 10);
		sViewsWithIds.put(R.id.progress_close_btn, 11);
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutLorreraNativeFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 12 is one slot per id in sViewsWithIds plus slot 0 for the root; it must grow if an id
		// is added to the table.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private LayoutLorreraNativeFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the base constructor's parameter order, not slot order: for example,
		// adClose is slot 10 and viewRoot is slot 1.
		super(bindingComponent, root, 0
				, (TextView) bindings[10]
				, (Button) bindings[7]
				, (ImageView) bindings[3]
				, (ImageView) bindings[9]
				, (ImageView) bindings[4]
				, (LinearLayout) bindings[8]
				, (FrameLayout) bindings[2]
				, (ImageView) bindings[11]
				, (TextView) bindings[6]
				, (TextView) bindings[5]
				, (FrameLayout) bindings[1]
		);
		this.mboundView0 = (FrameLayout) bindings[0];
		// Clearing the root's tag and then calling setRootTag lets the library find this binding
		// again from the root view.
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
			// 0x1 is the full-rebind bit, the only one this binding has.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// The layout declares no variables.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
