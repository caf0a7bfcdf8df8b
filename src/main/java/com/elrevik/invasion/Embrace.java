/*
 * Keeps one process-wide instance that collects plugins from Elm modules and relays activity
 * lifecycle events to them. The init method installs a module under a lock. The install step
 * captures the Application and registers this object for activity callbacks. It also chains the
 * module after any earlier one through setNext and hands the module's plugins to the EnhanceStore,
 * and only the plugins the store accepts get onAppInit. Each lifecycle callback passes a key and
 * its arguments to the store, which reaches the activity plugins. The host-bound findPlugin and
 * releasePlugin overloads go to EnhanceStoreV2 rather than this store.
 */
package com.elrevik.invasion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.List;

import n.NPStringFog;

import org.jetbrains.annotations.NotNull;

public class Embrace implements Application.ActivityLifecycleCallbacks {

    /**
     * Only init takes this lock, so install calls run one at a time; the static accessors read
     * fields without it.
     */
    private static final Object LOCK = new Object();

    /**
     * The instance is created the first time Holder is touched, and JVM class initialisation makes
     * that creation happen once across threads.
     */
    private static class Holder {
        private static final Embrace EMBRACE = new Embrace();
    }

    /**
     * BaseEnhancePlugin.isCompatible requires pluginVersion to be at least this value, so a plugin
     * reporting 101 is never registered.
     */
    public final static int VERSION = 102;

    public static List<EnhancePlugin<?>> allPlugins() {
        return Holder.EMBRACE.store.plugins();
    }

    public static Application app() {
        // This is null until init has run, and so are callers such as BaseEnhancePlugin.toast that
        // depend on it.
        return Holder.EMBRACE.application;
    }

    public static <T> EnhancePlugin<T> findPlugin(String token) {
        return Holder.EMBRACE.store.findPlugin(token);
    }

    public static <T> EnhancePlugin<T> findPlugin(String token, @NotNull T host, boolean createIfAbsent) {
        return EnhanceStoreV2.instance().findPlugin(token, host, createIfAbsent);
    }

    public static void init(Context context, Elm module) {
        synchronized (LOCK) {
            Holder.EMBRACE.install(context, module);
        }
    }

    private Application application;

    public static boolean isUiProcess() {
        return Embrace.isUiProcess(app());
    }

    /**
     * Finds this process's entry by pid and compares its process name with the package name. It
     * returns false when the list is null or empty, or when no entry matches.
     */
    public static boolean isUiProcess(Context ctx) {
        int current = android.os.Process.myPid();
        ActivityManager manager =
                (ActivityManager) ctx.getSystemService(NPStringFog.decode(new byte[]{}, "", true, true));
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null && !processInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == current) {
                    return ctx.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    @NotNull
    public static Planet planet() {
        // Falls back to Planet.DEFAULT when no module is installed or the first module returns
        // null, so callers never get null.
        Planet planet = Holder.EMBRACE.elm == null ? null : Holder.EMBRACE.elm.planet();
        if (planet == null) {
            planet = Planet.DEFAULT;
        }
        return planet;
    }

    public static void releasePlugin(String token, @NotNull Object host) {
        EnhanceStoreV2.instance().releasePlugin(token, host);
    }

    private Elm elm;
    private final EnhanceStore store;

    private Embrace() {
        store = new EnhanceStore();
    }

    private void install(Context context, Elm module) {
        // The identity check is only against elm, which holds the first module installed; a null
        // module changes nothing.
        if (elm == module || module == null) {
            return;
        }
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }
        // Removing the callback before adding it keeps repeated installs from registering this
        // object twice and delivering every event twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        // The first module becomes the head, and later modules are passed to its setNext, so elm
        // never changes after the first install.
        if (elm == null) {
            elm = module;
        } else {
            elm.setNext(module);
        }

        List<EnhancePlugin<?>> plugins = module.plugins(application);
        if (plugins == null || plugins.isEmpty()) {
            return;
        }
        // Only plugins newly accepted by the store come back, so a plugin whose name is already
        // registered does not get onAppInit a second time.
        plugins = store.filterAndRegister(plugins);
        for (EnhancePlugin<?> plugin : plugins) {
            plugin.onAppInit(application);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", true, false),
                activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", -26567), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", -1.294074328E09), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", 31662), activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", 5.0067357E08F), activity);
    }

    /**
     * Save-state events are not forwarded, so plugins have no callback for them.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        store.onActivityLifecycleCallback(NPStringFog.decode(new byte[]{}, "", true), activity);
    }
}
