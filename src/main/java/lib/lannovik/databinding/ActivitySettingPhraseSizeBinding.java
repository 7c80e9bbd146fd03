/*
 * Gives typed, null-checked references to the views of the activity_setting_phrase_size layout.
 * inflate builds the view tree from that layout and hands its root to bind. bind finds each
 * required child by ID, wraps the four included rows in ItemSettingSizeBinding objects and passes
 * everything to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that view's resource, so a returned binding always has every field
 * set.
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

public final class ActivitySettingPhraseSizeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button buttonClose;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingSizeBinding itemDefault;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingSizeBinding itemDetail;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingSizeBinding itemMeaning;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingSizeBinding itemSentence;

  @NonNull
  public final android.widget.ScrollView scroll;

  @NonNull
  public final android.widget.TextView textExplain;

  @NonNull
  public final android.widget.TextView textReference;

  @NonNull
  public final android.widget.TextView textSentence;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private ActivitySettingPhraseSizeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button buttonClose,
      @NonNull lib.lannovik.databinding.ItemSettingSizeBinding itemDefault,
      @NonNull lib.lannovik.databinding.ItemSettingSizeBinding itemDetail,
      @NonNull lib.lannovik.databinding.ItemSettingSizeBinding itemMeaning,
      @NonNull lib.lannovik.databinding.ItemSettingSizeBinding itemSentence,
      @NonNull android.widget.ScrollView scroll,
      @NonNull android.widget.TextView textExplain,
      @NonNull android.widget.TextView textReference,
      @NonNull android.widget.TextView textSentence) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.itemDefault = itemDefault;
    this.itemDetail = itemDetail;
    this.itemMeaning = itemMeaning;
    this.itemSentence = itemSentence;
    this.scroll = scroll;
    this.textExplain = textExplain;
    this.textReference = textReference;
    this.textSentence = textSentence;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPhraseSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the layout's root have no parent to
    // resolve against, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPhraseSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, so bind receives the
    // layout's own root rather than the parent; parent still supplies layout params. Calling this
    // with attachToParent true and a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_setting_phrase_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPhraseSizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup, so after a break out of this block, id still
    // names the view that was not found.
    missingId: {
      id = lib.lannovik.R.id.button_close;
      android.widget.Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_default;
      android.view.View itemDefault = ViewBindings.findChildViewById(rootView, id);
      if (itemDefault == null) {
        break missingId;
      }
      // The found row view is handed to ItemSettingSizeBinding.bind, so callers reach that row's
      // own child views through a typed binding.
      lib.lannovik.databinding.ItemSettingSizeBinding binding_itemDefault = lib.lannovik.databinding.ItemSettingSizeBinding.bind(itemDefault);

      id = lib.lannovik.R.id.item_detail;
      android.view.View itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingSizeBinding binding_itemDetail = lib.lannovik.databinding.ItemSettingSizeBinding.bind(itemDetail);

      id = lib.lannovik.R.id.item_meaning;
      android.view.View itemMeaning = ViewBindings.findChildViewById(rootView, id);
      if (itemMeaning == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingSizeBinding binding_itemMeaning = lib.lannovik.databinding.ItemSettingSizeBinding.bind(itemMeaning);

      id = lib.lannovik.R.id.item_sentence;
      android.view.View itemSentence = ViewBindings.findChildViewById(rootView, id);
      if (itemSentence == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingSizeBinding binding_itemSentence = lib.lannovik.databinding.ItemSettingSizeBinding.bind(itemSentence);

      id = lib.lannovik.R.id.scroll;
      android.widget.ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explain;
      android.widget.TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_reference;
      android.widget.TextView textReference = ViewBindings.findChildViewById(rootView, id);
      if (textReference == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_sentence;
      android.widget.TextView textSentence = ViewBindings.findChildViewById(rootView, id);
      if (textSentence == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new ActivitySettingPhraseSizeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonClose, binding_itemDefault, binding_itemDetail, binding_itemMeaning, binding_itemSentence, scroll, textExplain, textReference, textSentence);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
