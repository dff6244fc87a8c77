/*
 * Looks up single keys in a properties file bundled in the app's assets.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FileUtil {
    private static final String SDK_CONFIG = "gala_sdk_config.properties";

    // The key's value in the assets' SDK settings, null when absent.
    public static String readSDKPropertyInfo(Context context, String key) {
        // The file is opened and parsed again on every call; nothing is cached.
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SDK_CONFIG)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is logged and leaves the properties empty, so the
            // lookup returns null instead of throwing.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return properties.getProperty(key);
    }
}
