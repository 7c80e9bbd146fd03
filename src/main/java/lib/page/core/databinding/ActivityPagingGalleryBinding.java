/*
 * View binding for the activity_paging_gallery layout: a pager, a count text, close, left and
 * right buttons, a guide group and a dialog button text, each held as a public final field beside
 * the private ConstraintLayout root. inflate always goes through bind, which looks each id up
 * under the root and throws, naming the first id it cannot find.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for activity_paging_gallery.xml.
 */
public final class ActivityPagingGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final ConstraintLayout fieldGuide;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView txtDialogBtn;

  private ActivityPagingGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull ImageView btnLeft,
      @NonNull ImageView btnRight,
      @NonNull ConstraintLayout fieldGuide,
      @NonNull ViewPager2 pager,
      @NonNull TextView textCount,
      @NonNull TextView txtDialogBtn) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.fieldGuide = fieldGuide;
    this.pager = pager;
    this.textCount = textCount;
    this.txtDialogBtn = txtDialogBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagingGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagingGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root, then added by hand when asked; a null parent
    // with attachToParent set to true throws here.
    View root = inflater.inflate(R.layout.activity_paging_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagingGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id at the view that was
    // missing and skips all later lookups.
    missingId: {
      // Lookups run in this order, which differs from the constructor's argument order.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.field_guide;
      ConstraintLayout fieldGuide = ViewBindings.findChildViewById(rootView, id);
      if (fieldGuide == null) {
        break missingId;
      }

      id = R.id.txt_dialog_btn;
      TextView txtDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBtn == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the arguments follow the constructor order,
      // with pager sixth though it was looked up first.
      return new ActivityPagingGalleryBinding((ConstraintLayout) rootView, btnClose, btnLeft, btnRight, fieldGuide, pager, textCount, txtDialogBtn);
    }
    // Example: if btn_left is absent, pager, text_count and btn_close are found, the block breaks
    // with id set to R.id.btn_left, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller catching it sees this
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
