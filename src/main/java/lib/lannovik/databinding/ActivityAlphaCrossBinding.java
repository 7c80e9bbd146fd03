/*
 * Binds the activity_alpha_cross layout by finding sixteen required child views under a
 * FrameLayout root and keeping them in public final fields, among them the game's HammerTimeView,
 * ThunderTimeView and CustomGridView types. Both inflate overloads inflate the layout unattached
 * and then call bind. bind looks up each id in turn and either returns a fully filled binding or
 * throws, so an instance never holds a null field.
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
public final class ActivityAlphaCrossBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as FrameLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.HorizontalScrollView attrField;
  @NonNull
  public final android.widget.ImageView bgPhotoField;
  @NonNull
  public final android.widget.LinearLayout evenWordMeanList;
  @NonNull
  public final android.widget.FrameLayout hammerHintContainer;
  @NonNull
  public final android.widget.FrameLayout hammerSmashContainer;
  @NonNull
  public final android.widget.TextView stageField;
  @NonNull
  public final android.widget.TextView watchField;
  @NonNull
  public final android.widget.LinearLayout oddWordMeanList;
  @NonNull
  public final android.widget.TextView bestField;
  @NonNull
  public final android.widget.TextView correntWordCount;
  @NonNull
  public final android.widget.TextView textViewMean;
  @NonNull
  public final android.widget.ImageView refreshImage;
  @NonNull
  public final lib.lannovik.games.HammerTimeView hint;
  @NonNull
  public final lib.lannovik.games.ThunderTimeView longHint;
  @NonNull
  public final lib.lannovik.games.CustomGridView quizPageFiled;
  @NonNull
  public final android.widget.ImageView menuBtn;
  /**
   * Private, so bind is the only way to build an instance, and bind passes each view only after
   * its null check.
   */
  private ActivityAlphaCrossBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.HorizontalScrollView attrField,
      @NonNull android.widget.ImageView bgPhotoField,
      @NonNull android.widget.LinearLayout evenWordMeanList,
      @NonNull android.widget.FrameLayout hammerHintContainer,
      @NonNull android.widget.FrameLayout hammerSmashContainer,
      @NonNull android.widget.TextView stageField,
      @NonNull android.widget.TextView watchField,
      @NonNull android.widget.LinearLayout oddWordMeanList,
      @NonNull android.widget.TextView bestField,
      @NonNull android.widget.TextView correntWordCount,
      @NonNull android.widget.TextView textViewMean,
      @NonNull android.widget.ImageView refreshImage,
      @NonNull lib.lannovik.games.HammerTimeView hint,
      @NonNull lib.lannovik.games.ThunderTimeView longHint,
      @NonNull lib.lannovik.games.CustomGridView quizPageFiled,
      @NonNull android.widget.ImageView menuBtn) {
    this.rootView = rootView;
    this.attrField = attrField;
    this.bgPhotoField = bgPhotoField;
    this.evenWordMeanList = evenWordMeanList;
    this.hammerHintContainer = hammerHintContainer;
    this.hammerSmashContainer = hammerSmashContainer;
    this.stageField = stageField;
    this.watchField = watchField;
    this.oddWordMeanList = oddWordMeanList;
    this.bestField = bestField;
    this.correntWordCount = correntWordCount;
    this.textViewMean = textViewMean;
    this.refreshImage = refreshImage;
    this.hint = hint;
    this.longHint = longHint;
    this.quizPageFiled = quizPageFiled;
    this.menuBtn = menuBtn;
  }
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlphaCrossBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ parameters on the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlphaCrossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than the parent,
    // which is what bind needs. A given parent still supplies the layout params.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_alpha_cross, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlphaCrossBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the code after the block can report which view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // stage_field and menu_btn are absent, the exception names only stage_field.
      id = lib.lannovik.R.id.attr_field;
      // Assigning the generic result to a typed local inserts a cast. A view with this id but a
      // different class therefore fails with ClassCastException instead of reaching the null
      // check.
      android.widget.HorizontalScrollView attrField = ViewBindings.findChildViewById(rootView, id);
      if (attrField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bg_photo_field;
      android.widget.ImageView bgPhotoField = ViewBindings.findChildViewById(rootView, id);
      if (bgPhotoField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.even_word_mean_list;
      android.widget.LinearLayout evenWordMeanList = ViewBindings.findChildViewById(rootView, id);
      if (evenWordMeanList == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hammer_hint_container;
      android.widget.FrameLayout hammerHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hammerHintContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hammer_smash_container;
      android.widget.FrameLayout hammerSmashContainer = ViewBindings.findChildViewById(rootView, id);
      if (hammerSmashContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.stage_field;
      android.widget.TextView stageField = ViewBindings.findChildViewById(rootView, id);
      if (stageField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.watch_field;
      android.widget.TextView watchField = ViewBindings.findChildViewById(rootView, id);
      if (watchField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.odd_word_mean_list;
      android.widget.LinearLayout oddWordMeanList = ViewBindings.findChildViewById(rootView, id);
      if (oddWordMeanList == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.best_field;
      android.widget.TextView bestField = ViewBindings.findChildViewById(rootView, id);
      if (bestField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.corrent_word_count;
      android.widget.TextView correntWordCount = ViewBindings.findChildViewById(rootView, id);
      if (correntWordCount == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_view_mean;
      android.widget.TextView textViewMean = ViewBindings.findChildViewById(rootView, id);
      if (textViewMean == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.refresh_image;
      android.widget.ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hint;
      // The three game views are found the same way as the platform widgets, and their declared
      // types must match the classes used in the layout for the cast to succeed.
      lib.lannovik.games.HammerTimeView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.long_hint;
      lib.lannovik.games.ThunderTimeView longHint = ViewBindings.findChildViewById(rootView, id);
      if (longHint == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.quiz_page_filed;
      lib.lannovik.games.CustomGridView quizPageFiled = ViewBindings.findChildViewById(rootView, id);
      if (quizPageFiled == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.menu_btn;
      android.widget.ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root itself is cast to FrameLayout
      // here, after its children have been found.
      return new ActivityAlphaCrossBinding((android.widget.FrameLayout) rootView, attrField, bgPhotoField, evenWordMeanList, hammerHintContainer, hammerSmashContainer, stageField, watchField, oddWordMeanList, bestField, correntWordCount, textViewMean, refreshImage, hint, longHint, quizPageFiled, menuBtn);
    }
    // Turns the numeric id into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // One exception type serves for every missing view, so only the resource name in the message
    // tells which lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
