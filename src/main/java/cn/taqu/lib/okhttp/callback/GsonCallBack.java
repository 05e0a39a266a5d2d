/*
 * Turns the envelope's data text into T with one shared Gson. The target type is fixed at
 * construction, either from the argument or by walking the generic superclasses. parseResponse
 * hands the data to parseData, then lets an IDoExtra result complete itself from the response.
 */
package cn.taqu.lib.okhttp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.taqu.lib.okhttp.model.IDoExtra;
import cn.taqu.lib.okhttp.model.IResponseInfo;

/**
 * Parses the "data" part of the answer into T with Gson. T comes from the constructor, or from
 * the type argument of the anonymous subclass.
 */
public abstract class GsonCallBack<T> extends BaseCallback<T> {

    public static final Gson GSON = new Gson();

    public Type type;

    public GsonCallBack() {
        // For new GsonCallBack<List<String>>() {} the generic superclass is
        // GsonCallBack<List<String>>, so type becomes List<String>.
        this.type = getSuperclassTypeParameter(getClass());
    }

    public GsonCallBack(Type type) {
        this.type = type != null ? type : getSuperclassTypeParameter(getClass());
    }

    public Type getType() {
        return type;
    }

    /** The first type argument of the nearest generic superclass of subclass, else Object. */
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Class<?> c = subclass;
        while (c != null && c != Object.class) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                // A type variable, as in class Mid<X> extends GsonCallBack<X>, is skipped and the
                // walk moves up. If no concrete argument is found, the result is Object.
                if (!(arg instanceof java.lang.reflect.TypeVariable)) return arg;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseResponse(boolean isFromCache, @NonNull IResponseInfo responseInfo) throws Exception {
        T data = (T) parseData(responseInfo.getResponseData(), type);
        if (data instanceof IDoExtra) {
            ((IDoExtra) data).doExtra(responseInfo);
        }
        return data;
    }

    public static Object parseData(@Nullable String json, Type type) {
        // Missing or JSON-null data reaches onSuccess as null.
        if (json == null || type == null || type == Void.class) return null;
        if (type == String.class || type == CharSequence.class) {
            // TQResponseInfo quotes string data, so this unwraps "abc" back to abc. An object or
            // array comes back as its raw JSON text.
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonPrimitive() ? element.getAsString() : (element.isJsonNull() ? null : json);
        }
        if (type == Object.class) {
            // Uses Gson's default mapping into maps, lists and Double numbers.
            return GSON.fromJson(json, Object.class);
        }
        return GSON.fromJson(json, type);
    }

    @Override
    public void onSuccess(boolean isFromCache, @Nullable T data, @NonNull IResponseInfo responseInfo) {
    }
}
