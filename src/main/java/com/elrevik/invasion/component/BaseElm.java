/*
 * Forwards planet() down the chain, falling back to Planet.DEFAULT when there is no next link.
 * setNext appends the new link at the chain's tail.
 */
package com.elrevik.invasion.component;

import com.elrevik.invasion.Elm;
import com.elrevik.invasion.Planet;

public abstract class BaseElm implements Elm {

    private Elm next;

    @Override
    public Planet planet() {
        return next == null ? Planet.DEFAULT : next.planet();
    }

    @Override
    public void setNext(Elm elm) {
        if (next == null) {
            next = elm;
        } else {
            next.setNext(elm);
        }
    }
}
