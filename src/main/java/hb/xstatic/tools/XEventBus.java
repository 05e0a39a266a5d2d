/*
 * Static calls forward register, unregister and post to one replaceable IEventBus, dropping null
 * arguments; unless another is set, that is DefaultEventBus. The default scans a subscriber's
 * public methods for one-argument instance methods whose names begin with onEvent, caches them per
 * class, and on each post calls every cached method whose parameter accepts the event. The method
 * name picks the thread: the poster's own, the main looper, or a new thread. A subscriber that
 * leaves before a deferred call runs is skipped.
 */
package hb.xstatic.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App event bus. A subscriber registers itself; each of its public methods named onEvent,
 * onEventMainThread, onEventBackgroundThread or onEventAsync with one parameter receives the
 * posted events assignable to that parameter (main-thread methods on the main thread).
 */
public class XEventBus {

    public interface IEventBus {
        void register(Object subscriber);

        void unregister(Object subscriber);

        void post(Object event);
    }

    /**
     * setEventBus ignores null, so this field is never null once initialised.
     */
    private static IEventBus eventBus = new DefaultEventBus();

    public static void setEventBus(IEventBus bus) {
        if (bus != null) eventBus = bus;
    }

    public static IEventBus getEventBus() {
        return eventBus;
    }

    public static void register(Object subscriber) {
        if (subscriber != null) eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null) eventBus.unregister(subscriber);
    }

    public static void post(Object event) {
        if (event != null) eventBus.post(event);
    }

    public static void postEvent(Object event) {
        post(event);
    }

    /** Reflective bus used unless the app sets another. */
    public static class DefaultEventBus implements IEventBus {
        private static final String TAG = "XEventBus";
        /**
         * Copy-on-write list: post walks a snapshot, so a handler may register or unregister while
         * an event is dispatched without breaking the loop.
         */
        public final List<Object> subscribers = new CopyOnWriteArrayList<>();
        public final Map<Class<?>, List<Method>> methodCache = new ConcurrentHashMap<>();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public List<Method> findMethods(Class<?> clazz) {
            List<Method> methods = methodCache.get(clazz);
            if (methods != null) return methods;
            methods = new ArrayList<>();
            for (Method m : clazz.getMethods()) {
                // Any public name beginning with onEvent qualifies, inherited ones included;
                // bridge and synthetic copies are left out so a generic override is not called
                // twice.
                if (m.getName().startsWith("onEvent") && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && !m.isSynthetic()) {
                    methods.add(m);
                }
            }
            methodCache.put(clazz, methods);
            return methods;
        }

        @Override
        public void register(Object subscriber) {
            // Registering the same subscriber again (by equals) changes nothing, so it is still
            // called once per matching method.
            if (!subscribers.contains(subscriber)) {
                findMethods(subscriber.getClass());
                subscribers.add(subscriber);
            }
        }

        @Override
        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        @Override
        public void post(final Object event) {
            for (final Object subscriber : subscribers) {
                for (final Method m : findMethods(subscriber.getClass())) {
                    // Matching is by runtime type: a parameter of type Object takes every event,
                    // while a primitive parameter never matches because isInstance is false for
                    // primitive classes.
                    if (!m.getParameterTypes()[0].isInstance(event)) continue;
                    String name = m.getName();
                    boolean onMain = Looper.myLooper() == Looper.getMainLooper();
                    // For example, a post from a worker thread queues onEventMainThread on the
                    // main handler, starts a thread for onEventAsync, and calls
                    // onEventBackgroundThread and onEvent right away; from the main thread,
                    // onEventBackgroundThread and onEventAsync get new threads and the rest run
                    // inline.
                    if ("onEventMainThread".equals(name) && !onMain) {
                        mainHandler.post(() -> invoke(subscriber, m, event));
                    } else if (("onEventBackgroundThread".equals(name) && onMain) || "onEventAsync".equals(name)) {
                        new Thread(() -> invoke(subscriber, m, event)).start();
                    } else {
                        invoke(subscriber, m, event);
                    }
                }
            }
        }

        public void invoke(Object subscriber, Method m, Object event) {
            // Queued and threaded calls check again, so a subscriber unregistered after the post
            // is not called.
            if (!subscribers.contains(subscriber)) return;
            try {
                m.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // As the app's handlers expect of the bus: a failing subscriber is logged and the
                // post goes on (the web pages' prototype ChatJSInterface listens with no web view).
                Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + m, e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + m, e);
            }
        }
    }
}
