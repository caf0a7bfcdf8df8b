/*
 * Draws channel marks for list rows and the player screen on top of SpecialBenchMark, routing
 * named calls through invoke. For a row, setBenchMark draws the mark from the channel url, and the
 * mode it returns, together with the hiddenChannel bits, decides title and subtitle visibility and
 * icon bounds. For the player, the icon is hidden or redrawn from the shown channel name. Any
 * other call goes to the parent.
 */
package com.player.diyp2020.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.l.c.s;

import app.playlist.Channel;
import app.player.overlay.Dimens;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.widget.TextDrawable;
import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

import n.NPStringFog;

public class BenchMarkPlugin extends SpecialBenchMark {

	@Override
	public int pluginVersion() {
		return 102;
	}

	@Override
	public Object invoke(String method, Object... args) {
		Object ret;
		boolean adjust;
		if (method(NPStringFog.decode(new byte[]{}, "", -31170)).equals(method)) {
			// The row call expects the channel, the row holder and an Integer color in that order;
			// other types throw ClassCastException.
			Channel channel = (Channel) args[0];
			s.z holder = (s.z) args[1];
			int color = (Integer) args[2];
			String url = channel.url;
			// An empty url skips all view changes but still returns true.
			if (!TextUtils.isEmpty(url)) {
				View iconView = holder.a_3.findViewById(android.R.id.icon);
				if (iconView instanceof ImageView) {
					ImageView img = (ImageView) iconView;
					int mode = setBenchMark(img, url, color);
					TextView title = holder.a_3.findViewById(R.id.id013d);
					// hiddenChannel bits: 1 hides the title, 2 the subtitle, 4 the player icon
					adjust = mode == MODE_MATCH && (hiddenChannel & HIDDEN_CHANNEL_NAME) != 0;
					title.setVisibility(adjust ? View.GONE : View.VISIBLE);
					TextView subtitle = holder.a_3.findViewById(R.id.id014b);
					if (subtitle != null) {
						// A subtitle that is already GONE stays hidden whatever the mode.
						boolean subAdjust = mode == MODE_MATCH && (hiddenChannel & HIDDEN_CHANNEL_EPG) != 0 || subtitle.getVisibility() == View.GONE;
						subtitle.setVisibility(subAdjust ? View.GONE : View.VISIBLE);
						// once a subtitle view exists, only the mode decides the bounds adjustment
						adjust = false;
					}
					// With MODE_NONE the bounds are left as they were; MODE_RANDOM always turns
					// bound adjustment off.
					if (mode != MODE_NONE) {
						img.setAdjustViewBounds(!(adjust || mode == MODE_RANDOM));
					}
				}
			}
			ret = true;
		} else if (method(METHOD_SET_TELEVISION).equals(method)) {
			PlayerActivity playerActivity = (com.elrevik.diypi.ui.PlayerActivity) args[0];
			ImageView img = playerActivity.findViewById(android.R.id.icon);
			if (img != null) {
				boolean hideIcon = (hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != 0;
				if (hideIcon) {
					img.setVisibility(View.GONE);
				} else {
					img.setVisibility(View.VISIBLE);
					// The name text replaces the url, and -1 is passed as the color.
					setBenchMark(img, playerActivity.channelNameView.getText().toString(), -1);
				}
			}
			ret = true;
		} else {
			ret = super.invoke(method, args);
		}
		return ret;
	}

	@Override
	protected void setRandomDrawableSize(TextDrawable.Builder builder) {
		// Integer division rounds down, so an iconSize of 100 gives an 88 pixel square.
		int length = Dimens.iconSize * 8 / 9;
		builder.height(length).width(length);
	}

	@Override
	protected String method(String sign) {
		return super.method(sign);
	}

	public static final String METHOD_SET_TELEVISION = NPStringFog.decode(new byte[]{}, "", 1.9906124E09F);
}
