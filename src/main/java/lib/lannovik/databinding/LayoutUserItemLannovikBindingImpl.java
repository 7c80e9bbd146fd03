/*
 * Binds one user content item to its row layout. A view model and an item arrive through setVm,
 * setData or setVariable; each marks a dirty bit and asks for a rebind, and executeBindings later
 * reads both and pushes text, checked state, visibility and images into the views. A lock on this
 * instance guards the dirty bits, so setters and the binding pass can run on different threads.
 * The same instance is the click target for four views, and each click is routed by a source id to
 * a view model method with the current item.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.generated.callback.OnClickListener;

public class LayoutUserItemLannovikBindingImpl extends LayoutUserItemLannovikBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Dirty bits: 0x1 means the view model changed, 0x2 the item changed and 0x4 a full rebind.
     * Starting at -1 sets every bit, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public LayoutUserItemLannovikBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array has 10 slots, 0 to 9, which the private constructor casts to widget
        // types; a view of another type fails there with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutUserItemLannovikBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.checkDone.setTag(null);
        this.imgDelete.setTag(null);
        this.imgDone.setTag(null);
        this.imgEdit.setTag(null);
        this.imgUserPhoto.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textContent.setTag(null);
        this.textCount.setTag(null);
        this.textPlusDay.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 2);
        // Schedules a first pass with every expression due, so the row is filled even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet executeBindings tests with masks 0x5, 0x6 and 0x7,
                // which all include 0x4, so this one bit reruns every group.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not used by this layout;
        // a value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((lib.lannovik.userdelivery.UserContentViewModel) variable);
        }
        else if (BR.data == variableId) {
            setData((lib.page.core.user.UserContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable lib.lannovik.userdelivery.UserContentViewModel Vm) {
        // The field is written before the bit is set, so the pass that sees 0x1 reads the new view
        // model; a null view model is allowed and makes edit mode read as false.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable lib.page.core.user.UserContent Data) {
        // Written before bit 0x2 is set, so the next pass reads this item; null is allowed and
        // every item-derived value falls back to its default.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        lib.lannovik.userdelivery.UserContentViewModel vm = mVm;
        lib.page.core.user.UserContent data = mData;
        // vm.isEditMode() ? View.VISIBLE : View.GONE
        int vmIsEditModeViewVISIBLEViewGONE = 0;
        // data.isUse()
        boolean dataIsUse = false;
        // data == null
        boolean dataNull = false;
        // String.valueOf(data.getEmotionCount())
        java.lang.String dataGetEmotionCountString = null;
        // data.getContent()
        java.lang.String dataGetContent = null;
        // !dataIsUse
        boolean notDataIsUse = false;
        // data.getDDayTitle()
        java.lang.String dataGetDDayTitle = null;

        // Mask 0x7 covers view model, item and full rebind; only then are the derived values
        // computed, otherwise they keep their defaults.
        if ((dirtyFlags & 0x7L) != 0) {

            // The delete icon is VISIBLE only when isEditMode is true, and GONE when it is false
            // or there is no view model.
            if ((dirtyFlags & 0x5L) != 0) {
                // read vm.isEditMode()
                boolean vmIsEditMode = ((vm != null) ? vm.isEditMode() : false);
                if(vmIsEditMode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read vm.isEditMode() ? View.VISIBLE : View.GONE
                vmIsEditModeViewVISIBLEViewGONE = ((vmIsEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x6L) != 0) {
                // data.getEmotionCount()
                int dataGetEmotionCount = 0;
                // With a null item every value keeps its default: count 0, content and title null,
                // in use false. That later shows count "0", checks the checkbox and hides
                // textPlusDay.
                if (data != null) {
                    dataGetEmotionCount = data.getEmotionCount();
                    dataGetContent = data.getContent();
                    dataIsUse = data.isUse();
                    dataGetDDayTitle = data.getDDayTitle();
                }
                // Bits 0x400 and 0x200 record which branch of the in-use choice applies, so only
                // the getter whose text will be shown is called below.
                if(dataIsUse) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read data == null
                dataNull = (data) == (null);
                // Bit 0x800 marks a non-null item, the only case in which the title's isEmpty is
                // read below.
                if(dataNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // read String.valueOf(data.getEmotionCount())
                dataGetEmotionCountString = java.lang.String.valueOf(dataGetEmotionCount);
                // read !dataIsUse
                notDataIsUse = !dataIsUse;
            }
        }

        // read data.getUserDDay()
        java.lang.String dataGetUserDDay = (((dirtyFlags & 0x200L) != 0) && (data != null)) ? data.getUserDDay() : null;
        // read data.getUserEditUser()
        java.lang.String dataGetUserEditUser = (((dirtyFlags & 0x400L) != 0) && (data != null)) ? data.getUserEditUser() : null;
        // read data.getDDayTitle().isEmpty()
        boolean dataGetDDayTitleIsEmpty = (((dirtyFlags & 0x800L) != 0) && (dataGetDDayTitle != null)) ? dataGetDDayTitle.isEmpty() : false;
        // dataIsUse ? data.getUserEditUser() : data.getUserDDay()
        java.lang.String dataIsUseDataGetUserEditUserDataGetUserDDay = null;
        // An item in use shows getUserEditUser in mboundView6, and an item not in use shows
        // getUserDDay. A null item takes the not-in-use branch, but both reads skip it, so the
        // text is null.
        if ((dirtyFlags & 0x6L) != 0) {
            // read dataIsUse ? data.getUserEditUser() : data.getUserDDay()
            dataIsUseDataGetUserEditUserDataGetUserDDay = ((dataIsUse) ? (dataGetUserEditUser) : (dataGetUserDDay));
            // a missing item counts as an empty title
            if (dataNull) {
                dataGetDDayTitleIsEmpty = true;
            }
            if(dataGetDDayTitleIsEmpty) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        else {
            // Without the item or full-rebind bits the title is not consulted, and the visibility
            // below is not applied either.
            dataGetDDayTitleIsEmpty = false;
        }

        // textPlusDay is hidden when the title is empty or the item is not in use
        int textPlusDayVisibility = 0;
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: an item in use with a non-empty title gives hidePlusDay false, so VISIBLE;
            // an empty or null title, or an item not in use, gives GONE.
            boolean hidePlusDay = ((dataGetDDayTitleIsEmpty) ? (true) : (notDataIsUse));
            if(hidePlusDay) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            textPlusDayVisibility = ((hidePlusDay) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The checkbox is checked when the item is not in use, so it mirrors !isUse rather
            // than isUse.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkDone, notDataIsUse);
            lib.lannovik.userdelivery.BindingAdapter.bindUseIconVisibility(this.imgDone, data);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataIsUseDataGetUserEditUserDataGetUserDDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textContent, dataGetContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, dataGetEmotionCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPlusDay, dataGetDDayTitle);
            this.textPlusDay.setVisibility(textPlusDayVisibility);
        }
        // Listeners are attached only on a full rebind; they read mVm and mData at click time, so
        // later view model or item changes need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.checkDone.setOnClickListener(mCallback6);
            this.imgDelete.setOnClickListener(mCallback5);
            this.imgEdit.setOnClickListener(mCallback7);
            this.mboundView0.setOnClickListener(mCallback4);
        }
        // Runs on a view model change or a full rebind, the only cases in which the edit-mode
        // visibility was computed above.
        if ((dirtyFlags & 0x5L) != 0) {
            this.imgDelete.setVisibility(vmIsEditModeViewVISIBLEViewGONE);
            lib.lannovik.userdelivery.BindingAdapter.bindTypeVisibility(this.textCount, vm);
        }
        // Image and content title depend on both variables, so any of the three bits reruns them.
        if ((dirtyFlags & 0x7L) != 0) {
            lib.lannovik.userdelivery.BindingAdapter.bindImage(this.imgUserPhoto, data, vm);
            lib.lannovik.userdelivery.BindingAdapter.bindContentTitle(this.textContent, vm, data);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mVm and mData into locals so the null check and the call see the same
        // view model. With no view model the click is ignored, while a null item is still passed
        // on.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                lib.lannovik.userdelivery.UserContentViewModel vm = mVm;
                // data
                lib.page.core.user.UserContent data = mData;
                // vm.onItemClick(data)
                if (vm != null) {
                    vm.onItemClick(data);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                lib.lannovik.userdelivery.UserContentViewModel vm = mVm;
                // data
                lib.page.core.user.UserContent data = mData;
                // vm.onDeleteItem(data)
                if (vm != null) {
                    vm.onDeleteItem(data);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                lib.lannovik.userdelivery.UserContentViewModel vm = mVm;
                // data
                lib.page.core.user.UserContent data = mData;
                // vm.onUpdateUse(data, true)
                if (vm != null) {
                    // The checkbox click always passes true, whatever the checkbox's current
                    // checked state.
                    vm.onUpdateUse(data, true);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                lib.lannovik.userdelivery.UserContentViewModel vm = mVm;
                // data
                lib.page.core.user.UserContent data = mData;
                // vm.onItemClick(data)
                if (vm != null) {
                    vm.onItemClick(data);
                }
                break;
            }
        }
    }
}
