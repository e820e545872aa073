// Stand-in for Firebase Remote Config, with no server: a fetch brings what a test put on the server
// side (none by default); once activated, those answer before the XML defaults.
package com.google.firebase.e;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.d.g;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
	private static final Map<String, String> serverValues = new HashMap<>();

	private static a_2 instance;

	private final Context context;
	private final Map<String, String> defaults = new HashMap<>();
	private Map<String, String> active = new HashMap<>();
	private Map<String, String> fetched;
	private f settings = new f.a_2().a();
	private a_2(Context context) { this.context = context; }

	public static a_2 a() {
		Context app = FirebaseAnalytics.applicationContext();
		if (instance == null || instance.context != app)
			instance = new a_2(app);
		return instance;
	}

	/** Test-only: the server side answers fetches with this value for the key. */
	public static void putServerValue(String key, String value) { serverValues.put(key, value); }

	/** Test-only: the server side holds no values. */
	public static void clearServerValues() { serverValues.clear(); }
	public void a(f settings) { this.settings = settings; }

	/** Defaults from an XML resource: defaultsMap, entry, key, value. */
	public void a(int xmlResourceId) {
		try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
			String key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("key"))
					key = parser.nextText();
				else if (event == XmlPullParser.START_TAG && parser.getName().equals("value"))
					defaults.put(key, parser.nextText());
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean a(String key) {
		// Only "true", in any case, reads as true; Remote Config also takes "1", "yes" or "on".
		return Boolean.parseBoolean(active.containsKey(key) ? active.get(key) : defaults.get(key));
	}

	public Info c() { return new Info(); }

	/**
	 * cacheExpirationSeconds is ignored: every fetch brings the server values.
	 */
	public g<Void> a(long cacheExpirationSeconds) {
		g<Void> task = new g<>();
		new Handler(Looper.getMainLooper()).post(() -> {
			fetched = new HashMap<>(serverValues);
			task.complete(true);
		});
		return task;
	}

	public boolean b() {
		if (fetched == null)
			return false;
		active = fetched;
		fetched = null;
		return true;
	}

	public class Info {
		public f a() { return settings; }
	}
}
