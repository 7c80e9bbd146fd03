/*
 * Gives typed access to the item_hint_word layout. It holds nine views as final fields and four
 * bindable values. The views are four btn image views, a detail image, the word and meanings
 * texts, and the learning level and word containers. The values are a HintWord and three
 * callbacks: item click and favorite click each take the HintWord, and learn level click also
 * takes an Integer. Every static factory routes to the library with this layout's resource id.
 * Setters are abstract, so the subclass decides how values reach views, while the getters return
 * the stored fields.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ItemHintWordBinding extends ViewDataBinding {
  /**
   * The nine view fields are final and are set once by the constructor. Later code can read them
   * without a null check for as long as the binding lives.
   */
  @NonNull
  public final android.widget.ImageView btnFavorite;

  @NonNull
  public final android.widget.ImageView btnLearned;

  @NonNull
  public final android.widget.ImageView btnUncertain;

  @NonNull
  public final android.widget.ImageView btnUnknown;

  @NonNull
  public final android.widget.ImageView detail;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout learningLevelContainer;

  @NonNull
  public final android.widget.TextView meanings;

  @NonNull
  public final android.widget.TextView word;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout wordContainer;

  /**
   * Receives the HintWord when the row is clicked. This class only stores it.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> mOnItemClick;

  /**
   * Takes an Integer alongside the word. This class does not fix which Integer each view sends.
   */
  @Bindable
  protected kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> mOnLearnLevelClick;

  /**
   * Receives the HintWord on a favorite click. It may be null until a setter runs.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> mOnFavoriteClick;

  /**
   * The word shown by the row. It is null until set, so a subclass must handle the unbound state.
   */
  @Bindable
  protected lib.lannovik.games.HintWord mHintWord;


  /**
   * Views are stored in parameter order. Several share a type, so a subclass must keep that order,
   * or a field would hold the wrong view without any cast failing.
   */
  protected ItemHintWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnFavorite,
      android.widget.ImageView btnLearned,
      android.widget.ImageView btnUncertain,
      android.widget.ImageView btnUnknown,
      android.widget.ImageView detail,
      androidx.constraintlayout.widget.ConstraintLayout learningLevelContainer,
      android.widget.TextView meanings,
      android.widget.TextView word,
      androidx.constraintlayout.widget.ConstraintLayout wordContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFavorite = btnFavorite;
    this.btnLearned = btnLearned;
    this.btnUncertain = btnUncertain;
    this.btnUnknown = btnUnknown;
    this.detail = detail;
    this.learningLevelContainer = learningLevelContainer;
    this.meanings = meanings;
    this.word = word;
    this.wordContainer = wordContainer;
  }

  public abstract void setOnItemClick(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> onItemClick);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> getOnItemClick() {
    return mOnItemClick;
  }

  public abstract void setOnLearnLevelClick(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> onLearnLevelClick);

  @Nullable
  public kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> getOnLearnLevelClick() {
    return mOnLearnLevelClick;
  }

  public abstract void setOnFavoriteClick(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> onFavoriteClick);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> getOnFavoriteClick() {
    return mOnFavoriteClick;
  }

  public abstract void setHintWord(@Nullable lib.lannovik.games.HintWord hintWord);

  @Nullable
  public lib.lannovik.games.HintWord getHintWord() {
    return mHintWord;
  }

  @NonNull
  public static ItemHintWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemHintWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root serves only to compute layout params, and the caller adds the
    // view.
    return ViewDataBinding.<ItemHintWordBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_hint_word, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHintWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHintWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, the root's layout params are not applied and the view is not
    // attached.
    return ViewDataBinding.<ItemHintWordBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_hint_word, null, false, component);
  }

  public static ItemHintWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHintWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_hint_word.
    return (ItemHintWordBinding)bind(component, view, lib.lannovik.R.layout.item_hint_word);
  }
}
