package com.protocol.core;

import com.protocol.annotation.Protocol;
import com.protocol.annotation.ProtocolImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the {@link ProtocolImpl} class of a protocol interface and hands out an object of the
 * interface that answers through it.
 * <p>
 * The implementation classes are listed, one class name a line, in the class-path resource
 * {@link #REGISTRY} (each module may add its own file of that name); each is loaded by
 * reflection and known by its {@link ProtocolImpl} name. A listed class that is not in the
 * build is passed over.
 * An interface is matched by its {@link Protocol} name, else by its simple name. An
 * implementation that implements the interface is returned as it is; otherwise a proxy forwards
 * each call to the implementation's method of the same name and parameters (static or not), or
 * to the interface's own default method where the implementation has none.
 * No implementation: null.
 */
public final class ProtocolFactory {

    public static final String REGISTRY = "META-INF/protocol/impls.txt";

    private static final ProtocolFactory INSTANCE = new ProtocolFactory();

    private volatile Map<String, Class<?>> impls;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ProtocolFactory() {
    }

    public static ProtocolFactory getInstance() {
        return INSTANCE;
    }

    public static ProtocolFactory get() {
        return INSTANCE;
    }

    /** The shared object of the protocol. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> protocol) {
        Object service = services.get(protocol);
        if (service == null) {
            service = newProtocol(protocol);
            if (service == null) {
                return null;
            }
            Object old = services.putIfAbsent(protocol, service);
            if (old != null) {
                service = old;
            }
        }
        return (T) service;
    }

    public <T> T invoke(Class<T> protocol) {
        return getService(protocol);
    }

    public <T> T getApi(Class<T> protocol) {
        return getService(protocol);
    }

    /** A new object of the protocol, with its own implementation instance. */
    public <T> T create(Class<T> protocol) {
        return newProtocol(protocol);
    }

    public <T> T getProtocol(Class<T> protocol) {
        return newProtocol(protocol);
    }

    /** The name an interface is known by. */
    public static String nameOf(Class<?> protocol) {
        Protocol p = protocol.getAnnotation(Protocol.class);
        return p != null ? p.value() : protocol.getSimpleName();
    }

    public Class<?> findImpl(Class<?> protocol) {
        return registry().get(nameOf(protocol));
    }

    @SuppressWarnings("unchecked")
    private <T> T newProtocol(Class<T> protocol) {
        Class<?> implClass = findImpl(protocol);
        if (implClass == null) {
            return null;
        }
        Object impl;
        try {
            impl = implClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
        if (protocol.isInstance(impl)) {
            return (T) impl;
        }
        return (T) Proxy.newProxyInstance(protocol.getClassLoader(), new Class<?>[]{protocol},
                new Forwarder(impl));
    }

    private Map<String, Class<?>> registry() {
        Map<String, Class<?>> map = impls;
        if (map != null) {
            return map;
        }
        synchronized (this) {
            if (impls != null) {
                return impls;
            }
            map = new HashMap<>();
            ClassLoader loader = ProtocolFactory.class.getClassLoader();
            try {
                Enumeration<URL> files = loader.getResources(REGISTRY);
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream();
                         BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            int hash = line.indexOf('#');
                            String name = (hash >= 0 ? line.substring(0, hash) : line).trim();
                            if (name.isEmpty()) {
                                continue;
                            }
                            Class<?> c;
                            try {
                                c = Class.forName(name, false, loader);
                            } catch (ClassNotFoundException e) {
                                continue; // a module left out of this build
                            }
                            ProtocolImpl annotation = c.getAnnotation(ProtocolImpl.class);
                            if (annotation == null) {
                                throw new IllegalStateException(name + " has no @ProtocolImpl");
                            }
                            map.put(annotation.value(), c);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + REGISTRY, e);
            }
            impls = map;
            return map;
        }
    }

    /** Forwards the calls on a protocol interface to the implementation's methods. */
    private static final class Forwarder implements InvocationHandler {
        private final Object impl;
        private final Map<Method, Method> targets = new ConcurrentHashMap<>();

        Forwarder(Object impl) {
            this.impl = impl;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "Protocol(" + impl + ")";
                }
            }
            Method target = targets.get(method);
            if (target == null) {
                target = findTarget(method);
                if (target == null) {
                    // a default method of the protocol that the implementation does not hold
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                targets.put(method, target);
            }
            try {
                return target.invoke(Modifier.isStatic(target.getModifiers()) ? null : impl, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private Method findTarget(Method method) {
            Class<?>[] types = method.getParameterTypes();
            try {
                return impl.getClass().getMethod(method.getName(), types);
            } catch (NoSuchMethodException ignored) {
                // look for a method whose parameters accept these
            }
            for (Method m : impl.getClass().getMethods()) {
                if (m.getName().equals(method.getName()) && accepts(m.getParameterTypes(), types)) {
                    return m;
                }
            }
            if (method.isDefault()) {
                return null;
            }
            throw new UnsupportedOperationException(impl.getClass().getName() + " has no method "
                    + method.getName() + " of the protocol " + method.getDeclaringClass().getName());
        }

        private static boolean accepts(Class<?>[] params, Class<?>[] types) {
            if (params.length != types.length) {
                return false;
            }
            for (int i = 0; i < params.length; i++) {
                if (!box(params[i]).isAssignableFrom(box(types[i]))) {
                    return false;
                }
            }
            return true;
        }

        private static Class<?> box(Class<?> c) {
            if (!c.isPrimitive()) return c;
            if (c == int.class) return Integer.class;
            if (c == long.class) return Long.class;
            if (c == boolean.class) return Boolean.class;
            if (c == double.class) return Double.class;
            if (c == float.class) return Float.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            if (c == char.class) return Character.class;
            return Void.class;
        }
    }
}
