package hb.utils;

import java.util.Collection;

/**
 * Collection checks. Short names: s = isEmpty, u = isNotEmpty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean s(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean u(Collection<?> c) {
        return isNotEmpty(c);
    }
}
