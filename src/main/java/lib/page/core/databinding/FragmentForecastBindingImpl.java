/*
 * Concrete binding for fragment_forecast. A static table assigns five view ids to slots 1 to 5.
 * mapBindings fills those slots plus slot 0 for the ConstraintLayout root, and the private
 * constructor casts each slot into the parent's typed fields. The layout has no variables, so
 * invalidateAll and executeBindings only set and clear a single dirty bit under the instance lock.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;
import lib.page.core.ad.nativead.rect.NativeAdmobView;

/**
 * The layout binds no variables; its views are found by id.
 */
public class FragmentForecastBindingImpl extends FragmentForecastBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slots 1 to 5 line up with the casts in the private constructor; slot 0 is reserved for
		// the root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rect_native_ad_view, 1);
		sViewsWithIds.put(R.id.yesterday_layout, 2);
		sViewsWithIds.put(R.id.max_temp_field, 3);
		sViewsWithIds.put(R.id.min_temp_field, 4);
		sViewsWithIds.put(R.id.hourly_forecast_list, 5);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public FragmentForecastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 = the root slot plus the five mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FragmentForecastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes 0 observable fields; each slot goes to the parameter of the same position, e.g.
		// bindings[5] becomes hourlyForecastList.
		super(bindingComponent, root, 0
				, (NativeAdmobView) bindings[1]
				, (android.widget.LinearLayout) bindings[2]
				, (android.widget.TextView) bindings[3]
				, (android.widget.TextView) bindings[4]
				, (androidx.recyclerview.widget.RecyclerView) bindings[5]
		);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		// Removes the mapping marker from the root; setRootTag then stores this binding on it.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Sets the dirty bit and requests a rebind, so one executeBindings pass runs before the
		// first draw or on executePendingBindings.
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
			// Taking and clearing the flag inside the lock makes hasPendingBindings false once
			// this pass starts.
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
