/*
 * Handles uncaught exceptions for the process. On a crash it gathers the version name and code,
 * device model, SDK level, product and every static Build field, then appends the stack trace.
 * When external storage is in the decoded state, it writes the report to a timestamped file in a
 * folder under ChannelList.cacheDir. It then stores that file path, or null if no file was
 * written, in shared preferences, and hands the crash to defaultHandler. The public fields context
 * and defaultHandler are used unchecked, so they must be set before any crash.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import app.playlist.ChannelList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import n.NPStringFog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public Context context;
	public Thread.UncaughtExceptionHandler defaultHandler;
	public static CrashHandler instance;

	/**
	 * Creates the single instance lazily. It checks again under the class lock so that two threads
	 * racing past the first check create only one instance.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuffer sb = new StringBuffer();
		Context context = this.context;
		Map<String, String> infos = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(),
				PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, pi is null here and the handler throws before any report
		// is written.
		String versionName = pi.versionName;
		infos.put(NPStringFog.decode(new byte[]{}, "", 6.6707359E08), versionName);
		int versionCode = pi.versionCode;
		infos.put(NPStringFog.decode(new byte[]{}, "", true), "" + versionCode);
		String model = android.os.Build.MODEL;
		infos.put(NPStringFog.decode(new byte[]{}, "", 495131276L), "" + model);
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		infos.put(NPStringFog.decode(new byte[]{}, "", 1.4246717E09F), "" + sdkVersion);

		String product = android.os.Build.PRODUCT;
		infos.put(NPStringFog.decode(new byte[]{}, "", false, false), "" + product);
		StringBuffer sb2 = new StringBuffer();
		try {
			// Reads each static Build field by reflection as one name/value line. A null value
			// throws and ends the loop, keeping the lines gathered so far.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				String value = field.get(null).toString();
				sb2.append(name + NPStringFog.decode(new byte[]{}, "", true) + value);

				sb2.append("\n");
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		infos.put(NPStringFog.decode(new byte[]{}, "", -1642050053L), sb2.toString());

		String date = null;
		Set<Map.Entry<String, String>> set = infos.entrySet();
		for (Map.Entry<String, String> entry : set) {
			String key = entry.getKey();
			String val = entry.getValue();
			sb.append(key);
			sb.append(NPStringFog.decode(new byte[]{}, "", 231577065L));
			sb.append(val);
			sb.append("\n");
		}
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);

			printWriter.close();

			sb.append(writer.toString());
			String state = Environment.getExternalStorageState();
			if (state.equals(NPStringFog.decode(new byte[]{}, "", -1.0687623E09F))) {

				File dir = new File(ChannelList.cacheDir + File.separator
					+ NPStringFog.decode(new byte[]{}, "", 545579003L) + File.separator);
				// Deletes every file already in the folder, so only the newest report remains.
				if (dir.exists() && dir.isDirectory())
				{// 判断文件目录是否存在
					for (File file : dir.listFiles()) {
						file.delete();
					}
				}
				if (!dir.exists())
				{
					dir.mkdir();
				}

				try {
					date = dir.toString()
						+ File.separator
						+ new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -4.04051839E08)).format(System
						.currentTimeMillis()) + NPStringFog.decode(new byte[]{}, "", -8.843653E08F);
					FileOutputStream fos = new FileOutputStream(date);
					fos.write(sb.toString().getBytes());
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		SharedPreferences sharedPreferences = this.context
			.getSharedPreferences(
			NPStringFog.decode(new byte[]{}, "", -18161),
			Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Uses commit rather than apply so the path is stored synchronously before control passes
		// to defaultHandler.
		edit.putString(NPStringFog.decode(new byte[]{}, "", -1.564100504E09), date).commit();
		defaultHandler.uncaughtException(thread, ex);
	}
}
