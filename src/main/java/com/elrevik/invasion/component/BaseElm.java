package com.elrevik.invasion.component;

import com.elrevik.invasion.Elm;
import com.elrevik.invasion.Planet;

// An Elm that passes what it does not answer to the next module of its chain.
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
