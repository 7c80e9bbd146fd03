package lib.page.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Backs the *ListFactory classes: a mutable list holding the given elements in order. */
public final class ArrayListHelper {
    private ArrayListHelper() {
    }

    public static List listOf(Object[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
