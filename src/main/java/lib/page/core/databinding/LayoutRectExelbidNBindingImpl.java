/*
 * Concrete binding for layout_rect_exelbid_n. mapBindings walks the inflated tree once into a
 * fifteen-entry array, where slot 0 is the root FrameLayout and slots 1 to 14 hold the views
 * listed in the static id table. The private constructor forwards fourteen slots to the parent in
 * its parameter order and keeps the root. The dirty-flag methods run the runtime's rebind cycle,
 * but with nothing to bind, executeBindings only clears the flag.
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
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class LayoutRectExelbidNBindingImpl extends LayoutRectExelbidNBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 7 are the unprefixed views and 8 to 14 the adfit ones; each value must be
		// unique and below the array size of 15.
		sViewsWithIds.put(R.id.exelbid_itemView, 1);
		sViewsWithIds.put(R.id.imageView, 2);
		sViewsWithIds.put(R.id.title, 3);
		sViewsWithIds.put(R.id.desc, 4);
		sViewsWithIds.put(R.id.main_image, 5);
		sViewsWithIds.put(R.id.ad_notification_view, 6);
		sViewsWithIds.put(R.id.button, 7);
		sViewsWithIds.put(R.id.adfit_layout, 8);
		sViewsWithIds.put(R.id.adfit_containerView, 9);
		sViewsWithIds.put(R.id.adfit_icon, 10);
		sViewsWithIds.put(R.id.adfit_title, 11);
		sViewsWithIds.put(R.id.adfit_desc, 12);
		sViewsWithIds.put(R.id.adfit_main_image, 13);
		sViewsWithIds.put(R.id.adfit_button, 14);
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutRectExelbidNBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private LayoutRectExelbidNBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Taken in the parent's parameter order, so slot numbers jump: adNotificationView from 6,
		// adfitButton from 14, title from 3; the table and this list must change together.
		super(bindingComponent, root, 0
				, (ImageView) bindings[6]
				, (Button) bindings[14]
				, (AdFitNativeAdView) bindings[9]
				, (TextView) bindings[12]
				, (ImageView) bindings[10]
				, (FrameLayout) bindings[8]
				, (AdFitMediaView) bindings[13]
				, (TextView) bindings[11]
				, (Button) bindings[7]
				, (TextView) bindings[4]
				, (LinearLayout) bindings[1]
				, (ImageView) bindings[2]
				, (ImageView) bindings[5]
				, (TextView) bindings[3]
		);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Requests the first pass; until executeBindings runs, hasPendingBindings returns true.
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
		// The flags are copied and zeroed together under the lock, so a concurrent invalidateAll
		// is not cleared by mistake.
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
