/*
 * Wraps the inflated coordinator frame layout, a ConstraintLayout root holding seventeen required
 * child views: one image button, four add buttons kept as plain Views, six FrameLayout fields,
 * four images and two content frames. inflate creates the tree and hands its root to bind. bind
 * looks up each id in turn and constructs the holder only when all are found. The first missing id
 * stops the lookups and is reported by resource name in a NullPointerException, so a holder that
 * exists always has every field set.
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

public final class LayoutLearningCoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView btnFabMother;

  /**
   * Kept as a plain View, so callers must cast it to use behavior of a subclass; the same holds
   * for the other three add buttons.
   */
  @NonNull
  public final android.view.View btnMylistAdd;

  @NonNull
  public final android.view.View btnNoteAdd;

  @NonNull
  public final android.view.View btnTodoAdd;

  @NonNull
  public final android.view.View btnWishAdd;

  @NonNull
  public final android.widget.FrameLayout fieldFabMother;

  @NonNull
  public final android.widget.FrameLayout fieldMylist;

  @NonNull
  public final android.widget.FrameLayout fieldNote;

  @NonNull
  public final android.widget.FrameLayout fieldTodo;

  @NonNull
  public final android.widget.FrameLayout fieldWeather;

  @NonNull
  public final android.widget.FrameLayout fieldWish;

  @NonNull
  public final android.widget.ImageView imgMylist;

  @NonNull
  public final android.widget.ImageView imgNote;

  @NonNull
  public final android.widget.ImageView imgTodo;

  @NonNull
  public final android.widget.ImageView imgWish;

  @NonNull
  public final android.widget.FrameLayout layoutContent;

  @NonNull
  public final android.widget.FrameLayout layoutCover;

  /**
   * Private, so instances come only from bind, which checks each view before passing it here.
   */
  private LayoutLearningCoordinatorFrameBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView btnFabMother,
      @NonNull android.view.View btnMylistAdd,
      @NonNull android.view.View btnNoteAdd,
      @NonNull android.view.View btnTodoAdd,
      @NonNull android.view.View btnWishAdd,
      @NonNull android.widget.FrameLayout fieldFabMother,
      @NonNull android.widget.FrameLayout fieldMylist,
      @NonNull android.widget.FrameLayout fieldNote,
      @NonNull android.widget.FrameLayout fieldTodo,
      @NonNull android.widget.FrameLayout fieldWeather,
      @NonNull android.widget.FrameLayout fieldWish,
      @NonNull android.widget.ImageView imgMylist,
      @NonNull android.widget.ImageView imgNote,
      @NonNull android.widget.ImageView imgTodo,
      @NonNull android.widget.ImageView imgWish,
      @NonNull android.widget.FrameLayout layoutContent,
      @NonNull android.widget.FrameLayout layoutCover) {
    this.rootView = rootView;
    this.btnFabMother = btnFabMother;
    this.btnMylistAdd = btnMylistAdd;
    this.btnNoteAdd = btnNoteAdd;
    this.btnTodoAdd = btnTodoAdd;
    this.btnWishAdd = btnWishAdd;
    this.fieldFabMother = fieldFabMother;
    this.fieldMylist = fieldMylist;
    this.fieldNote = fieldNote;
    this.fieldTodo = fieldTodo;
    this.fieldWeather = fieldWeather;
    this.fieldWish = fieldWish;
    this.imgMylist = imgMylist;
    this.imgNote = imgNote;
    this.imgTodo = imgTodo;
    this.imgWish = imgWish;
    this.layoutContent = layoutContent;
    this.layoutCover = layoutCover;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the new root itself rather than the
    // parent, which bind needs; adding to the parent is done on the next lines instead.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_coordinator_frame, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningCoordinatorFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to the same error path, with id left at the
    // failing value.
    missingId: {
      id = lib.lannovik.R.id.btn_fab_mother;
      // The lookup type is inferred from the assignment, so a view of another class under this id
      // fails with a ClassCastException here rather than with the missing-id message.
      android.widget.ImageView btnFabMother = ViewBindings.findChildViewById(rootView, id);
      if (btnFabMother == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_mylist_add;
      // Asking for a plain View accepts any view class under this id, so only absence can fail
      // here.
      android.view.View btnMylistAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnMylistAdd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_note_add;
      android.view.View btnNoteAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteAdd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_todo_add;
      android.view.View btnTodoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnTodoAdd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_wish_add;
      android.view.View btnWishAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnWishAdd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_fab_mother;
      // FrameLayout lookups check the class as well as presence; a different view type under a
      // field id fails at the assignment.
      android.widget.FrameLayout fieldFabMother = ViewBindings.findChildViewById(rootView, id);
      if (fieldFabMother == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_mylist;
      android.widget.FrameLayout fieldMylist = ViewBindings.findChildViewById(rootView, id);
      if (fieldMylist == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_note;
      android.widget.FrameLayout fieldNote = ViewBindings.findChildViewById(rootView, id);
      if (fieldNote == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_todo;
      android.widget.FrameLayout fieldTodo = ViewBindings.findChildViewById(rootView, id);
      if (fieldTodo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_weather;
      android.widget.FrameLayout fieldWeather = ViewBindings.findChildViewById(rootView, id);
      if (fieldWeather == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_wish;
      android.widget.FrameLayout fieldWish = ViewBindings.findChildViewById(rootView, id);
      if (fieldWish == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_mylist;
      android.widget.ImageView imgMylist = ViewBindings.findChildViewById(rootView, id);
      if (imgMylist == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_note;
      android.widget.ImageView imgNote = ViewBindings.findChildViewById(rootView, id);
      if (imgNote == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_todo;
      android.widget.ImageView imgTodo = ViewBindings.findChildViewById(rootView, id);
      if (imgTodo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_wish;
      android.widget.ImageView imgWish = ViewBindings.findChildViewById(rootView, id);
      if (imgWish == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_content;
      android.widget.FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_cover;
      android.widget.FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; the root cast
      // requires a ConstraintLayout or throws a ClassCastException.
      return new LayoutLearningCoordinatorFrameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnFabMother, btnMylistAdd, btnNoteAdd, btnTodoAdd, btnWishAdd, fieldFabMother, fieldMylist, fieldNote, fieldTodo, fieldWeather, fieldWish, imgMylist, imgNote, imgTodo, imgWish, layoutContent, layoutCover);
    }
    // Example: if field_note is absent, the lookups for the five btn ids and the first two field
    // ids succeed, the break leaves id at field_note, and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
