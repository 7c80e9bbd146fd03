/*
 * Concrete binding for activity_extra_permission: the static table gives twenty view ids slots 1
 * to 20, and mapBindings fills a 21-slot array from the root. The constructor passes those slots
 * to the base class in its alphabetical parameter order. Slot 0, the root ConstraintLayout, is
 * kept in a private field. With no layout variables, the dirty flags are only set and cleared.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class ActivityExtraPermissionBindingImpl extends ActivityExtraPermissionBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each slot number must match the index the constructor casts for the same view.
		sViewsWithIds.put(R.id.field_overlay_top, 1);
		sViewsWithIds.put(R.id.img_close, 2);
		sViewsWithIds.put(R.id.txt_title, 3);
		sViewsWithIds.put(R.id.img_permission, 4);
		sViewsWithIds.put(R.id.txt_title2, 5);
		sViewsWithIds.put(R.id.img_permission2, 6);
		sViewsWithIds.put(R.id.text_title, 7);
		sViewsWithIds.put(R.id.text_title2, 8);
		sViewsWithIds.put(R.id.text_guide_comment, 9);
		sViewsWithIds.put(R.id.field_overlay_guide, 10);
		sViewsWithIds.put(R.id.img_app_icon, 11);
		sViewsWithIds.put(R.id.text_app_name, 12);
		sViewsWithIds.put(R.id.line, 13);
		sViewsWithIds.put(R.id.line2, 14);
		sViewsWithIds.put(R.id.field_notification, 15);
		sViewsWithIds.put(R.id.field_new_overlay, 16);
		sViewsWithIds.put(R.id.img_overlay_app_icon, 17);
		sViewsWithIds.put(R.id.txt_overlay_title, 18);
		sViewsWithIds.put(R.id.img_arrow_close, 19);
		sViewsWithIds.put(R.id.btn_permission_close, 20);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public ActivityExtraPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 21 is the twenty mapped ids plus the root in slot 0.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
	}

	private ActivityExtraPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Example: btn_permission_close is slot 20, so bindings[20] becomes btnPermissionClose,
		// the first view parameter. txt_title is slot 3, so bindings[3] goes second to last as
		// txtTitle.
		super(bindingComponent, root, 0
				, (TextView) bindings[20]
				, (ConstraintLayout) bindings[16]
				, (ConstraintLayout) bindings[15]
				, (ConstraintLayout) bindings[10]
				, (ConstraintLayout) bindings[1]
				, (ImageView) bindings[11]
				, (ImageView) bindings[19]
				, (ImageView) bindings[2]
				, (ImageView) bindings[17]
				, (ImageView) bindings[4]
				, (ImageView) bindings[6]
				, (View) bindings[13]
				, (View) bindings[14]
				, (TextView) bindings[12]
				, (TextView) bindings[9]
				, (TextView) bindings[7]
				, (TextView) bindings[8]
				, (TextView) bindings[18]
				, (TextView) bindings[3]
				, (TextView) bindings[5]
		);
		// The root is held only here, since the base class has no field for it.
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind, which only clears the flag.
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
		// Reports success for any variable id, though none is stored.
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
			// Flags are swapped to zero under the lock, so hasPendingBindings turns false once a
			// rebind runs.
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
