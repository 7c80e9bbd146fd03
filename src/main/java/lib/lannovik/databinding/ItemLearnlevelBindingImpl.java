/*
 * Binds one learn-level row: a level image, a title text, a count tag text and a selectable root.
 * setLearnLevel and the two handler setters store their values, set bits 0x1, 0x2 and 0x4 and call
 * requestRebind. executeBindings refreshes the views from the LearnLevel.Normal when bit 0x1 or
 * the listener bit 0x8 is set, and attaches the root and tag click wrappers only on a full
 * invalidation. A click on the root, source id 1, passes the level object to onClickLearnLevel. A
 * click on the count tag, source id 2, passes its level and count to onClickItemCount.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class ItemLearnlevelBindingImpl extends ItemLearnlevelBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // linearLayout11 and imageView17 are found by id and placed at slots 4 and 5, which the
        // constructor passes to the superclass.
        sViewsWithIds.put(R.id.linearLayout11, 4);
        sViewsWithIds.put(R.id.imageView17, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback121;

    public ItemLearnlevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 6 slots: 0 is the root, 1 to 3 hold bound views, and 4 and 5 the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLearnlevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared once the view has been captured from the bindings
        // array.
        this.imageView16.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback122 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback121 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x8 set, so the first pass attaches both listeners and, through the 0x9
        // test, writes the level views from whatever learnLevel holds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set. The 0x9 test still includes it, so a full rebind
                // refreshes every view.
                mDirtyFlags = 0x8L;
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
        if (BR.learnLevel == variableId) {
            setLearnLevel((lib.lannovik.category.LearnLevel.Normal) variable);
        }
        else if (BR.onClickLearnLevel == variableId) {
            setOnClickLearnLevel((kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit>) variable);
        }
        else if (BR.onClickItemCount == variableId) {
            setOnClickItemCount((kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearnLevel(@Nullable lib.lannovik.category.LearnLevel.Normal LearnLevel) {
        this.mLearnLevel = LearnLevel;
        synchronized(this) {
            // 0x1 is the only data bit in the 0x9 mask, so only a new learnLevel changes what the
            // views show.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.learnLevel);
        super.requestRebind();
    }
    @Override
    public void setOnClickLearnLevel(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit> OnClickLearnLevel) {
        this.mOnClickLearnLevel = OnClickLearnLevel;
        synchronized(this) {
            // Handler bits 0x2 and 0x4 are in no mask, because handlers are read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickLearnLevel);
        super.requestRebind();
    }
    @Override
    public void setOnClickItemCount(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> OnClickItemCount) {
        this.mOnClickItemCount = OnClickItemCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickItemCount);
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
        // Fields are copied to locals before use. A sourceId other than 1 or 2 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onClickLearnLevel
                kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit> onClickLearnLevel = mOnClickLearnLevel;
                // learnLevel
                lib.lannovik.category.LearnLevel.Normal learnLevel = mLearnLevel;
                // onClickLearnLevel != null
                boolean onClickLearnLevelJavaLangObjectNull = false;



                onClickLearnLevelJavaLangObjectNull = (onClickLearnLevel) != (null);
                if (onClickLearnLevelJavaLangObjectNull) {


                    // Unlike case 2, the level is passed even when it is null. Only a missing
                    // handler skips the call.
                    onClickLearnLevel.invoke(learnLevel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onClickItemCount != null
                boolean onClickItemCountJavaLangObjectNull = false;
                // learnLevel.getLevel()
                int learnLevelLevel = 0;
                // onClickItemCount
                kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> onClickItemCount = mOnClickItemCount;
                // learnLevel.getCount()
                int learnLevelCount = 0;
                // learnLevel
                lib.lannovik.category.LearnLevel.Normal learnLevel = mLearnLevel;
                // learnLevel != null
                boolean learnLevelJavaLangObjectNull = false;



                onClickItemCountJavaLangObjectNull = (onClickItemCount) != (null);
                learnLevelJavaLangObjectNull = (learnLevel) != (null);
                // Both the handler and the level must be non-null, because level and count are
                // read from the object as ints. If either is missing, nothing is called.
                if (onClickItemCountJavaLangObjectNull) {


                    if (learnLevelJavaLangObjectNull) {


                        learnLevelLevel = learnLevel.getLevel();
                        learnLevelCount = learnLevel.getCount();

                        // Example: a level of 2 with a count of 15 calls onClickItemCount(2, 15),
                        // with both ints boxed to Integer.
                        onClickItemCount.invoke(learnLevelLevel, learnLevelCount);
                    }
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
        // android.content.res.Resources txtTag.getResources()
        android.content.res.Resources txtTagGetResources = null;
        // java.lang.String android.content.res.Resources.getString(int, java.lang.Object[])
        java.lang.String androidContentResResourcesGetStringIntJavaLangObjectArray = null;
        // learnLevel.getTitleRes()
        int learnLevelTitleRes = 0;
        // learnLevel.getSelected()
        boolean learnLevelIsSelected = false;
        // learnLevel.getCount()
        int learnLevelCount = 0;
        // learnLevel
        lib.lannovik.category.LearnLevel.Normal learnLevel = mLearnLevel;
        // learnLevel != null
        boolean learnLevelJavaLangObjectNull = false;

        // Example: setLearnLevel alone gives 0x1. 0x1 & 0x9 is non-zero, so the views refresh,
        // while 0x1 & 0x8 is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x9L) != 0) {

            learnLevelJavaLangObjectNull = (learnLevel) != (null);
            if (learnLevelJavaLangObjectNull) {




                // With a null level, the title resource id, the selected flag and the count keep
                // their defaults of 0, false and 0.
                learnLevelTitleRes = learnLevel.getTitleRes();
                learnLevelIsSelected = learnLevel.getSelected();
                learnLevelCount = learnLevel.getCount();
            }


            // read txtTag.getResources()
            txtTagGetResources = txtTag.getResources();


            // read android.content.res.Resources.getString(int, java.lang.Object[])
            androidContentResResourcesGetStringIntJavaLangObjectArray = txtTagGetResources.getString(R.string.str_items, learnLevelCount);
        }
        // setLearnLevelImage receives the level object itself, possibly null, and chooses the
        // image.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            lib.lannovik.category.CategoryBindingAdapterKt.setLearnLevelImage(this.imageView16, learnLevel);
            this.mboundView0.setSelected(learnLevelIsSelected);
            // This setText overload takes the int as a string resource id, not as text.
            this.mboundView2.setText(learnLevelTitleRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTag, androidContentResResourcesGetStringIntJavaLangObjectArray);
        }
        // The listeners are attached only on a full invalidation, because both wrappers are final.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback121);
            this.txtTag.setOnClickListener(mCallback122);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): learnLevel
        flag 1 (0x2L): onClickLearnLevel
        flag 2 (0x4L): onClickItemCount
        flag 3 (0x8L): android.view.View.OnClickListener
    flag mapping end*/
}
