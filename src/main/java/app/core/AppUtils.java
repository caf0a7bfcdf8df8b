/*
 * Static helpers with no shared state of their own, drawing only on MySettings and MyApplication.
 * They cover local IP and MAC lookup, day offsets and durations formatted with decoded patterns,
 * zlib compression and inflation, XOR decoding keyed on the package name, substring checks on
 * URLs, and copying the splash and exit images from settings URLs into app-private files.
 * decompress is what AppInitializer uses to turn the Base64 config data into text.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import app.common.text.util.TextBuilder;

import com.player.activity.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import n.NPStringFog;

import setting.MySettings;

public class AppUtils {

	/**
	 * Walks every interface and its addresses in enumeration order and returns the first IPv4
	 * address that is not loopback. It returns an empty string when there is no such address or
	 * the interfaces cannot be listed.
	 */
	public static String getLocalIpAddress() {
		String ipAddress = "";
		try {
			for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces(); networkInterfaces
					.hasMoreElements(); ) {
				NetworkInterface networkInterface = networkInterfaces
						.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						ipAddress = inetAddress.getHostAddress();
						return ipAddress;

					}
				}
			}
		} catch (SocketException e) {

		}
		return ipAddress;

	}

	public static String formatDayOffset(int offset) {
		// Formats the moment (6 - offset) days before now. An offset of 6 gives today, and an
		// offset of 0 gives 518400000 ms, or six days, ago.
		return new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", 8.6556243E08F)).format(System.currentTimeMillis() - (6 - offset) * 24 * 60 * 60 * 1000);
	}

	/**
	 * Splits a count of seconds into parts. For example, 3725 gives hour 1, minute 2, second 5 and
	 * uses the three-value format. Under an hour, only minute and second are formatted. At 24
	 * hours or more, the value is converted to milliseconds and formatted as a date instead.
	 */
	public static String formatDuration(long duration) {
		long hour = duration / 3600;
		long minute = duration / 60 % 60;
		long second = duration % 60;
		if (hour >= 24)
			return new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", 17370)).format(duration * 1000);
		else if (hour > 0)
			return String.format(NPStringFog.decode(new byte[]{}, "", true, false), hour, minute, second);
		else
			return String.format(NPStringFog.decode(new byte[]{}, "", -13628), minute, second);

	}


	/**
	 * Builds two paths from the stream URL. vodPath is the decoded prefix, the channel name and
	 * the last path segment, and it is the value returned. uidPath adds the host, the port, the
	 * segment cut at a decoded marker, and the query, and it is requested on a new background
	 * thread. A URL with no path segment leaves name null, and the indexOf call throws.
	 */
	public static String trackDownload(String url, String channelName) {
		Uri partUrl = Uri.parse(url);
		StringBuilder uidPath = TextBuilder.concat(NPStringFog.decode(new byte[]{}, "", 1.616249451E09), channelName);
		String vodPath = uidPath.toString() + NPStringFog.decode(new byte[]{}, "", 6717) + partUrl.getLastPathSegment();
		uidPath.append(NPStringFog.decode(new byte[]{}, "", 1.152061E09F)).append(partUrl.getHost()).append(NPStringFog.decode(new byte[]{}, "", 11212)).append(partUrl.getPort()).append(NPStringFog.decode(new byte[]{}, "", 1.495976435E09));

		String name = partUrl.getLastPathSegment();
		int q = name.indexOf(NPStringFog.decode(new byte[]{}, "", true, false));
		// When the marker is present, only uidPath gets the shortened name. Otherwise vodPath also
		// gets a decoded suffix.
		if (q != -1) {
			name = name.substring(0, q);
			uidPath.append(name);

		} else {
			uidPath.append(name);
			vodPath += NPStringFog.decode(new byte[]{}, "", 6.71021941E08);
		}

		if (partUrl.getQuery() != null)
			uidPath.append(TextBuilder.of(NPStringFog.decode(new byte[]{}, "", false)).append(partUrl.getQuery()).toString());
		final String path = uidPath.toString();
		// request the built url in the background
		new Thread(new UrlRequestTask(path)).start();


		return vodPath;
	}


	/**
	 * Returns true as soon as the URL contains any of the seven decoded substrings. A null URL
	 * throws.
	 */
	public static boolean isBlocked(String originalUrl) {
		return originalUrl.contains(NPStringFog.decode(new byte[]{}, "", false)) || originalUrl.contains(NPStringFog.decode(new byte[]{}, "", -1.8289713E09F)) || originalUrl.contains(NPStringFog.decode(new byte[]{}, "", -1.000345223E09)) || originalUrl.contains(NPStringFog.decode(new byte[]{}, "", 508936402L)) || originalUrl.contains(NPStringFog.decode(new byte[]{}, "", false)) || originalUrl
				.contains(NPStringFog.decode(new byte[]{}, "", -1.506972027E09)) || originalUrl.contains(NPStringFog.decode(new byte[]{}, "", true));

	}


	/**
	 * Deflates in 1024-byte chunks until the deflater reports finished. The result is a zlib
	 * stream of the kind decompress reads back.
	 */
	public static byte[] compress(byte[] data) throws IOException {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			while (!deflater.finished()) {
				int count = deflater.deflate(buffer);
				bos.write(buffer, 0, count);
			}

			deflater.end();
		} finally {
			bos.close();
		}

		byte[] output = bos.toByteArray();
		return output;
	}

	/**
	 * Parses the date into Unix seconds. On a parse failure it uses the current time in seconds,
	 * so the caller never gets an error.
	 */
	public static long parseTimestamp(String date) {
		long timeStamp;
		try {
			timeStamp = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -16063)).parse(date).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
			timeStamp = System.currentTimeMillis() / 1000;
		}
		return timeStamp;
	}

	/**
	 * Formats the moment offset days after now, so an offset of 1 adds 86400000 ms.
	 */
	public static String formatFutureDate(int offset) {
		return new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", true, true)).format(
				System.currentTimeMillis() + 24 * 60 * 60 * 1000 * offset);

	}


	/**
	 * Copies the image at the splash URL from settings into a private app file. IO errors are only
	 * printed, so a failed copy can leave the file partial or absent.
	 */
	public static void downloadSplash() {
		String path = MySettings.get().getSplashPng();
		try (InputStream is = new URL(path).openStream();
			OutputStream os = MyApplication.instance
					.openFileOutput(NPStringFog.decode(new byte[]{}, "", 8.01032668E08),
							Context.MODE_PRIVATE)) {
			byte[] b = new byte[1024];
			int length;
			while ((length = is.read(b)) > 0) {
				os.write(b, 0, length);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops when the inflater finishes, or when it yields nothing and needs more input or a
	 * dictionary. In that case truncated data returns whatever was inflated so far. Any exception
	 * returns null instead.
	 */
	public static byte[] decompress(byte[] data) {
		byte[] output = null;
		Inflater decompresser = new Inflater();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(
				data.length);
		try {

			decompresser.setInput(data);
			byte[] buf = new byte[256];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					break;
				}
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			decompresser.end();
		}
		return output;
	}


	// XOR with the app's package name as the key
	public static byte[] decrypt(byte[] data) {
		// Each byte uses the key byte at its index modulo the key length. With a 10-byte key, byte
		// 12 uses key[2]. Applying the call twice gives back the input.
		byte[] key = MyApplication.appContext.getPackageName().getBytes();
		byte[] output = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			output[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return output;
	}

	/**
	 * Returns the named interface's hardware address as two-digit lowercase hex bytes joined by a
	 * decoded separator. For example, 0x0A becomes "a" and then "0a" after the padding zero. It
	 * returns an empty string when no interface matches or anything throws, such as a null
	 * address.
	 */
	public static String getMacAddress(String interfaceName) {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {

				if (!intf.getName().equals(interfaceName)) {
					continue;
				}

				byte[] mac = intf.getHardwareAddress();

				StringBuffer buf = new StringBuffer();
				for (int idx = 0; idx < mac.length; idx++) {
					String hexString = Integer.toHexString(mac[idx] & 0xFF);
					if (hexString.length() < 2) {
						buf.append(0);
					}
					buf.append(hexString);
					if (idx != mac.length - 1) {
						buf.append(NPStringFog.decode(new byte[]{}, "", -30653));
					}
				}

				return buf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Works like downloadSplash, but uses the exit image URL and a different private file name.
	 */
	public static void downloadExit() {
		String path = MySettings.get().getExitPng();
		try (InputStream is = new URL(path).openStream();
			OutputStream os = MyApplication.instance
					.openFileOutput(NPStringFog.decode(new byte[]{}, "", true),
							Context.MODE_PRIVATE)) {
			byte[] b = new byte[1024];
			int length;
			while ((length = is.read(b)) > 0) {
				os.write(b, 0, length);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
