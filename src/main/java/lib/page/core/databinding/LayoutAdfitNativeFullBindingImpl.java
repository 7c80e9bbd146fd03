/*
 * Concrete binding for the full-screen native ad layout. The constructor lets mapBindings collect
 * the FrameLayout root and nine id'd views into one array, casts them into the base class fields
 * and keeps the root. The layout has no expressions, so the dirty-flag cycle updates no view:
 * invalidateAll sets a bit and schedules a rebind, and executeBindings clears it.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
public class LayoutAdfitNativeFullBindingImpl extends LayoutAdfitNativeFullBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slot 0 of the mapped array is the root, so these ids take slots 1 to 9. Changing a slot
		// here means changing the matching cast in the constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.container_view, 1);
		sViewsWithIds.put(R.id.profile_icon_view, 2);
		sViewsWithIds.put(R.id.profile_name_text_view, 3);
		sViewsWithIds.put(R.id.title_text_view, 4);
		sViewsWithIds.put(R.id.body_text_view, 5);
		sViewsWithIds.put(R.id.media_view, 6);
		sViewsWithIds.put(R.id.call_to_action_button, 7);
		sViewsWithIds.put(R.id.ad_close, 8);
		sViewsWithIds.put(R.id.progress_close_btn, 9);
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutAdfitNativeFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 10 is the array length: the root plus the nine mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}

	private LayoutAdfitNativeFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts go in base parameter order, not slot order, so ad_close in slot 8 comes first
		// and title_text_view in slot 4 comes last. A view whose type differs from its cast throws
		// ClassCastException here.
		super(bindingComponent, root, 0
				, (TextView) bindings[8]
				, (TextView) bindings[5]
				, (Button) bindings[7]
				, (AdFitNativeAdView) bindings[1]
				, (AdFitMediaView) bindings[6]
				, (ImageView) bindings[2]
				, (TextView) bindings[3]
				, (ImageView) bindings[9]
				, (TextView) bindings[4]
		);
		this.mboundView0 = (FrameLayout) bindings[0];
		// Clears the tag that mapBindings read from the root. setRootTag then stores this binding
		// on the root view, so it can be looked up from that view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Runs last, leaving flag 0x1 set, so hasPendingBindings returns true until the first
		// executeBindings.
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
