/*
 * Concrete binding for layout_yandex_mrec_full. The id table puts banner_view, ad_close and
 * progress_close_btn in slots 1 to 3. The constructor casts them into the base fields and keeps
 * the FrameLayout root privately. No expressions are bound, so the dirty flag only records a
 * pending rebind, set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.yandex.mobile.ads.banner.BannerAdView;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class LayoutYandexMrecFullBindingImpl extends LayoutYandexMrecFullBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slot 0 is the root, so these three ids take slots 1 to 3 and mapBindings is asked for an
		// array of 4.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.banner_view, 1);
		sViewsWithIds.put(R.id.ad_close, 2);
		sViewsWithIds.put(R.id.progress_close_btn, 3);
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutYandexMrecFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private LayoutYandexMrecFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in order 1, 2, 3. A cast throws during construction if banner_view is
		// not a BannerAdView or either close view is not an ImageView.
		super(bindingComponent, root, 0
				, (BannerAdView) bindings[1]
				, (ImageView) bindings[2]
				, (ImageView) bindings[3]
		);
		this.mboundView0 = (FrameLayout) bindings[0];
		// mapBindings is finished with the root's tag, so it is reset before setRootTag attaches
		// this binding.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Overwrites the all-ones start value with the rebind bit and schedules the first
		// executeBindings.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Nonzero from construction or invalidateAll until the next executeBindings.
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
		// No observables are registered, because the local field count is 0, so a change is never
		// reported.
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing under one lock keeps a concurrent invalidateAll from slipping
		// between the two steps.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
