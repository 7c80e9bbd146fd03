/*
 * Wraps one value in a one-element array for ArrayListHelper.listOf.
 */
package lib.page.core;

import java.util.List;

public abstract class ObjectListFactory {
    public static List singletonList(Object value) {
        return ArrayListHelper.listOf(new Object[]{value});
    }
}
