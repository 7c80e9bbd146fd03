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

public final class LayoutItemExamplesBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView headerExample;

  @NonNull
  public final lib.lannovik.databinding.ItemWordExampleBinding itemExample1;

  @NonNull
  public final lib.lannovik.databinding.ItemWordExampleBinding itemExample2;

  @NonNull
  public final lib.lannovik.databinding.ItemWordExampleBinding itemExample3;

  @NonNull
  public final lib.lannovik.databinding.ItemWordExampleBinding itemExample4;

  @NonNull
  public final lib.lannovik.databinding.ItemWordExampleBinding itemExample5;

  private LayoutItemExamplesBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.TextView headerExample,
      @NonNull lib.lannovik.databinding.ItemWordExampleBinding itemExample1,
      @NonNull lib.lannovik.databinding.ItemWordExampleBinding itemExample2,
      @NonNull lib.lannovik.databinding.ItemWordExampleBinding itemExample3,
      @NonNull lib.lannovik.databinding.ItemWordExampleBinding itemExample4,
      @NonNull lib.lannovik.databinding.ItemWordExampleBinding itemExample5) {
    this.rootView = rootView;
    this.headerExample = headerExample;
    this.itemExample1 = itemExample1;
    this.itemExample2 = itemExample2;
    this.itemExample3 = itemExample3;
    this.itemExample4 = itemExample4;
    this.itemExample5 = itemExample5;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_item_examples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemExamplesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.header_example;
      android.widget.TextView headerExample = ViewBindings.findChildViewById(rootView, id);
      if (headerExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_example1;
      android.view.View itemExample1 = ViewBindings.findChildViewById(rootView, id);
      if (itemExample1 == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemWordExampleBinding binding_itemExample1 = lib.lannovik.databinding.ItemWordExampleBinding.bind(itemExample1);

      id = lib.lannovik.R.id.item_example2;
      android.view.View itemExample2 = ViewBindings.findChildViewById(rootView, id);
      if (itemExample2 == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemWordExampleBinding binding_itemExample2 = lib.lannovik.databinding.ItemWordExampleBinding.bind(itemExample2);

      id = lib.lannovik.R.id.item_example3;
      android.view.View itemExample3 = ViewBindings.findChildViewById(rootView, id);
      if (itemExample3 == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemWordExampleBinding binding_itemExample3 = lib.lannovik.databinding.ItemWordExampleBinding.bind(itemExample3);

      id = lib.lannovik.R.id.item_example4;
      android.view.View itemExample4 = ViewBindings.findChildViewById(rootView, id);
      if (itemExample4 == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemWordExampleBinding binding_itemExample4 = lib.lannovik.databinding.ItemWordExampleBinding.bind(itemExample4);

      id = lib.lannovik.R.id.item_example5;
      android.view.View itemExample5 = ViewBindings.findChildViewById(rootView, id);
      if (itemExample5 == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemWordExampleBinding binding_itemExample5 = lib.lannovik.databinding.ItemWordExampleBinding.bind(itemExample5);

      return new LayoutItemExamplesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, headerExample, binding_itemExample1, binding_itemExample2, binding_itemExample3, binding_itemExample4, binding_itemExample5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
