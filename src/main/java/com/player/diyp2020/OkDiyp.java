/*
 * Holds one process-wide Diyp, a DiypImpl built when the class loads, and builds method names for
 * EnhancePlugin.invoke from two parts.
 */
package com.player.diyp2020;

import com.player.diyp2020.impl.DiypImpl;

import n.NPStringFog;

public class OkDiyp {
    private static final Diyp diyp = new DiypImpl();

    /**
     * The result is pluginName, then the string from NPStringFog.decode, then methodName, joined
     * with no other separator.
     */
    public static String genSpecialMethod(String pluginName, String methodName) {
        return pluginName
                + NPStringFog.decode(new byte[]{}, "", false, false)
                + methodName;
    }

    public static Diyp getDiyp() {
        return diyp;
    }
}
