/*
 * Subclass adding nothing; it runs exactly as com.player.activity.PlayerActivity.
 */
package com.elrevik.diypi.ui;

public class PlayerActivity extends com.player.activity.PlayerActivity {
}
