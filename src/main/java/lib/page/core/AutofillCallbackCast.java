/*
 * Casts an arbitrary object to AutofillCallback; a wrong type throws ClassCastException, and null
 * passes through as null.
 */
package lib.page.core;

import android.view.autofill.AutofillManager;

public abstract class AutofillCallbackCast {
    public static AutofillManager.AutofillCallback asAutofillCallback(Object obj) {
        return (AutofillManager.AutofillCallback) obj;
    }
}
