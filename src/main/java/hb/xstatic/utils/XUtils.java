/*
 * Small reflection and null-check helpers.
 */
package hb.xstatic.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class XUtils {

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    /** The index-th type argument of the nearest generic superclass of clazz, else Object. */
    public static Type getGenericType(Class<?> clazz, int index) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                // Type variables are skipped: for C extends B<Integer> where B<T> extends Base<T>,
                // index 0 yields Integer from C's superclass; an index past the arguments keeps
                // climbing and ends at Object.class.
                if (index < args.length && !(args[index] instanceof java.lang.reflect.TypeVariable)) return args[index];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
