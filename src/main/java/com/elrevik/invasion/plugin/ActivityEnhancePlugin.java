/*
 * Contract for plugins bound to an activity type. It provides six lifecycle callbacks, key
 * constants, and a host class. EnhanceStore uses the host class to deliver an event only when the
 * activity is an instance of that class or a subclass.
 */
package com.elrevik.invasion.plugin;

import android.app.Activity;
import android.os.Bundle;

import n.NPStringFog;

public interface ActivityEnhancePlugin<T extends Activity> extends EnhancePlugin<T> {

    String CREATE = NPStringFog.decode(new byte[]{}, "", 2.84184386E08);
    String DESTROY = NPStringFog.decode(new byte[]{}, "", 22470);
    String PAUSE = NPStringFog.decode(new byte[]{}, "", -1.0509844E09F);
    String RESUME = NPStringFog.decode(new byte[]{}, "", -2079047282L);
    String START = NPStringFog.decode(new byte[]{}, "", 1.4340289E09F);
    String STOP = NPStringFog.decode(new byte[]{}, "", -567235685L);

    /**
     * EnhanceStore calls isAssignableFrom on this class with the activity's runtime class before
     * invoking any callback below.
     */
    Class<T> getHostClass();

    /**
     * This is the only callback with a second parameter, so EnhanceStore must pass both the
     * activity and the bundle for it.
     */
    void onCreated(T activity, Bundle savedInstanceState);

    void onDestroyed(T activity);

    void onPaused(T activity);

    void onResumed(T activity);

    void onStarted(T activity);

    void onStopped(T activity);

    void setHostClass(Class<T> clazz);
}
