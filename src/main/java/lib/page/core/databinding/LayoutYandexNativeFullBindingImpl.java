/*
 * Concrete binding for layout_yandex_native_full. A fourteen-entry id table tells mapBindings
 * where to put each view, and the private constructor casts the filled slots into the base class
 * fields in that constructor's parameter order. The FrameLayout root is kept privately. No
 * expressions exist, so invalidateAll and executeBindings only set and clear a dirty flag under
 * the instance lock.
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
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import lib.page.core.R;

/**
 * The layout binds no variables; its views are found by id.
 */
public class LayoutYandexNativeFullBindingImpl extends LayoutYandexNativeFullBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Ids take slots 1 to 14 and slot 0 is the root, so the array size passed below is 15. For
		// example, R.id.cta lands in bindings[11], which becomes the cta field.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.view_nativead, 1);
		sViewsWithIds.put(R.id.icon, 2);
		sViewsWithIds.put(R.id.img_fav, 3);
		sViewsWithIds.put(R.id.text_title, 4);
		sViewsWithIds.put(R.id.text_domain, 5);
		sViewsWithIds.put(R.id.text_sponsored, 6);
		sViewsWithIds.put(R.id.media_view, 7);
		sViewsWithIds.put(R.id.text_body, 8);
		sViewsWithIds.put(R.id.text_price, 9);
		sViewsWithIds.put(R.id.text_warning, 10);
		sViewsWithIds.put(R.id.cta, 11);
		sViewsWithIds.put(R.id.img_feedback, 12);
		sViewsWithIds.put(R.id.ad_close, 13);
		sViewsWithIds.put(R.id.progress_close_btn, 14);
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;

	public LayoutYandexNativeFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private LayoutYandexNativeFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each argument pairs with a base parameter by position. Because many are TextView or
		// ImageView, passing the wrong slot would still compile yet point a field at the wrong
		// view; check each index against the id table.
		super(bindingComponent, root, 0
				, (TextView) bindings[13]
				, (Button) bindings[11]
				, (ImageView) bindings[2]
				, (ImageView) bindings[3]
				, (ImageView) bindings[12]
				, (MediaView) bindings[7]
				, (ImageView) bindings[14]
				, (TextView) bindings[8]
				, (TextView) bindings[5]
				, (TextView) bindings[9]
				, (TextView) bindings[6]
				, (TextView) bindings[4]
				, (TextView) bindings[10]
				, (NativeAdView) bindings[1]
		);
		// Slot 0 is the root, and the cast throws unless the layout's root is a FrameLayout.
		this.mboundView0 = (FrameLayout) bindings[0];
		// The tag has already served mapBindings and is cleared. setRootTag then attaches this
		// binding to the root.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Replaces the all-ones initial flag value with the rebind bit and schedules the first
		// executeBindings.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Returns true after construction or invalidateAll, and false once executeBindings has
			// zeroed the flags.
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
		// Returns true for every id and value and stores nothing.
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The local field count passed to the base is 0, so there are no observables whose changes
		// could arrive here.
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Taking and clearing the flags in one locked step keeps them consistent with
		// invalidateAll and hasPendingBindings.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
