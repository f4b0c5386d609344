package com.nf.notification;

import android.util.Log;

import com.nf.event.NFEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Named channels between Unity and the plug-in: one subscriber per event, a method taking one
 * NFEvent. Push hands the handler's result back to the pusher.
 */
public class NFNotification {
    private static final String TAG = "NFNotification";
    /**
     * event to {target, method}. Holding only one pair per event is what makes a later Subscribe
     * replace an earlier one.
     */
    private static final Map<String, Object[]> mSubscribers = new HashMap<>();

    /**
     * Registers target's method methodName(NFEvent), whatever its visibility, replacing any
     * earlier subscriber of the event.
     */
    public static void Subscribe(String event, Object target, String methodName) {
        // getDeclaredMethod sees only a class's own methods, so the walk climbs superclasses. The
        // most derived match wins, and a null target throws.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, NFEvent.class);
                // Lets package-private handlers, such as those in tests, be invoked.
                method.setAccessible(true);
                synchronized (mSubscribers) {
                    mSubscribers.put(event, new Object[]{target, method});
                }
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        // When no method matches, the earlier subscriber of the event stays.
        Log.e(TAG, "Subscribe " + event + ": no method " + methodName + "(NFEvent)");
    }

    public static void Unsubscribe(String event) {
        synchronized (mSubscribers) {
            mSubscribers.remove(event);
        }
    }

    /**
     * Calls the subscriber of event with new NFEvent(type, objects) and returns what it returns;
     * null when nobody is subscribed. A handler's exception is logged, not thrown here.
     */
    public static Object Push(String event, String type, Object... objects) {
        Object[] subscriber;
        synchronized (mSubscribers) {
            // Looked up under the lock but invoked outside it, so other threads are not held while
            // a handler runs.
            subscriber = mSubscribers.get(event);
        }
        if (subscriber == null) {
            return null;
        }
        try {
            // Runs the handler on the caller's thread before returning. A void handler yields
            // null.
            return ((Method) subscriber[1]).invoke(subscriber[0], new NFEvent(type, objects));
        } catch (InvocationTargetException e) {
            // Logs the handler's own exception, not the reflection wrapper.
            Log.e(TAG, "Push " + event + " " + type + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Push " + event + " " + type + " failed", e);
        }
        return null;
    }
}
