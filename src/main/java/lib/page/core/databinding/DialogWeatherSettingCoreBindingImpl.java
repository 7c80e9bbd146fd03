/*
 * Concrete binding for dialog_weather_setting_core. A static table maps eight view ids to slots 1
 * to 8 of a bindings array. mapBindings fills those slots plus slot 0 for the LinearLayout root,
 * and the private constructor casts each slot into the parent's typed fields. With no variables in
 * the layout, the rebind cycle reduces to setting and clearing one dirty bit under the instance
 * lock.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
public class DialogWeatherSettingCoreBindingImpl extends DialogWeatherSettingCoreBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slot numbers must match the indices the constructor reads. For example, R.id.button_done
		// maps to 8, and the constructor casts bindings[8] to Button.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_title, 1);
		sViewsWithIds.put(R.id.layout_setting, 2);
		sViewsWithIds.put(R.id.layout_time_mother, 3);
		sViewsWithIds.put(R.id.text_time_permission, 4);
		sViewsWithIds.put(R.id.check_permission, 5);
		sViewsWithIds.put(R.id.text_c, 6);
		sViewsWithIds.put(R.id.text_f, 7);
		sViewsWithIds.put(R.id.button_done, 8);
	}
	// views
	@NonNull
	private final LinearLayout mboundView0;

	public DialogWeatherSettingCoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 9 sizes the array for root slot 0 plus the eight mapped slots.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private DialogWeatherSettingCoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes 0 observable fields, then the views in the parent's parameter order, which
		// differs from slot order. For example, slot 2 (layout_setting) becomes the third view
		// argument, layoutSetting.
		super(bindingComponent, root, 0
				, (Button) bindings[8]
				, (CheckBox) bindings[5]
				, (LinearLayout) bindings[2]
				, (LinearLayout) bindings[3]
				, (LinearLayout) bindings[1]
				, (TextView) bindings[6]
				, (TextView) bindings[7]
				, (TextView) bindings[4]
		);
		this.mboundView0 = (LinearLayout) bindings[0];
		// Removes the mapping marker from the root; setRootTag then stores this binding on it.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * True from construction until the first executeBindings, and again after any invalidateAll.
	 */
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
			// Clearing under the same lock that invalidateAll uses means a rebind requested after
			// this point sets the bit again.
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
