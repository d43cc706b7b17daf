package com.taltetec.grhty.grhty.grhty;

import com.sdk.core.internal.tracker.support.result.HttpResult;
import com.sdk.core.internal.tracker.support.util.AdEvent;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.Map;

/**
 * Proxies calls to an instance obtained from an {@link InstanceSource}.
 * <p/>
 * While the dispatcher is in its pending phase, calls are queued (at most 15) and
 * replayed on the instance once it has been created. In the active phase calls are
 * forwarded to the instance directly.
 * <p/>
 * If the instance could not be created, or a call cannot be forwarded, a default value
 * is returned: {@code true} for boolean return types, otherwise null.
 */
class OnOffTrackerProxy<T> implements InvocationHandler {

    private static final Object[] EMPTY_ARGS = new Object[0];
    private final LinkedList<PendingCall> pendingCalls;
    private final InstanceSource<T> provider;
    private final Class<T> type;
    private T instance;
    private boolean attempted;

    private OnOffTrackerProxy(InstanceSource<T> source, Class<T> type) {
        AdEvent.checkNotNull(source);
        AdEvent.checkNotNull(type);
        this.provider = source;
        this.type = type;
        this.pendingCalls = new LinkedList<PendingCall>();

        // Queued calls are replayed whenever the dispatcher fires its event.
        EventDispatcher.getInstance().addCallback(new EventDispatcher.Callback() {
            @Override
            public final void onEvent() {
                replayPending();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T createProxy(InstanceSource<T> source, Class<T> type) {
        return (T) Proxy.newProxyInstance(
                type.getClassLoader(),
                new Class<?>[]{type},
                new OnOffTrackerProxy<T>(source, type));
    }

    /**
     * For tracked methods that can't return null (i.e. boolean return types),
     * always return {@code true},
     * otherwise return null.
     */
    private static Object defaultReturn(Method method) {
        try {
            Class<?> type = method.getReturnType();
            if (boolean.class.equals(type)) {
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            BridgeException.report(e);
        }
        return null; // null OK for objects, void will be ignored.
    }

    /**
     * Replays pending onOff tracker calls on the instance, if possible.
     */
    private void replayPending() {
        if (!attempted) {
            try {
                instance = provider.getSource().create(null);
            } catch (Exception e) {
                ShutdownRunnable.logError("OnOffTrackerProxy", this,
                        "Could not create instance", e);
                BridgeException.report(e);
            }
            // Set even when creation threw, so the source is never asked again.
            attempted = true;
        }

        if (instance == null) {
            return;
        }

        for (final PendingCall pendingCall : pendingCalls) {
            try {
                Object[] args = new Object[pendingCall.weakArgs.length];
                int count = 0;
                for (final WeakReference ref : pendingCall.weakArgs) {
                    // A weakly held argument may already be collected and replays as null; Map,
                    // Integer and Double arguments are also held strongly and stay present.
                    args[count++] = ref.get();
                }

                pendingCall.method.invoke(instance, args);
            } catch (Exception e) {
                // A failing call is reported and skipped; the remaining calls are still replayed.
                BridgeException.report(e);
            }
        }

        // Cleared after the loop, not during it, so the list is not changed while it is being
        // iterated.
        pendingCalls.clear();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Class<?> declaring = method.getDeclaringClass();
            EventDispatcher dispatcher = EventDispatcher.getInstance();
            // Handle methods from Object class
            if (Object.class.equals(declaring)) {
                String name = method.getName();
                if ("getClass".equals(name)) {
                    return type;
                }
                if ("toString".equals(name)) {
                    Object obj = method.invoke(this, args);
                    String handlerName = OnOffTrackerProxy.class.getName();
                    String typeName = type.getName();
                    // Object's toString on the handler names this class; it is swapped for the
                    // proxied interface name.
                    obj = String.valueOf(obj).replace(handlerName, typeName);
                    return obj;
                }
                // equals, hashCode and other Object methods run against the handler, not the
                // created instance.
                return method.invoke(this, args);
            }
            // Creation is tried only once, so after a failed attempt every later call gets the
            // default value.
            boolean failed = (attempted && instance == null);
            if (failed) {
                // Remove pending calls to prevent leaks.
                pendingCalls.clear();
                return defaultReturn(method);
            }
            if (dispatcher.phase == EventDispatcher.Phase.ACTIVE) {
                // Flush queued calls, then forward this one directly
                replayPending();
                if (instance != null) {
                    return method.invoke(instance, args);
                }
            }
            if (dispatcher.phase == EventDispatcher.Phase.PENDING) {
                // After a failed attempt nothing is queued, since it could never be replayed.
                if (!attempted || instance != null) {
                    // Keep the queue bounded by dropping an older entry
                    if (pendingCalls.size() >= 15) {
                        // Drops the sixth-oldest entry, so the first five queued calls always
                        // survive and the queue never exceeds 15.
                        pendingCalls.remove(5);
                    }
                    pendingCalls.add(new PendingCall(method, args));
                }
            }
            // In pending calls, ignore and return a default value.
            return defaultReturn(method);

        } catch (Exception e) {
            BridgeException.report(e);
        }
        return defaultReturn(method);
    }

    interface InstanceSource<T> {
        HttpResult<T> getSource();
    }

    final class PendingCall {
        private final LinkedList<Object> strongArgs;
        private final Method method;
        private OnOffTrackerProxy owner;
        // Arguments are held weakly; Map, Integer and Double arguments are also kept strongly.
        private final WeakReference[] weakArgs;

        private PendingCall(Method method, Object... args) {
            this.owner = OnOffTrackerProxy.this;
            this.strongArgs = new LinkedList<Object>();
            // Proxy passes null args for methods with no parameters.
            if (args == null) {
                args = EMPTY_ARGS;
            }
            int count = 0;
            this.weakArgs = new WeakReference[args.length];
            for (final Object obj : args) {
                if (obj instanceof Map || obj instanceof Integer || obj instanceof Double) {
                    this.strongArgs.add(obj);
                }
                this.weakArgs[count++] = new WeakReference(obj);
            }
            this.method = method;
        }
    }
}
