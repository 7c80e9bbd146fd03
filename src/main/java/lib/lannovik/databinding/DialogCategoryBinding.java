/*
 * Wraps the dialog_category layout, exposing as final fields its ConstraintLayout root and fifteen
 * children: buttons, text and image views, two expandable sections, two RecyclerViews and two
 * nested header bindings. inflate creates the view tree and passes it to bind. bind resolves all
 * fifteen children in a fixed sequence and throws NullPointerException naming the first one not
 * found. The header_category and header_learnlevel views are wrapped by their own binding classes,
 * so callers reach those headers through headerCategory and headerLearnlevel rather than as plain
 * views.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated or bound layout; reachable only through getRoot, which returns this exact
   * instance.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout bgDialogCategory;

  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.widget.Button buttonOk;

  @NonNull
  public final android.widget.ImageView categoryOrderIcon;

  @NonNull
  public final android.widget.TextView categoryOrderMent;

  @NonNull
  public final net.cachapa.expandablelayout.ExpandableLayout expandableListCategory;

  @NonNull
  public final net.cachapa.expandablelayout.ExpandableLayout expandableListLearnlevel;

  /**
   * Holds the object built by HeaderCategoryBinding.bind over the header_category child view,
   * rather than that view itself.
   */
  @NonNull
  public final lib.lannovik.databinding.HeaderCategoryBinding headerCategory;

  /**
   * Likewise holds the result of HeaderLearnlevelBinding.bind over the header_learnlevel child
   * view, not the raw view.
   */
  @NonNull
  public final lib.lannovik.databinding.HeaderLearnlevelBinding headerLearnlevel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listCategory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listLearnlevel;

  @NonNull
  public final android.view.View orderBtn;

  @NonNull
  public final android.widget.TextView orderPopupDesc;

  @NonNull
  public final android.widget.FrameLayout orderPopupLayout;

  @NonNull
  public final android.widget.TextView orderText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the fields are final and set once here.
   */
  private DialogCategoryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout bgDialogCategory,
      @NonNull android.widget.Button buttonCancel,
      @NonNull android.widget.Button buttonOk,
      @NonNull android.widget.ImageView categoryOrderIcon,
      @NonNull android.widget.TextView categoryOrderMent,
      @NonNull net.cachapa.expandablelayout.ExpandableLayout expandableListCategory,
      @NonNull net.cachapa.expandablelayout.ExpandableLayout expandableListLearnlevel,
      @NonNull lib.lannovik.databinding.HeaderCategoryBinding headerCategory,
      @NonNull lib.lannovik.databinding.HeaderLearnlevelBinding headerLearnlevel,
      @NonNull androidx.recyclerview.widget.RecyclerView listCategory,
      @NonNull androidx.recyclerview.widget.RecyclerView listLearnlevel,
      @NonNull android.view.View orderBtn,
      @NonNull android.widget.TextView orderPopupDesc,
      @NonNull android.widget.FrameLayout orderPopupLayout,
      @NonNull android.widget.TextView orderText) {
    this.rootView = rootView;
    this.bgDialogCategory = bgDialogCategory;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.categoryOrderIcon = categoryOrderIcon;
    this.categoryOrderMent = categoryOrderMent;
    this.expandableListCategory = expandableListCategory;
    this.expandableListLearnlevel = expandableListLearnlevel;
    this.headerCategory = headerCategory;
    this.headerLearnlevel = headerLearnlevel;
    this.listCategory = listCategory;
    this.listLearnlevel = listLearnlevel;
    this.orderBtn = orderBtn;
    this.orderPopupDesc = orderPopupDesc;
    this.orderPopupLayout = orderPopupLayout;
    this.orderText = orderText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below by addView, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below and stop at the first miss; because id is reassigned before
    // each search, it still holds the missing ID when control leaves the block. For example, if
    // order_btn is absent, the eleven earlier lookups have already succeeded and the message names
    // order_btn.
    missingId: {
      id = lib.lannovik.R.id.bg_dialog_category;
      android.widget.FrameLayout bgDialogCategory = ViewBindings.findChildViewById(rootView, id);
      if (bgDialogCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_cancel;
      android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_ok;
      android.widget.Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.category_order_icon;
      android.widget.ImageView categoryOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryOrderIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.category_order_ment;
      android.widget.TextView categoryOrderMent = ViewBindings.findChildViewById(rootView, id);
      if (categoryOrderMent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.expandable_list_category;
      net.cachapa.expandablelayout.ExpandableLayout expandableListCategory = ViewBindings.findChildViewById(rootView, id);
      if (expandableListCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.expandable_list_learnlevel;
      net.cachapa.expandablelayout.ExpandableLayout expandableListLearnlevel = ViewBindings.findChildViewById(rootView, id);
      if (expandableListLearnlevel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_category;
      // Found as a plain View first, so the null check runs before any header binding is built
      // from it.
      android.view.View headerCategory = ViewBindings.findChildViewById(rootView, id);
      if (headerCategory == null) {
        break missingId;
      }
      // Wraps the found header view; this wrapper, not the view in headerCategory, is what the
      // constructor receives.
      lib.lannovik.databinding.HeaderCategoryBinding binding_headerCategory = lib.lannovik.databinding.HeaderCategoryBinding.bind(headerCategory);

      id = lib.lannovik.R.id.header_learnlevel;
      android.view.View headerLearnlevel = ViewBindings.findChildViewById(rootView, id);
      if (headerLearnlevel == null) {
        break missingId;
      }
      // Same wrapping for the learn-level header; the raw view is used only to build
      // binding_headerLearnlevel.
      lib.lannovik.databinding.HeaderLearnlevelBinding binding_headerLearnlevel = lib.lannovik.databinding.HeaderLearnlevelBinding.bind(headerLearnlevel);

      id = lib.lannovik.R.id.list_category;
      androidx.recyclerview.widget.RecyclerView listCategory = ViewBindings.findChildViewById(rootView, id);
      if (listCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.list_learnlevel;
      androidx.recyclerview.widget.RecyclerView listLearnlevel = ViewBindings.findChildViewById(rootView, id);
      if (listLearnlevel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.order_btn;
      android.view.View orderBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderBtn == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.order_popup_desc;
      android.widget.TextView orderPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderPopupDesc == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.order_popup_layout;
      android.widget.FrameLayout orderPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderPopupLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.order_text;
      android.widget.TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after all
      // fifteen lookups succeed.
      return new DialogCategoryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bgDialogCategory, buttonCancel, buttonOk, categoryOrderIcon, categoryOrderMent, expandableListCategory, expandableListLearnlevel, binding_headerCategory, binding_headerLearnlevel, listCategory, listLearnlevel, orderBtn, orderPopupDesc, orderPopupLayout, orderText);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full resource
    // name for the message, and itself throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
