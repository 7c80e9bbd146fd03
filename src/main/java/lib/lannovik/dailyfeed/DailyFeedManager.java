/*
 * Manages a "repeat" study window: a run of up to repeatCount consecutive items from
 * LannoVikItemManger, held in itemMap under each item's position value. The first and last items
 * are kept in fields, and their ids are persisted. The singleton's constructor restores the on/off
 * state, the count and the due time from SharedPreferenceManager, then loads a window starting at
 * the item manager's current item. loadRepeatItems is the only method that fills the map;
 * checkAndLoadRepeat wraps it to set lastCount and to warn when fewer items came back than
 * requested. getNextItem and getPreviousItem search the map for unlearned items, and static
 * helpers show and dismiss the feature's dialogs through one static field per dialog kind.
 */
package lib.lannovik.dailyfeed;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.page.core.BaseActivity2;
import lib.page.core.BaseAppManager;
import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.CLog;
import lib.page.core.util.EventLogger;
import lib.page.core.util.ToastUtil2;
import lib.lannovik.AppManager;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;

public class DailyFeedManager {
    /**
     * Created on the first getInstance call.
     */
    public static DailyFeedManager instance;
    /**
     * Keys for the persisted repeat state; the start and end positions hold item position values
     * and are set to -1 by resetRepeat.
     */
    public final String keyRepeatOnOff = "repeat_on_off";
    public final String keyRepeatCount = "repeat_count";
    public final String keyRepeatDueTime = "repeat_due_time";
    public final String keyStartPosition = "start_position";
    public final String keyEndPosition = "end_position";

    /**
     * Process-wide flag kept apart from repeatOn; setRepeatOn(false) always clears it.
     */
    public static boolean repeatActive = false;

    /**
     * Each field holds the dialog last shown for its kind, so every show method can dismiss the
     * earlier one first; the dismiss helpers set the field back to null.
     */
    public static DialogDailyFeedSetting repeatSettingDialog;
    public static DialogDailyFeedOff repeatOffDialog;
    public static DialogfinishCategory finishCategoryDialog;
    public static DialogReStudy24 reStudy24Dialog;
    public static DialogAllLearned allLearnedDialog;

    public static void showAllLearnedDialog(DialogAllLearnedListener listener) {
        dismissAllLearnedDialog();
        allLearnedDialog = new DialogAllLearned(listener);
        allLearnedDialog.show();
    }

    public static void showReStudy24Dialog(DialogReStudy24Listener listener) {
        dismissReStudy24Dialog();
        reStudy24Dialog = new DialogReStudy24(listener);
        reStudy24Dialog.show();
    }

    public static void showRepeatOffDialog(DialogRepeatOffListener listener) {
        dismissRepeatOffDialog();
        // The off dialog is only created while repeat is on; otherwise the call just closes any
        // earlier one.
        if (getInstance().isRepeatOn()) {
            repeatOffDialog = new DialogDailyFeedOff(listener);
            repeatOffDialog.show();
        }
    }

    public static void showRepeatSettingDialog(BaseActivity2 activity, DialogRepeatSettingListener listener) {
        dismissRepeatSettingDialog();
        repeatSettingDialog = new DialogDailyFeedSetting(activity, listener);
        repeatSettingDialog.show();
    }

    public static void showFinishCategoryDialog(DialogfinishCategoryListener listener) {
        BaseAppManager appManager = AppManager.instance;
        // Returns early when there is no current activity or it is finishing, leaving any earlier
        // finish dialog where it is.
        if (appManager.getCurrentActivity() == null || appManager.getCurrentActivity().isFinishing())
            return;
        dismissFinishCategoryDialog();
        finishCategoryDialog = new DialogfinishCategory(listener);
        finishCategoryDialog.show();
    }

    public static void dismissDialog(BaseDialog dialog) {
        // Errors from dismiss are logged and not rethrown, so the dismiss helpers still clear
        // their field afterwards.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            CLog.logException(e);
        }
    }

    public static long getOneDayMillis() {
        // 86,400,000 milliseconds.
        return 24L * 60L * 60L * 1000L;
    }

    public static DailyFeedManager getInstance() {
        if (instance == null) {
            instance = new DailyFeedManager();
        }
        return instance;
    }

    public static boolean isRepeatActive() {
        return repeatActive;
    }

    public static void dismissAllLearnedDialog() {
        dismissDialog(allLearnedDialog);
        allLearnedDialog = null;
    }

    public static void dismissFinishCategoryDialog() {
        dismissDialog(finishCategoryDialog);
        finishCategoryDialog = null;
    }

    public static void dismissReStudy24Dialog() {
        dismissDialog(reStudy24Dialog);
        reStudy24Dialog = null;
    }

    public static void dismissRepeatOffDialog() {
        dismissDialog(repeatOffDialog);
        repeatOffDialog = null;
    }

    public static void dismissRepeatSettingDialog() {
        dismissDialog(repeatSettingDialog);
        repeatSettingDialog = null;
    }

    public static void setRepeatActive(boolean active) {
        repeatActive = active;
    }

    public boolean repeatOn = false;
    /**
     * repeatCount is the window size asked for; lastCount is how many items the last load actually
     * produced.
     */
    public int repeatCount = 0;
    public int lastCount = 0;
    /**
     * Epoch milliseconds; 0 means no timer has been started.
     */
    public long dueTime = 0;

    public Item3 firstItem;
    public Item3 lastItem;

    public final int defaultRepeatCount = 10;

    /**
     * Keys are Integer position values from getItemId; values are Item3.
     */
    public Map itemMap = new HashMap();

    public void updateDueTime() {
        // Pushes a passed due time forward by whole days until it is later than now. Example:
        // dueTime T and now T + 1.5 days gives 2 elapsed days, so dueTime becomes T + 2 days.
        if (dueTime < System.currentTimeMillis()) {
            dueTime += (getElapsedDays() * getOneDayMillis());
            SharedPreferenceManager.putLong(keyRepeatDueTime, dueTime);
        }

    }

    public DailyFeedManager() {
        repeatOn = SharedPreferenceManager.getBoolean(keyRepeatOnOff, false);
        repeatCount = SharedPreferenceManager.getInt(keyRepeatCount, defaultRepeatCount);
        dueTime = SharedPreferenceManager.getLong(keyRepeatDueTime, 0L);
        lastCount = repeatCount;
        // Loading during construction means the first getInstance call already fills itemMap from
        // the item manager's current item.
        initRepeatItems();
    }

    /**
     * @return 로드된 아이템 개수
     */
    public int checkAndLoadRepeat(Item3 item) {
        // A null item leaves the map and lastCount unchanged and reports 0 loaded.
        if (item == null) return 0;
        int i = loadRepeatItems(getItemId(item));
        // loadRepeatItems returns itemMap.size(), so both branches compare the same number.
        // Example: with repeatCount 10 and 6 items loaded, lastCount becomes 6 and a toast shows
        // 6; with 10 loaded, lastCount is 10.
        if (i < repeatCount) {
            lastCount = itemMap.size();

            Resources resources = BaseApplication2.getAppContext().getResources();
            ToastUtil2.INSTANCE.messageTop(String.format(Locale.US, resources.getString(R.string.des_remain_content_in_category), lastCount), 0);
        } else {
            lastCount = repeatCount;
        }
        return i;
    }

    public final int loadRepeatItems(int startPos) {
        // The map is rebuilt from scratch, but firstItem and lastItem change only when a matching
        // list entry is non-null, so an empty range leaves the old ones in place.
        itemMap.clear();

        // A count of zero or less is reloaded from storage; if the stored value is also zero or
        // less, it is replaced by the default of 10 and saved.
        if (repeatCount <= 0) {
            repeatCount = SharedPreferenceManager.getInt(keyRepeatCount, defaultRepeatCount);
            if (repeatCount <= 0) {
                repeatCount = defaultRepeatCount;
                SharedPreferenceManager.putInt(keyRepeatCount, defaultRepeatCount);
            }
            lastCount = repeatCount;
        }

        List items = LannoVikItemManger.instance.getItemRange(startPos, repeatCount);

        for (int i = 0; i < items.size(); i++) {
            Item3 item = (Item3) items.get(i);
            if (null != item) {
                // Items that share a position value overwrite each other, so the map can end up
                // smaller than the list.
                itemMap.put(getItemId(item), item);
                // The first and last checks use list indices, so a null at either end leaves that
                // boundary item unchanged.
                if (i == 0) {
                    firstItem = item;
                    SharedPreferenceManager.putInt(keyStartPosition, getItemId(item));
                }
                if (i == items.size() - 1) {
                    lastItem = item;
                    SharedPreferenceManager.putInt(keyEndPosition, getItemId(item));
                }
            }
        }

        return itemMap.size();
    }

    /** Applies a changed repeat count: the window restarts from the next item. */
    public void applyRepeat() {
        // Reloads the window starting at firstItem; see resetAndLoadNext.
        resetAndLoadNext();
    }

    public boolean resetAndLoadNext() {
        boolean result = false;
        // Sets the item manager back to the window's first item, then reloads from whatever it
        // reports as current; returns false when that is null.
        LannoVikItemManger.instance.setCurrentItem(firstItem);
        Item3 item = LannoVikItemManger.instance.getCurrentItem();
        if (null != item) {
            checkAndLoadRepeat(item);
            result = true;
        }
        return result;
    }

    public boolean loadNextItem() {
        boolean result = false;
        // Reloads from the current item as it stands, without first setting it back to firstItem.
        Item3 item = LannoVikItemManger.instance.getCurrentItem();
        if (null != item) {
            checkAndLoadRepeat(item);
            result = true;
        }
        return result;
    }

    public boolean loadLastItem() {
        boolean result = false;
        try {
            // Without a lastItem, the window is first rebuilt from the persisted start position.
            // Any exception, such as loadFallbackItem finding no current item, makes the result
            // false.
            if (lastItem == null) {
                loadFallbackItem();
            }
            Item3 item = LannoVikItemManger.instance.getItemAtPosition(getItemId(lastItem), 0);
            if (null != item) {
                checkAndLoadRepeat(item);
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public void setItemLevel(Item3 item, int level) {
        int itemId = getItemId(item);
        // Only items inside the loaded window are marked; ids outside it are ignored. The lookups
        // below read flag 0 as unlearned and flag 1 as learned.
        Item3 subItem = (Item3) itemMap.get(itemId);
        if (subItem != null) {
            subItem.setSkipFlag(level);
        }
    }

    public final int getElapsedDays() {
        // Integer division truncates toward zero. Example: dueTime T and now T + 30h gives 30/24 =
        // 1, plus 1 = 2; if now is T - 5h, -5/24 = 0, so the result is 1.
        return (int) ((System.currentTimeMillis() - dueTime) / getOneDayMillis() + 1);
    }

    public Item3 getNextItem() {
        // Keeps the largest key above firstItem's id whose item has flag 0, so HashMap order does
        // not matter. Example: ids 5 to 9 with flags 0,1,0,0,1 give 8. With no such key, the
        // position stays at firstItem.
        int position = getItemId(firstItem);
        Iterator iter = itemMap.keySet().iterator();
        while (iter.hasNext()) {
            int key = (int) iter.next();
            Item3 value = (Item3) itemMap.get(key);
            if (key > position && value.getSkipFlag() == 0)
                position = key;
        }

        Item3 itm = (Item3) itemMap.get(position);
        if (itm == null) return null;
        // Throws only when the search fell back to firstItem and that item is flagged 1.
        if (getItemId(firstItem) == getItemId(itm) && itm.getSkipFlag() == 1) {
            throw new AllLearnedException(); // 모두 암기함
        }
        return itm;
    }

    public int getItemId(Item3 item) {
        // -1 stands for no item; the position value is the key used for the map and for the
        // persisted positions.
        if (item == null) return -1;
        return item.getAbcPosValue();
    }

    public int getLastCount() {
        return lastCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }


    public long getDueTime() {
        return dueTime;
    }

    public boolean isDueTimePassed() {
        return System.currentTimeMillis() > getDueTime();
    }

    public boolean isRepeatOn() {
        return repeatOn;
    }

    public Item3 getPreviousItem() {
        // The persisted end position is used only when no lastItem is held.
        int fixPos = SharedPreferenceManager.getInt(keyEndPosition, -1);

        if (null != lastItem) {
            fixPos = getItemId(lastItem);
        }
        Iterator iter = itemMap.keySet().iterator();
        while (iter.hasNext()) {
            int key = (int) iter.next();
            Item3 value = (Item3) itemMap.get(key);
            // Mirror of getNextItem: keeps the smallest key below lastItem's id with flag 0.
            // Example: ids 5 to 9 with flags 1,0,0,1,0 give 6.
            if (key < fixPos && value.getSkipFlag() == 0)
                fixPos = key;
        }

        CLog.logError("JDI_LOG", "fixPos : " + fixPos);
        Item3 itm = (Item3) itemMap.get(fixPos);

        if (itm == null) return null;

        // Throws only when the search fell back to lastItem and that item is flagged 1.
        if (getItemId(lastItem) == getItemId(itm) && itm.getSkipFlag() == 1) {
            throw new AllLearnedException();
        }

        return itm;
    }

    public Item3 getLastItem() {
        return lastItem;
    }

    public static interface DialogAllLearnedListener {
        void onConfirm();
    }

    public static interface DialogReStudy24Listener {
        void onConfirm();

        void onCancel();
    }

    public static interface DialogRepeatOffListener {
        void onConfirm();
    }

    /**
     * Adds a cancel callback to the off-dialog listener.
     */
    public static interface RepeatOffConfirmListener extends DialogRepeatOffListener {
        void onCancel();
    }

    /**
     * The repeat dialog reports onConfirm (count changed), onCancel (reload) and onReset (update the
     * button); callers may implement them under the names onApply, onReload and onUpdateButton.
     */
    public static interface DialogRepeatSettingListener {
        default void onConfirm() { onApply(); }

        default void onReset() { onUpdateButton(); }

        default void onCancel() { onReload(); }

        default void onApply() { }

        default void onReload() { }

        default void onUpdateButton() { }
    }

    public static interface DialogfinishCategoryListener {
        void onConfirm();

        /** The finish dialog's "new category" choice; by default it does what confirming does. */
        default void onReset() {
            onConfirm();
        }

        void onCancel();
    }

    public final void initRepeatItems() {
        // With no current item, nothing is loaded and the map stays empty.
        Item3 item = LannoVikItemManger.instance.getCurrentItem();
        if (null != item) {
            loadRepeatItems(getItemId(item));
        }
    }

    public final void loadFallbackItem() {
        Item3 currItem = LannoVikItemManger.instance.getCurrentItem();
        // The persisted start position wins even when it is the -1 left by resetRepeat; the
        // current item's id is used only when no value was ever stored.
        int fixFirstPos = SharedPreferenceManager.getInt(keyStartPosition, getItemId(currItem));
        Bundle bundle = new Bundle();
        // A null current item throws here, before the event is sent or anything is reloaded.
        bundle.putString("ITEM_ID", currItem.getItemIdValue() + "");
        bundle.putString("CATEGORY_ID", currItem.getCategoryId() + "");
        bundle.putString("CONTENT", currItem.getDisplayContent());
        EventLogger.sendEventDirect("LANNOVIK_REPEAT_IS_NULL", bundle);
        loadRepeatItems(fixFirstPos);
    }

    public void startDueTimer() {
        // Due exactly one day from now, and persisted at once.
        dueTime = System.currentTimeMillis();
        dueTime = dueTime + getOneDayMillis();
        SharedPreferenceManager.putLong(keyRepeatDueTime, dueTime);
    }

    public void resetRepeat() {
        // setRepeatOn(false) also clears repeatActive.
        setRepeatOn(false);
        setRepeatCount(defaultRepeatCount);
        dueTime = 0L;
        SharedPreferenceManager.putLong(keyRepeatDueTime, 0L);
        SharedPreferenceManager.putInt(keyStartPosition, -1);
        SharedPreferenceManager.putInt(keyEndPosition, -1);

        firstItem = null;
        lastItem = null;
        itemMap.clear();
    }

    public void setRepeatCount(int count) {
        // Not checked here; a count of zero or less is repaired the next time loadRepeatItems
        // runs.
        repeatCount = count;
        SharedPreferenceManager.putInt(keyRepeatCount, count);
    }

    public void setRepeatOn(boolean repeatOn) {
        this.repeatOn = repeatOn;
        SharedPreferenceManager.putBoolean(keyRepeatOnOff, repeatOn);
        if (!this.repeatOn) {
            setRepeatActive(false);
        }
    }
}
