/*
 * Loads startup data for the app and keeps it in shared static fields for other code to read.
 * start() fetches the playlist text from the channel URL in MySettings, builds a ChannelList,
 * calls readyCallback, and then turns the Base64 config data into configText by decoding and
 * inflating it. Because onReady runs before configText is assigned, a ready handler sees the
 * earlier configText value. Any exception from these steps is passed to errorCallback.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import b.b.k.Helpers;

import java.util.ArrayList;

import n.NPStringFog;

import org.json.JSONArray;

import app.playlist.ChannelList;

import setting.MySettings;

public class AppInitializer {
	public Context context;

	public static ChannelList channelList;
	public static String playlistText = "";
	public static String configText;
	public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + NPStringFog.decode(new byte[]{}, "", 22762) + Helpers.appName() + NPStringFog.decode(new byte[]{}, "", 1.889275169E09);
	public static boolean enabled = true;
	public ErrorCallback errorCallback;
	public ReadyCallback readyCallback;
	public static ArrayList<String> urlList = new ArrayList<String>();
	public static JSONArray jsonArray;

	public AppInitializer(Context context) {
		new JSONArray();
		this.context = context;
	}

	/**
	 * Both callbacks must be assigned before this call. A null readyCallback throws inside the
	 * try, and a null errorCallback throws from the catch.
	 */
	public void start() {
		try {
			playlistText = Helpers.fetchText(MySettings.get().getChannelUrl());

			channelList = new ChannelList(context);
			readyCallback.onReady(null);
			configText = new String(AppUtils.decompress(Base64.decode(MySettings.get().getConfigData().getBytes(),Base64.DEFAULT)), NPStringFog.decode(new byte[]{}, "", false, false));
		} catch (Exception e) {
			e.printStackTrace();
			errorCallback.onError(e.getMessage());
		}
	}

	public interface ErrorCallback {
		void onError(String message);
	}

	public interface ReadyCallback {
		void onReady(String message);
	}

}
