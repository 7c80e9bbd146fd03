package lib.lannovik._deprecate;

import lib.page.core.SharedPreferenceManager;

/** Small UI flags kept from the old version, stored in the shared preferences. */
public class CommonData {
    public static int getTipCount() {
        return SharedPreferenceManager.getInt("LEARN_LEVEL_TIP_COUNT", 0);
    }

    public static void incrementTipCount() {
        SharedPreferenceManager.putInt("LEARN_LEVEL_TIP_COUNT", getTipCount() + 1);
    }

    public static boolean isActionbarVisible() {
        return SharedPreferenceManager.getBoolean("ACTIONBAR_VISIBLE", true);
    }

    public static void setActionbarVisible(boolean visible) {
        SharedPreferenceManager.putBoolean("ACTIONBAR_VISIBLE", visible);
    }

    public static boolean isQuizShown() {
        return SharedPreferenceManager.getBoolean("QUIZ_SHOWN", true);
    }

    public static void setQuizShown(boolean shown) {
        SharedPreferenceManager.putBoolean("QUIZ_SHOWN", shown);
    }

    /** The old version's study list type (0 = categories), read once when user.db moves to version 6. */
    public static int getInsertType() {
        return SharedPreferenceManager.getInt("INSERT_TYPE", 0);
    }

    public static long getEditedProgressIndex() {
        return SharedPreferenceManager.getLong("EDITED_PROGRESS_INDEX", 0L);
    }
}
