/*
 * Wraps two elements, in argument order, into an array handed to ArrayListHelper.listOf.
 */
package lib.page.core;

import java.util.List;

public abstract class PairListFactory {
    public static List listOf(Object element, Object element2) {
        return ArrayListHelper.listOf(new Object[]{element, element2});
    }
}
