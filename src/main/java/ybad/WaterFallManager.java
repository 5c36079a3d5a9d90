/*
 * Fetches the waterfall file and starts ad loading. downloadWaterFallFile reads the file on a
 * worker thread with download, then passes the text, or the failure, to AdManager on the main
 * looper. preloadAd stores the ads activity before asking AdManager to load an interstitial and a
 * reward video.
 */
package ybad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WaterFallManager {
    public static final String TAG = "WaterFallManager";

    /**
     * Where the waterfall files are served: &lt;server&gt;/&lt;projectName&gt;/&lt;channel&gt;.json.
     */
    public static String server = "https://cdn.example/waterfall";

    public static void preloadAd(Activity activity) {
        AdManager.setAdsActivity(activity);
        AdManager.getInstance().loadInterVideo();
        AdManager.getInstance().loadRewardVideo();
    }

    /**
     * Downloads off the main thread, then sets the waterfall up on the main thread: from the file,
     * or from the default units when the download fails.
     */
    public static void downloadWaterFallFile(final Activity activity, String projectName, String channel) {
        // For example, project game and channel test give server + "/game/test.json"; neither part
        // is URL-encoded.
        final String url = server + "/" + projectName + "/" + channel + ".json";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = download(url);
                // Posted to the main looper so that AdManager's set-up and its work with the
                // activity run on the UI thread, not the download thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            AdManager.getInstance().initFromJson(activity, json);
                        } else {
                            AdManager.getInstance().initWithDefaultUnits(activity);
                        }
                    }
                });
            }
        }).start();
    }

    public static String download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are 10 seconds each; a timeout throws, lands in the
            // catch below and gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "download failed: " + connection.getResponseCode() + " " + url);
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // All bytes are collected before decoding as UTF-8, so a multi-byte character
                // split across reads stays whole.
                return out.toString("UTF-8");
            } finally {
                // Runs on success and on every early return or exception inside this try.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            return null;
        }
    }
}
