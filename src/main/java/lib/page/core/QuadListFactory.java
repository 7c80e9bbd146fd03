/*
 * Packs four elements into an array in argument order and returns ArrayListHelper.listOf of that
 * array.
 */
package lib.page.core;

import java.util.List;

public abstract class QuadListFactory {
    public static List listOf(Object element, Object element2, Object element3, Object element4) {
        return ArrayListHelper.listOf(new Object[]{element, element2, element3, element4});
    }
}
