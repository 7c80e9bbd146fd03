/*
 * Concrete binding for the full ad dialog. A static table maps thirteen view ids to slots 1
 * through 13, and mapBindings fills a fourteen-slot array with the root at slot 0. The constructor
 * then passes each slot to the base class in that class's parameter order. With no variables, its
 * rebind cycle only sets and clears one dirty bit.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
public class DialogFullAdBindingImpl extends DialogFullAdBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Only ids in this table are captured. Each slot number must be unique and below the 14
		// passed to mapBindings.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ad_layout, 1);
		sViewsWithIds.put(R.id.field_blur, 2);
		sViewsWithIds.put(R.id.field_my_memo, 3);
		sViewsWithIds.put(R.id.text_field, 4);
		sViewsWithIds.put(R.id.loading_field, 5);
		sViewsWithIds.put(R.id.lotte_loading_field, 6);
		sViewsWithIds.put(R.id.lotte_ani_field, 7);
		sViewsWithIds.put(R.id.field_close, 8);
		sViewsWithIds.put(R.id.progress_close, 9);
		sViewsWithIds.put(R.id.progress_time, 10);
		sViewsWithIds.put(R.id.progress_close_btn, 11);
		sViewsWithIds.put(R.id.txt_debug_action, 12);
		sViewsWithIds.put(R.id.txt_debug_action2, 13);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public DialogFullAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 14 = slot 0 for the root plus the thirteen slots in the table.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	private DialogFullAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments are picked by slot number, not in order. For example, the third parameter,
		// fieldClose, reads bindings[8] because field_close maps to 8 above. Each cast must match
		// the view type in the layout, or it throws ClassCastException.
		super(bindingComponent, root, 0
				, (FrameLayout) bindings[1]
				, (com.github.mmin18.widget.RealtimeBlurView) bindings[2]
				, (FrameLayout) bindings[8]
				, (LinearLayout) bindings[3]
				, (ImageView) bindings[5]
				, (LottieAnimationView) bindings[7]
				, (LottieAnimationView) bindings[6]
				, (ProgressBar) bindings[9]
				, (ImageView) bindings[11]
				, (TextView) bindings[10]
				, (TextView) bindings[4]
				, (TextView) bindings[12]
				, (TextView) bindings[13]
		);
		// Slot 0 is the root; it is kept here rather than exposed, since the base class has no
		// field for it.
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and requests the first pass once all fields are set.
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
		// Runs after the lock is released, so the rebind request does not hold this monitor.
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
			// One locked read-and-clear means an invalidateAll racing with this pass is not lost.
			mDirtyFlags = 0;
		}
		// batch finished
	}

	// dirty flag
	private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
