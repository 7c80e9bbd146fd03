/*
 * Builds the weather screen binding from an inflated root. mapBindings fills an 18-slot array from
 * the id map, and the constructor passes those slots, two of them wrapped in nested bindings, to
 * the parent's fields. Afterwards it tags the root and marks the binding dirty. The layout
 * declares no variables or observed fields, so executeBindings does nothing but clear the flag.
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
import com.airbnb.lottie.LottieAnimationView;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class ActivityWeatherBindingImpl extends ActivityWeatherBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers follow this list, from field_content at 1 to field_restrict_mode at 17.
		// Slot 0 is reserved for the root.
		sViewsWithIds.put(R.id.field_content, 1);
		sViewsWithIds.put(R.id.area_name, 2);
		sViewsWithIds.put(R.id.btn_weather_refresh, 3);
		sViewsWithIds.put(R.id.btn_weather_delivery, 4);
		sViewsWithIds.put(R.id.text_weather_delivery, 5);
		sViewsWithIds.put(R.id.bottom_gradient, 6);
		sViewsWithIds.put(R.id.btn_pray_skip, 7);
		sViewsWithIds.put(R.id.btn_pray_check, 8);
		sViewsWithIds.put(R.id.btn_permission_check, 9);
		sViewsWithIds.put(R.id.location_guide1, 10);
		sViewsWithIds.put(R.id.location_guide_pointer, 11);
		sViewsWithIds.put(R.id.setting_guide1, 12);
		sViewsWithIds.put(R.id.setting_guide_pointer, 13);
		sViewsWithIds.put(R.id.refresh_guide_layout, 14);
		sViewsWithIds.put(R.id.refresh_animation, 15);
		// ad_view and field_restrict_mode are include targets. Their slots hold each included root
		// view, which the constructor wraps in a nested binding.
		sViewsWithIds.put(R.id.ad_view, 16);
		sViewsWithIds.put(R.id.field_restrict_mode, 17);
	}

	public ActivityWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 18 slots: the root plus the 17 mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
	}

	private ActivityWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent's alphabetical parameter order, not slot order. For example,
		// area_name in slot 2 is the second argument, while ad_view in slot 16 is the first.
		super(bindingComponent, root, 0
				, (bindings[16] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((View) bindings[16]) : null
				, (TextView) bindings[2]
				, (View) bindings[6]
				, (TextView) bindings[9]
				, (TextView) bindings[8]
				, (TextView) bindings[7]
				, (ImageView) bindings[4]
				, (ImageView) bindings[3]
				, (ConstraintLayout) bindings[1]
				, (bindings[17] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((View) bindings[17]) : null
				, (ConstraintLayout) bindings[0]
				, (TextView) bindings[10]
				, (ImageView) bindings[11]
				, (LottieAnimationView) bindings[15]
				, (ConstraintLayout) bindings[14]
				, (TextView) bindings[12]
				, (ImageView) bindings[13]
				, (TextView) bindings[5]
		);
		// Only the root's tag is cleared. setRootTag then stores this binding on the root for
		// later lookup from the view.
		this.fieldRoot.setTag(null);
		setRootTag(root);
		// Leaves the binding reporting pending bindings until the scheduled executeBindings clears
		// the flag.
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
		// Swapping the flags out under the lock pairs with the locked write in invalidateAll, so
		// no invalidation is lost between the read and the reset.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
