/*
 * Returns a new AdSelectionFromOutcomesConfig.Builder on each call; the abstract class holds no
 * state.
 */
package lib.page.core;

import android.adservices.adselection.AdSelectionFromOutcomesConfig;

public abstract class AdSelectionConfigFactory {
    public static AdSelectionFromOutcomesConfig.Builder createBuilder() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }
}
