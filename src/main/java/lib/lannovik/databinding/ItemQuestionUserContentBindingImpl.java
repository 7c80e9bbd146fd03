/*
 * Binds one question-content row to a QuestionUserContentItem.Content. The item's enabled flag and
 * date decide whether the row is dimmed, whether it can be clicked and what the date text shows.
 * Setters store a value, set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed. Taps
 * on the delete icon and on the row body reach _internalCallbackOnClick through listeners with
 * source ids 1 and 2, and that method reads the current callbacks and content at the moment of the
 * tap.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

/**
 * Serves as the Listener for both click listeners it creates, so each tap arrives in
 * _internalCallbackOnClick with the source id fixed at construction.
 */
public class ItemQuestionUserContentBindingImpl extends ItemQuestionUserContentBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, with their slots in the bindings
     * array: question at 4, meaning at 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.question, 4);
        sViewsWithIds.put(R.id.meaning, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView dateText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;
    @Nullable
    private final android.view.View.OnClickListener deleteClickListener;

    public ItemQuestionUserContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects six slots, 0 to 5, from the inflated root; the private constructor then casts
        // each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemQuestionUserContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on slot order: 1 is the delete icon, 2 the clickable row body, 5 and 4
        // the meaning and question texts handed to the base class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each view's tag is cleared once the view sits in its slot.
        this.imageView4.setTag(null);
        this.linearLayout3.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClickListener = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        this.deleteClickListener = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Schedules a full pass, so the first executeBindings attaches the delete listener and
        // binds the content even if no setter ever runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. Assigning it instead of OR-ing drops the
                // per-variable bits, which the full pass covers anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the callback bits 0x1 and 0x8 that executeBindings
            // never reads, so a callback change alone still reports a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR ids are matched in turn. Each cast is unchecked, so a value of the wrong type throws
        // ClassCastException, while an unknown id simply returns false.
        if (BR.onClickDelete == variableId) {
            setOnClickDelete((kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit>) variable);
        }
        else if (BR.questionUserContentWithStyle == variableId) {
            setQuestionUserContentWithStyle((lib.lannovik.aichat.data.model.QuestionUserContentItem.Content) variable);
        }
        else if (BR.icDeleteMinus == variableId) {
            setIcDeleteMinus((java.lang.Integer) variable);
        }
        else if (BR.onClickItem == variableId) {
            setOnClickItem((kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickDelete(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit> OnClickDelete) {
        this.mOnClickDelete = OnClickDelete;
        synchronized(this) {
            // Bit 0x1 is recorded, but no view depends on it, because the delete callback is read
            // only at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickDelete);
        super.requestRebind();
    }
    @Override
    public void setQuestionUserContentWithStyle(@Nullable lib.lannovik.aichat.data.model.QuestionUserContentItem.Content QuestionUserContentWithStyle) {
        this.mQuestionUserContentWithStyle = QuestionUserContentWithStyle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.questionUserContentWithStyle);
        super.requestRebind();
    }
    @Override
    public void setIcDeleteMinus(@Nullable java.lang.Integer icDeleteMinus) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mIcDeleteMinus = icDeleteMinus;
    }
    @Override
    public void setOnClickItem(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit> OnClickItem) {
        this.mOnClickItem = OnClickItem;
        synchronized(this) {
            // Bit 0x8 marks the item callback; like 0x1, the rebind it triggers changes no view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onClickItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so a field change never causes a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // delete button: passes the wrapped QuestionUserContent
                lib.lannovik.aichat.data.model.QuestionUserContentItem.Content questionUserContentWithStyle = this.mQuestionUserContentWithStyle;
                kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit> onClickDelete = this.mOnClickDelete;
                // Both must be non-null: with no content there is nothing to unwrap, so the tap is
                // ignored.
                if (onClickDelete != null && questionUserContentWithStyle != null) {
                    onClickDelete.invoke(questionUserContentWithStyle.getQuestionUserContent());
                }
            }
            break;
            case 2: {
                // item click: passes the whole content item
                lib.lannovik.aichat.data.model.QuestionUserContentItem.Content questionUserContentWithStyle = this.mQuestionUserContentWithStyle;
                kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit> onClickItem = this.mOnClickItem;
                // Only the callback is checked; a null content reaches the callback as null.
                if (onClickItem != null) {
                    onClickItem.invoke(questionUserContentWithStyle);
                }
            }
            break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs while views are
            // being updated sets its bit again for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.aichat.data.model.QuestionUserContentItem.Content mQuestionUserContentWithStyle = this.mQuestionUserContentWithStyle;
        // QuestionUserContentWithStyle.questionUserContent
        lib.lannovik.aichat.data.model.QuestionUserContent questionUserContentContent = null;
        float linearLayout3Alpha = 0f;
        // QuestionUserContentWithStyle.questionUserContent.dataEnable
        boolean dataEnable = false;
        // QuestionUserContentWithStyle.questionUserContent.date
        long dateValue = 0;

        // 0x12 combines the content bit 0x2 and the full-rebind bit 0x10; either one means the
        // content must be read again.
        if ((dirtyFlags & 0x12L) != 0) {
            // read QuestionUserContentWithStyle.questionUserContent
            questionUserContentContent = mQuestionUserContentWithStyle != null ? mQuestionUserContentWithStyle.getQuestionUserContent() : null;


            // With null content, dataEnable stays false and dateValue stays 0, so the row is
            // dimmed and unclickable and the date adapter receives 0.
            if (questionUserContentContent != null) {
                // read QuestionUserContentWithStyle.questionUserContent.dataEnable
                dataEnable = questionUserContentContent.getDataEnable();
                // read QuestionUserContentWithStyle.questionUserContent.date
                dateValue = questionUserContentContent.getDate();
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(dataEnable) {
                        // 0x40 and 0x20 record which branch of dataEnable was taken; they exist
                        // only in the local copy and are never stored back.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // disabled items are dimmed
                linearLayout3Alpha = ((dataEnable) ? (1) : (0.7f));
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The delete listener object never changes, so it is attached only on a full pass.
            this.imageView4.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // api target 11
            if(getBuildSdkInt() >= 11) {

                this.linearLayout3.setAlpha(linearLayout3Alpha);
            }
            // dataEnable is passed as the clickable flag, so a disabled item ignores taps on its
            // body while the separately attached delete icon still responds.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.linearLayout3, itemClickListener, dataEnable);
            // The adapter receives the raw long date, or 0 when there is no content.
            lib.lannovik.aichat.ui.BindingAdapterKt.convertToLocalDate(this.dateText, dateValue);
        }
    }

    // Dirty Flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
