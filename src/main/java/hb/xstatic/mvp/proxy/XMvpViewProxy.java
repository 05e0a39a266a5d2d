package hb.xstatic.mvp.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import hb.xstatic.mvp.contract.XBaseMVPContract;

/**
 * Stands between a presenter and its view: calls reach the view until release, after which they
 * are dropped (returning 0/false/null), so a presenter outliving its screen does no harm.
 */
public class XMvpViewProxy {

    public XBaseMVPContract.IView view;

    public XMvpViewProxy(XBaseMVPContract.IView view) {
        this.view = view;
    }

    /** A proxy implementing every interface of viewClass. */
    public Object create(Class<?> viewClass) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) collect(c, interfaces);
        return Proxy.newProxyInstance(viewClass.getClassLoader(), interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> {
            Object target = view;
            if (target == null) {
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return false;
                if (r == void.class || !r.isPrimitive()) return null;
                if (r == char.class) return '\0';
                if (r == long.class) return 0L;
                if (r == float.class) return 0f;
                if (r == double.class) return 0d;
                if (r == short.class) return (short) 0;
                if (r == byte.class) return (byte) 0;
                return 0;
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    private static void collect(Class<?> c, Set<Class<?>> out) {
        for (Class<?> i : c.getInterfaces()) {
            out.add(i);
            collect(i, out);
        }
    }

    public void release() {
        view = null;
    }
}
