/*
 * Packs two values, in order, into an array for ArrayListHelper.listOf.
 */
package lib.page.core;

import java.util.List;

public abstract class ListOf2Factory {
    public static List listOfPair(Object first, Object second) {
        return ArrayListHelper.listOf(new Object[]{first, second});
    }
}
