/*
 * Gives the non-UI process config, whose string goes to JSON parsing unchanged because decode
 * returns its input.
 */
package com.player.diyp2020.impl;

import n.NPStringFog;

// 非 UI 进程的配置不做 base64 解码
public class OtherElm extends DiypElm {

    @Override
    String decode(String config) {
        return config;
    }

    @Override
    String getConfigJson() {
        return decode(NPStringFog.decode(new byte[]{}, "", -2128831172L));
    }
}
