/*
 * A link in a chain that supplies an application's plugins and a Planet, and accepts a next link.
 */
package com.elrevik.invasion;

import android.app.Application;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.List;

public interface Elm {

    List<EnhancePlugin<?>> plugins(Application application);

    Planet planet();

    void setNext(Elm next);
}
