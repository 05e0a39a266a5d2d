/*
 * Treats null, and a CharSequence, Collection, Map or array of length zero, as empty; any other
 * object is never empty. hashCode combines several values in order.
 */
package hb.utils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of any object (null, empty text, collection, map or array) and hash codes.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        // Reflection covers primitive arrays too, such as an empty int[].
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /**
     * Combines the element hashes in order, the same way List.hashCode does; calling it with no
     * arguments gives 1.
     */
    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
