/*
 * Static helpers for dp-to-pixel conversion, the app label, toasts from any thread, and a blocking
 * text download that reports failure as an empty string.
 */
package b.b.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.player.activity.MyApplication;
import com.player.diyp2020.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Helpers {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 10.3 dp at density
        // 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // The app's folder name (its label).
    public static String appName() {
        return MyApplication.appContext.getString(R.string.app_name);
    }

    public static void toast(Object message) {
        // Posting to the main looper lets callers on background threads show a toast;
        // String.valueOf turns null into "null".
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(MyApplication.appContext, String.valueOf(message), Toast.LENGTH_SHORT).show());
    }

    // The text at a URL; empty when it can't be fetched.
    public static String fetchText(String url) {
        StringBuilder text = new StringBuilder();
        try {
            URLConnection connection = new URL(url).openConnection();
            // Connecting and each read give up after 10 seconds; the body is decoded as UTF-8
            // whatever charset the server declares.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            char[] buffer = new char[4096];
            for (int count; (count = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, count);
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, including a malformed URL, yields an empty string, so an empty body and
            // an error look the same to callers.
            return "";
        }
        return text.toString();
    }
}
