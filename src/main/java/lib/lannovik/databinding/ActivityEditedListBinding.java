/*
 * Finds each required child of the edited-list layout by id and holds it, along with the root
 * ConstraintLayout, in final fields. Both inflate overloads funnel into bind. bind checks ids in
 * field order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that resource. Two of the children are included layouts, so their views are wrapped with
 * ContainerBannerBinding.bind and ItemNoItemBinding.bind before construction.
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

public final class ActivityEditedListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bgEditedContentList;

  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.view.View buttonDeleteAll;

  @NonNull
  public final android.widget.Button buttonEdit;

  @NonNull
  public final android.widget.Button buttonOk;

  @NonNull
  public final android.widget.FrameLayout fieldContent;

  @NonNull
  public final android.widget.FrameLayout header;

  @NonNull
  public final android.widget.ImageView iconHeader;

  @NonNull
  public final lib.lannovik.databinding.ItemNoItemBinding itemNoItem;

  @NonNull
  public final android.widget.FrameLayout layoutButtons;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listContent;

  @NonNull
  public final android.widget.TextView titleHeader;

  private ActivityEditedListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.page.core.databinding.ContainerBannerBinding adLayout,
      @NonNull androidx.recyclerview.widget.RecyclerView bgEditedContentList,
      @NonNull android.widget.Button buttonCancel,
      @NonNull android.view.View buttonDeleteAll,
      @NonNull android.widget.Button buttonEdit,
      @NonNull android.widget.Button buttonOk,
      @NonNull android.widget.FrameLayout fieldContent,
      @NonNull android.widget.FrameLayout header,
      @NonNull android.widget.ImageView iconHeader,
      @NonNull lib.lannovik.databinding.ItemNoItemBinding itemNoItem,
      @NonNull android.widget.FrameLayout layoutButtons,
      @NonNull androidx.recyclerview.widget.RecyclerView listContent,
      @NonNull android.widget.TextView titleHeader) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bgEditedContentList = bgEditedContentList;
    this.buttonCancel = buttonCancel;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonEdit = buttonEdit;
    this.buttonOk = buttonOk;
    this.fieldContent = fieldContent;
    this.header = header;
    this.iconHeader = iconHeader;
    this.itemNoItem = itemNoItem;
    this.layoutButtons = layoutButtons;
    this.listContent = listContent;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that bind receives the layout's own root. parent
    // still supplies layout params, and the view is added by hand below when requested.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_edited_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditedListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup either falls through to the next or breaks out with id still set to the view
    // that was not found. For example, if button_cancel is absent, the break leaves id at
    // R.id.button_cancel, and no later ids are searched.
    missingId: {
      id = lib.lannovik.R.id.ad_layout;
      // findChildViewById searches the views below rootView and returns null when none of them has
      // the id.
      android.view.View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before any later ids are
      // checked.
      lib.page.core.databinding.ContainerBannerBinding binding_adLayout = lib.page.core.databinding.ContainerBannerBinding.bind(adLayout);

      id = lib.lannovik.R.id.bg_edited_content_list;
      androidx.recyclerview.widget.RecyclerView bgEditedContentList = ViewBindings.findChildViewById(rootView, id);
      if (bgEditedContentList == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_cancel;
      android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_delete_all;
      android.view.View buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_edit;
      android.widget.Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_ok;
      android.widget.Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_content;
      android.widget.FrameLayout fieldContent = ViewBindings.findChildViewById(rootView, id);
      if (fieldContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header;
      android.widget.FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_header;
      android.widget.ImageView iconHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_no_item;
      android.view.View itemNoItem = ViewBindings.findChildViewById(rootView, id);
      if (itemNoItem == null) {
        break missingId;
      }
      // Handled the same way as ad_layout: the included root is found first, then wrapped in its
      // binding.
      lib.lannovik.databinding.ItemNoItemBinding binding_itemNoItem = lib.lannovik.databinding.ItemNoItemBinding.bind(itemNoItem);

      id = lib.lannovik.R.id.layout_buttons;
      android.widget.FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.list_content;
      androidx.recyclerview.widget.RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.title_header;
      android.widget.TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast can still throw if the
      // layout's top view is not a ConstraintLayout.
      return new ActivityEditedListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_adLayout, bgEditedContentList, buttonCancel, buttonDeleteAll, buttonEdit, buttonOk, fieldContent, header, iconHeader, binding_itemNoItem, layoutButtons, listContent, titleHeader);
    }
    // getResourceName gives the missing id in package:type/entry form, and itself throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
