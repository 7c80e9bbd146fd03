/*
 * Binds the learning-statistics screen layout to one StaticsData value and exposes the screen's
 * views as typed fields. The constructor has mapBindings locate every view and the two included
 * layouts. setStaticdata stores the data and schedules a rebind. A bitmask, mDirtyFlags, records
 * what changed: one bit for each included layout, one for the data and one for a full refresh.
 * executeBindings takes and clears that mask, copies eleven strings from the data into text views
 * when the data or everything is dirty, and always finishes by running both included bindings.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lib.lannovik.BR;

/**
 * Only one variable, staticdata, can be set on this binding; of the many view fields, only eleven
 * text views ever receive values from it, and the rest are left for callers to drive directly.
 */
public class ActivityLearnStatisticsBindingImpl extends ActivityLearnStatisticsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 92 is the length of the bindings array that mapBindings fills, so every slot index used
        // in this class, from 0 to 91, has to stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(92);
        // The two layouts are included inside the view in slot 1, the content container: the
        // delivery bottom action layout becomes slot 16 and the today-count bubble becomes slot
        // 17, and mapBindings creates their bindings in those slots.
        sIncludes.setIncludes(1, 
            new String[] {"layout_delivery_bottom_action", "bubble_today_count"},
            new int[] {16, 17},
            new int[] {lib.lannovik.R.layout.layout_delivery_bottom_action,
                lib.lannovik.R.layout.bubble_today_count});
        // Lists views that have an id but no binding expression, each with its slot in the
        // bindings array. Slots 0 to 12 are not listed because those views are found through their
        // layout tags, which the constructor later clears. Slots 16 and 17 come from the include
        // table instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_view, 13);
        sViewsWithIds.put(lib.lannovik.R.id.field_restrict_mode, 14);
        sViewsWithIds.put(lib.lannovik.R.id.game_time_attack_new_season_banner, 15);
        sViewsWithIds.put(lib.lannovik.R.id.img_delivery, 18);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_screen, 19);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_delivery, 20);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics_delivery, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_delivery, 22);
        sViewsWithIds.put(lib.lannovik.R.id.txt_delivery_state, 23);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_scroll, 24);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_main, 25);
        sViewsWithIds.put(lib.lannovik.R.id.btn_learn_statistics_pre, 26);
        sViewsWithIds.put(lib.lannovik.R.id.btn_learn_statistics_next, 27);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_title, 28);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_today, 29);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_today_title, 30);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statics_diamond, 31);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_today_count, 32);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_today_subtext, 33);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_mode, 34);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_study_mode_main, 35);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_study_mode, 36);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_quiz, 37);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_quiz_title, 38);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_quiz_subtitle, 39);
        sViewsWithIds.put(lib.lannovik.R.id.inlayout_learn_statistics_quiz, 40);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_quiz_count, 41);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review, 42);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_title, 43);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_count, 44);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_listchange, 45);
        sViewsWithIds.put(lib.lannovik.R.id.learn_statistics_listchange_title, 46);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_unknown, 47);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics, 48);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_uncertain, 49);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics2, 50);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_known, 51);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics3, 52);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_bookmark, 53);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics4, 54);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_wrong, 55);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics5, 56);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_reviewmode, 57);
        sViewsWithIds.put(lib.lannovik.R.id.line_learn_statistics3, 58);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review_today, 59);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_today, 60);
        sViewsWithIds.put(lib.lannovik.R.id.circle_view_today, 61);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review_yesterday, 62);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_yesterday, 63);
        sViewsWithIds.put(lib.lannovik.R.id.circle_view_yesterday, 64);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review_weekago, 65);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_weekago, 66);
        sViewsWithIds.put(lib.lannovik.R.id.circle_view_weekago, 67);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review_monthago, 68);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_monthago, 69);
        sViewsWithIds.put(lib.lannovik.R.id.circle_view_monthago, 70);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_review_mylist, 71);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_review_mylist, 72);
        sViewsWithIds.put(lib.lannovik.R.id.circle_view_mylist, 73);
        sViewsWithIds.put(lib.lannovik.R.id.layout_learn_statistics_searchwords, 74);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_title2, 75);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_search_count2, 76);
        sViewsWithIds.put(lib.lannovik.R.id.learn_statistics_recycler, 77);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_search, 78);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_launch, 79);
        sViewsWithIds.put(lib.lannovik.R.id.text_learn_statistics_all_total, 80);
        sViewsWithIds.put(lib.lannovik.R.id.line_learn_statistics_ist3, 81);
        sViewsWithIds.put(lib.lannovik.R.id.guide_learn_statistics, 82);
        sViewsWithIds.put(lib.lannovik.R.id.guide_learn_statistics2, 83);
        sViewsWithIds.put(lib.lannovik.R.id.button_learn_statistics_download, 84);
        sViewsWithIds.put(lib.lannovik.R.id.button_learn_statistics_share, 85);
        sViewsWithIds.put(lib.lannovik.R.id.image_learn_statistics_logo, 86);
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 87);
        sViewsWithIds.put(lib.lannovik.R.id.message_layout, 88);
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 89);
        sViewsWithIds.put(lib.lannovik.R.id.img_btn_done, 90);
        sViewsWithIds.put(lib.lannovik.R.id.txt_btn_done, 91);
    }
    /**
     * Bit meanings are given in the flag mapping at the end of the class. The starting value of -1
     * sets every bit, but the constructor's call to invalidateAll then replaces it with the
     * full-refresh bit 0x8 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings scans the inflated root into a 92-slot array, and the private constructor
     * unpacks that array into typed fields.
     */
    public ActivityLearnStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 92, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes it to the superclass in the order that
     * constructor expects. The 2 is the number of observed local fields, matching ids 0 and 1 in
     * onFieldChange. Slots 13, 14 and 15 can be null when the inflated layout lacks those views,
     * so their sub-bindings are created only when the view is present; otherwise null is passed.
     */
    private ActivityLearnStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (bindings[13] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((View) bindings[13]) : null
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[84]
            , (android.widget.ImageButton) bindings[85]
            , (lib.lannovik.delivery.review.PercentCircleView) bindings[70]
            , (lib.lannovik.delivery.review.PercentCircleView) bindings[73]
            , (lib.lannovik.delivery.review.PercentCircleView) bindings[61]
            , (lib.lannovik.delivery.review.PercentCircleView) bindings[67]
            , (lib.lannovik.delivery.review.PercentCircleView) bindings[64]
            , (lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (bindings[14] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((View) bindings[14]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[15] != null) ? lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding.bind((View) bindings[15]) : null
            , (androidx.constraintlayout.widget.Guideline) bindings[82]
            , (androidx.constraintlayout.widget.Guideline) bindings[83]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[40]
            , (lib.lannovik.databinding.BubbleTodayCountBinding) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ScrollView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (android.widget.TextView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[77]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[23]
            );
        // setContainedBinding links each included binding to this one, so a rebind requested by a
        // child is routed through this binding.
        setContainedBinding(this.containerBottom);
        // Clears the tags mapBindings used to find the bound views; they are needed only for
        // lookup during construction.
        this.fieldContent.setTag(null);
        this.fieldRoot.setTag(null);
        setContainedBinding(this.layoutBubbleToday);
        this.textLearnStatisticsBookmarkChange.setTag(null);
        this.textLearnStatisticsBookmarkTotal.setTag(null);
        this.textLearnStatisticsConfuseChange.setTag(null);
        this.textLearnStatisticsConfuseTotal.setTag(null);
        this.textLearnStatisticsCuriousChange.setTag(null);
        this.textLearnStatisticsCuriousTotal.setTag(null);
        this.textLearnStatisticsKnowTotal.setTag(null);
        this.textLearnStatisticsKnownChange.setTag(null);
        this.textLearnStatisticsSubtitle.setTag(null);
        this.textLearnStatisticsWronglistChange.setTag(null);
        this.textLearnStatisticsWronglistTotal.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit set, so the eleven texts are written
        // even if setStaticdata is never called; in that case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x8 instead of OR-ing it in, which discards pending child bits 0x1 and 0x2.
        // Nothing is lost, because both children are invalidated below and executeBindings runs
        // them on every pass.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        containerBottom.invalidateAll();
        layoutBubbleToday.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerBottom.hasPendingBindings()) {
            return true;
        }
        if (layoutBubbleToday.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.staticdata == variableId) {
            setStaticdata((lib.lannovik.learnstatistics.StaticsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStaticdata(@Nullable lib.lannovik.learnstatistics.StaticsData Staticdata) {
        this.mStaticdata = Staticdata;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.staticdata);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBottom((lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBubbleToday((lib.lannovik.databinding.BubbleTodayCountBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, BR._all, marks bit 0x1; a report about a single property returns
     * false and leaves the mask unchanged.
     */
    private boolean onChangeContainerBottom(lib.lannovik.databinding.LayoutDeliveryBottomActionBinding ContainerBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for the bottom layout, marking bit 0x2 only for a BR._all report.
     */
    private boolean onChangeLayoutBubbleToday(lib.lannovik.databinding.BubbleTodayCountBinding LayoutBubbleToday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        containerBottom.setLifecycleOwner(lifecycleOwner);
        layoutBubbleToday.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String staticdataBookmarkTotal = null;
        java.lang.String staticdataWronglistTotal = null;
        java.lang.String staticdataBookmarkChange = null;
        java.lang.String staticdataKnownTotal = null;
        // Reads the field once into a local so all eleven texts in this pass come from the same
        // object, even if setStaticdata runs meanwhile.
        lib.lannovik.learnstatistics.StaticsData staticdata = mStaticdata;
        java.lang.String staticdataCuriousChange = null;
        java.lang.String staticdataCuriousTotal = null;
        java.lang.String staticdataWronglistChange = null;
        java.lang.String staticdataConfuseTotal = null;
        java.lang.String staticdataConfuseChange = null;
        java.lang.String staticdataKnownChange = null;
        java.lang.String staticdataSubtitle = null;

        // Mask 0xc combines bit 0x4 (data replaced) and bit 0x8 (full refresh). After
        // setStaticdata the mask is 0x4, and 0x4 & 0xc = 0x4, so every getter is read again. If
        // only the bubble reported a change, the mask is 0x2, and 0x2 & 0xc = 0, so the texts are
        // skipped.
        if ((dirtyFlags & 0xcL) != 0) {



                // With null data every string stays null, and null is then passed to each text
                // view.
                if (staticdata != null) {
                    // read staticdata.getBookmarkTotal()
                    staticdataBookmarkTotal = staticdata.getBookmarkTotal();
                    // read staticdata.getWronglistTotal()
                    staticdataWronglistTotal = staticdata.getWronglistTotal();
                    // read staticdata.getBookmarkChange()
                    staticdataBookmarkChange = staticdata.getBookmarkChange();
                    // read staticdata.getKnownTotal()
                    staticdataKnownTotal = staticdata.getKnownTotal();
                    // read staticdata.getCuriousChange()
                    staticdataCuriousChange = staticdata.getCuriousChange();
                    // read staticdata.getCuriousTotal()
                    staticdataCuriousTotal = staticdata.getCuriousTotal();
                    // read staticdata.getWronglistChange()
                    staticdataWronglistChange = staticdata.getWronglistChange();
                    // read staticdata.getConfuseTotal()
                    staticdataConfuseTotal = staticdata.getConfuseTotal();
                    // read staticdata.getConfuseChange()
                    staticdataConfuseChange = staticdata.getConfuseChange();
                    // read staticdata.getKnownChange()
                    staticdataKnownChange = staticdata.getKnownChange();
                    // read staticdata.getSubtitle()
                    staticdataSubtitle = staticdata.getSubtitle();
                }
        }
        // Uses the same 0xc test as the read above, so texts are written exactly when they were
        // reread; on passes caused only by child bits, the views keep their previous text.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsBookmarkChange, staticdataBookmarkChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsBookmarkTotal, staticdataBookmarkTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsConfuseChange, staticdataConfuseChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsConfuseTotal, staticdataConfuseTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsCuriousChange, staticdataCuriousChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsCuriousTotal, staticdataCuriousTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsKnowTotal, staticdataKnownTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsKnownChange, staticdataKnownChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsSubtitle, staticdataSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsWronglistChange, staticdataWronglistChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLearnStatisticsWronglistTotal, staticdataWronglistTotal);
        }
        // Runs the included layouts' pending bindings on every pass, whatever bits were set, after
        // this layout's own texts are written.
        executeBindingsOn(containerBottom);
        executeBindingsOn(layoutBubbleToday);
    }
    /* flag mapping
        flag 0 (0x1L): ContainerBottom
        flag 1 (0x2L): LayoutBubbleToday
        flag 2 (0x4L): staticdata
        flag 3 (0x8L): null
    flag mapping end*/
}
