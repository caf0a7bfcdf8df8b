/*
 * Builds the UI-process config by removing every regex match of a second string and then
 * Base64-decoding what remains.
 */
package com.player.diyp2020.impl;

import n.NPStringFog;

class MainElm extends DiypElm {

    @Override
    String getConfigJson() {
        return decode(NPStringFog.decode(new byte[]{}, "", 1.2028845E09F)
                .replaceAll(NPStringFog.decode(new byte[]{}, "", 4.174373E06), ""));
    }
}
