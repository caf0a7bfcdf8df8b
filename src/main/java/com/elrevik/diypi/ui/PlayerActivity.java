package com.elrevik.diypi.ui;

// The plug-ins' host type: the app's player screen, launched by the manifest.
public class PlayerActivity extends com.player.activity.PlayerActivity {
}
