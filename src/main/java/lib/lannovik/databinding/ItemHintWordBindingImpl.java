/*
 * Binds one hint-word row: the word text, a meanings view filled from the item's examples, a
 * clickable word container and four image buttons. Setters for three click handlers and the
 * HintWord each store their value, set one bit and call requestRebind. executeBindings writes the
 * views from the HintWord and, only on a full invalidation, attaches five click wrappers. Each
 * wrapper's source id tells _internalCallbackOnClick which handler to call: 1 is the item click, 2
 * to 4 are learn-level clicks with levels 1, 2 and 3, and 5 is the favorite click. Bits are 0x1
 * item handler, 0x2 learn-level handler, 0x4 favorite handler, 0x8 hintWord and 0x10 listener
 * wiring.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class ItemHintWordBindingImpl extends ItemHintWordBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // detail and learning_level_container are found by id and placed at slots 8 and 9. They
        // are passed to the superclass but no expression writes to them here.
        sViewsWithIds.put(R.id.detail, 8);
        sViewsWithIds.put(R.id.learning_level_container, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;

    public ItemHintWordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 10 slots: 0 is the root, 1 to 7 hold the bound views and 8 and 9
        // the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHintWordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Each bound view's tag is cleared once the view has been captured from the bindings
        // array.
        this.btnFavorite.setTag(null);
        this.btnLearned.setTag(null);
        this.btnUncertain.setTag(null);
        this.btnUnknown.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.meanings.setTag(null);
        this.word.setTag(null);
        this.wordContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new lib.lannovik.generated.callback.OnClickListener(this, 4);
        mCallback87 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback86 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback90 = new lib.lannovik.generated.callback.OnClickListener(this, 5);
        mCallback88 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        // Leaves only bit 0x10 set. The first executeBindings therefore attaches all five
        // listeners, and through its 0x18 test writes the word and meanings as empty until a
        // HintWord is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, yet the 0x18 test also refreshes the word views on
                // a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // known id fails in the cast.
        boolean variableSet = true;
        if (BR.onItemClick == variableId) {
            setOnItemClick((kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit>) variable);
        }
        else if (BR.onLearnLevelClick == variableId) {
            setOnLearnLevelClick((kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit>) variable);
        }
        else if (BR.onFavoriteClick == variableId) {
            setOnFavoriteClick((kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit>) variable);
        }
        else if (BR.hintWord == variableId) {
            setHintWord((lib.lannovik.games.HintWord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnItemClick(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            // Bits 0x1, 0x2 and 0x4 appear in no test in executeBindings, because handlers are
            // read only when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onItemClick);
        super.requestRebind();
    }
    @Override
    public void setOnLearnLevelClick(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> OnLearnLevelClick) {
        this.mOnLearnLevelClick = OnLearnLevelClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onLearnLevelClick);
        super.requestRebind();
    }
    @Override
    public void setOnFavoriteClick(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> OnFavoriteClick) {
        this.mOnFavoriteClick = OnFavoriteClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onFavoriteClick);
        super.requestRebind();
    }
    @Override
    public void setHintWord(@Nullable lib.lannovik.games.HintWord HintWord) {
        this.mHintWord = HintWord;
        synchronized(this) {
            // Bit 0x8 together with 0x10 forms the 0x18 mask that gates the word and meanings
            // updates.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hintWord);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so field-change notifications never mark it dirty.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields to locals before calling. A sourceId outside 1 to 5 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // hintWord
                lib.lannovik.games.HintWord hintWord = mHintWord;
                // onItemClick != null
                boolean onItemClickJavaLangObjectNull = false;
                // onItemClick
                kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> onItemClick = mOnItemClick;



                onItemClickJavaLangObjectNull = (onItemClick) != (null);
                if (onItemClickJavaLangObjectNull) {


                    // The HintWord is passed as it stands, possibly null. Only a missing handler
                    // skips the call.
                    onItemClick.invoke(hintWord);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onLearnLevelClick != null
                boolean onLearnLevelClickJavaLangObjectNull = false;
                // onLearnLevelClick
                kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> onLearnLevelClick = mOnLearnLevelClick;
                // hintWord
                lib.lannovik.games.HintWord hintWord = mHintWord;



                onLearnLevelClickJavaLangObjectNull = (onLearnLevelClick) != (null);
                if (onLearnLevelClickJavaLangObjectNull) {



                    // btnUnknown uses id 2, so pressing it calls onLearnLevelClick(1, hintWord).
                    onLearnLevelClick.invoke(1, hintWord);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // onLearnLevelClick != null
                boolean onLearnLevelClickJavaLangObjectNull = false;
                // onLearnLevelClick
                kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> onLearnLevelClick = mOnLearnLevelClick;
                // hintWord
                lib.lannovik.games.HintWord hintWord = mHintWord;



                onLearnLevelClickJavaLangObjectNull = (onLearnLevelClick) != (null);
                if (onLearnLevelClickJavaLangObjectNull) {



                    // btnUncertain uses id 3 and reports level 2.
                    onLearnLevelClick.invoke(2, hintWord);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // onLearnLevelClick != null
                boolean onLearnLevelClickJavaLangObjectNull = false;
                // onLearnLevelClick
                kotlin.jvm.functions.Function2<java.lang.Integer, lib.lannovik.games.HintWord, kotlin.Unit> onLearnLevelClick = mOnLearnLevelClick;
                // hintWord
                lib.lannovik.games.HintWord hintWord = mHintWord;



                onLearnLevelClickJavaLangObjectNull = (onLearnLevelClick) != (null);
                if (onLearnLevelClickJavaLangObjectNull) {



                    // btnLearned uses id 4 and reports level 3, the highest of the three buttons.
                    onLearnLevelClick.invoke(3, hintWord);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // hintWord
                lib.lannovik.games.HintWord hintWord = mHintWord;
                // onFavoriteClick != null
                boolean onFavoriteClickJavaLangObjectNull = false;
                // onFavoriteClick
                kotlin.jvm.functions.Function1<lib.lannovik.games.HintWord, kotlin.Unit> onFavoriteClick = mOnFavoriteClick;



                onFavoriteClickJavaLangObjectNull = (onFavoriteClick) != (null);
                if (onFavoriteClickJavaLangObjectNull) {


                    // btnFavorite uses id 5 and goes to its own one-argument handler rather than
                    // to the learn-level handler.
                    onFavoriteClick.invoke(hintWord);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock the setters use, so a change made during
            // this pass schedules another pass.
            mDirtyFlags = 0;
        }
        // hintWord.getItem().getItemData().getExamples()
        java.util.List example = null;
        // hintWord
        lib.lannovik.games.HintWord hintWord = mHintWord;
        // hintWord.getItem()
        lib.lannovik.data.data3.Item3 item = null;
        // hintWord.getWord()
        java.lang.String hintWordGetWord = null;
        // hintWord != null
        boolean hintWordJavaLangObjectNull = false;
        // hintWord.getItem().getItemData()
        lib.lannovik.data.data3.ItemData3 hintWordGetItem = null;
        // hintWord.getItem().getItemData() != null
        boolean hintWordGetItemJavaLangObjectNull = false;

        // Example: setHintWord alone gives dirtyFlags 0x8. 0x8 & 0x18 is non-zero, so the word and
        // meanings refresh, while 0x8 & 0x10 is 0, so no listener is attached again.
        if ((dirtyFlags & 0x18L) != 0) {

            hintWordJavaLangObjectNull = (hintWord) != (null);
            if (hintWordJavaLangObjectNull) {


                hintWordGetWord = hintWord.getWord();
                item = hintWord.getItem();
            }


                // This check sits outside the hintWord null test, but item stays null when
                // hintWord is null, so the chain still ends with example as null.
                if (item != null) {
                    // read hintWord.getItem().getItemData()
                    hintWordGetItem = item.getItemData();
                }


                // read hintWord.getItem().getItemData() != null
                hintWordGetItemJavaLangObjectNull = (hintWordGetItem) != (null);
                if (hintWordGetItemJavaLangObjectNull) {


                    // example is null whenever hintWord, its item or the item data is null, and
                    // bindMeanings then receives null.
                    example = hintWordGetItem.getExamples();
                }
        }
        // Listeners are attached only on a full invalidation, because the five wrappers are final
        // and never replaced.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.btnFavorite.setOnClickListener(mCallback90);
            this.btnLearned.setOnClickListener(mCallback89);
            this.btnUncertain.setOnClickListener(mCallback88);
            this.btnUnknown.setOnClickListener(mCallback87);
            this.wordContainer.setOnClickListener(mCallback86);
        }
        // The meanings view receives the raw examples list, and the word text receives the word or
        // null.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            lib.lannovik.games.BindingAdaptersKt.bindMeanings(this.meanings, example);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.word, hintWordGetWord);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onItemClick
        flag 1 (0x2L): onLearnLevelClick
        flag 2 (0x4L): onFavoriteClick
        flag 3 (0x8L): hintWord
        flag 4 (0x10L): android.view.View.OnClickListener
    flag mapping end*/
}
