/*
 * A fixed flag for whether logging is on; DEFAULT has it off.
 */
package com.elrevik.invasion;

public class Planet {

    public static final Planet DEFAULT = new Planet(false);

    private final boolean loggable;

    public Planet(boolean loggable) {
        this.loggable = loggable;
    }

    public boolean isLoggable() {
        return loggable;
    }
}
