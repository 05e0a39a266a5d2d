/*
 * Shares one configured Gson instance behind several getters and thin toJson/fromJson helpers.
 */
package hb.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One shared Gson.
 */
public final class GsonUtils {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getDefaultGson() {
        return GSON;
    }

    public static Gson getCommonGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static Type getListType(Type type) {
        // Builds the Type of List<type>. For example, getListType(User.class) lets fromJson
        // produce a List<User>.
        return TypeToken.getParameterized(List.class, type).getType();
    }
}
