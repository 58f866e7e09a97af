// Stand-in for the app's framework "Arad" (not published): the static services the app reads.
package com.welratec.arad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;
import com.welratec.arad.http.HttpConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * Holds the app's shared services in static fields, which stay null until setUp fills them from a
 * context and an optional config; a missing config or httpConfig gives a new HttpConfig.
 * Preferences gathers puts in one editor that reads don't see until flush commits it. ACache keeps
 * each serialized value in its own file and returns null for a missing or unreadable one.
 */
public class Arad {
    public static Preferences preferences;
    public static AsyncHttpClient http;
    public static ACache aCache;
    public static EventBus bus;
    public static Picasso imageLoader;
    /** The application's reply rules (AradApplication.appConfig()); IDao parses with it. */
    public static HttpConfig httpConfig;

    static void setUp(Context context, AradApplicationConfig config) {
        preferences = new Preferences(PreferenceManager.getDefaultSharedPreferences(context));
        http = new AsyncHttpClient();
        // A failed connection is reported at once (to onNoConnect) instead of after retries.
        http.setMaxRetriesAndTimeout(0, AsyncHttpClient.DEFAULT_SOCKET_TIMEOUT);
        aCache = new ACache(new File(context.getCacheDir(), "ACache"));
        bus = EventBus.getDefault();
        imageLoader = Picasso.with(context);
        httpConfig = config != null && config.httpConfig != null ? config.httpConfig : new HttpConfig();
    }

    /** SharedPreferences with puts gathered in one editor until flush() commits them. */
    public static class Preferences {
        private final SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        private SharedPreferences.Editor edit() {
            if (editor == null) {
                editor = prefs.edit();
            }
            return editor;
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public void putString(String key, String value) {
            edit().putString(key, value);
        }

        public void putBoolean(String key, boolean value) {
            edit().putBoolean(key, value);
        }

        public void flush() {
            if (editor != null) {
                editor.commit();
                editor = null;
            }
        }
    }

    /** Serialized objects kept as files in the cache folder, one file per key. */
    public static class ACache {
        private final File dir;

        ACache(File dir) {
            this.dir = dir;
        }

        private File file(String key) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }

        public void put(String key, Serializable value) {
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
                out.writeObject(value);
            } catch (Exception e) {
                file(key).delete();
            }
        }

        public Object getAsObject(String key) {
            File f = file(key);
            if (!f.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                return in.readObject();
            } catch (Exception e) {
                return null;
            }
        }

        public void remove(String key) {
            file(key).delete();
        }
    }
}
