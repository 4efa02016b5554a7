package de.robv.android.xposed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the Xposed framework's read-only view of another app's preference file. It parses
 * the file that SharedPreferences writes. A path under the running app's own data directory is
 * read from where this host keeps that directory, so the module sees what the app's screens saved.
 */
public final class XSharedPreferences implements SharedPreferences {
	private final File file;
	private Map<String, Object> map = new HashMap<>();

	/** Reads the package's default file, {@code <packageName>_preferences}. */
	public XSharedPreferences(String packageName) {
		this(packageName, packageName + "_preferences");
	}

	public XSharedPreferences(String packageName, String prefFileName) {
		this(new File(Environment.getDataDirectory(), "data/" + packageName + "/shared_prefs/" + prefFileName + ".xml"));
	}

	public XSharedPreferences(File prefFile) {
		file = prefFile;
		reload();
	}

	private static File resolve(File f) {
		Application app = ActivityThread.currentApplication();
		if (app == null) return f;
		String own = new File(Environment.getDataDirectory(), "data/" + app.getPackageName()).getPath() + "/";
		if (!f.getPath().startsWith(own)) return f;
		return new File(app.getApplicationInfo().dataDir, f.getPath().substring(own.length()));
	}

	/** Reads the file again; a missing or unreadable file gives no values. */
	public synchronized void reload() {
		Map<String, Object> values = new HashMap<>();
		File f = resolve(file);
		if (f.canRead()) {
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) values.put(((Element) n).getAttribute("name"), value((Element) n));
				}
			} catch (Exception e) {
				XposedBridge.log("XSharedPreferences: cannot read " + f + ": " + e);
			}
		}
		map = values;
	}

	private static Object value(Element e) {
		String v = e.getAttribute("value");
		switch (e.getTagName()) {
			case "boolean": return Boolean.valueOf(v);
			case "int": return Integer.valueOf(v);
			case "long": return Long.valueOf(v);
			case "float": return Float.valueOf(v);
			case "set":
				Set<String> set = new HashSet<>();
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) set.add(n.getTextContent());
				}
				return set;
			default: return e.getTextContent();
		}
	}

	@Override
	public synchronized Map<String, ?> getAll() {
		return new HashMap<>(map);
	}

	@Override
	public synchronized String getString(String key, String defValue) {
		String v = (String) map.get(key);
		return v != null ? v : defValue;
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
		Set<String> v = (Set<String>) map.get(key);
		return v != null ? v : defValues;
	}

	@Override
	public synchronized int getInt(String key, int defValue) {
		Integer v = (Integer) map.get(key);
		return v != null ? v : defValue;
	}

	@Override
	public synchronized long getLong(String key, long defValue) {
		Long v = (Long) map.get(key);
		return v != null ? v : defValue;
	}

	@Override
	public synchronized float getFloat(String key, float defValue) {
		Float v = (Float) map.get(key);
		return v != null ? v : defValue;
	}

	@Override
	public synchronized boolean getBoolean(String key, boolean defValue) {
		Boolean v = (Boolean) map.get(key);
		return v != null ? v : defValue;
	}

	@Override
	public synchronized boolean contains(String key) {
		return map.containsKey(key);
	}

	/** Read-only, as on the real framework. */
	@Override
	public Editor edit() {
		throw new UnsupportedOperationException("read-only implementation");
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		throw new UnsupportedOperationException("listeners are not supported in this implementation");
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		throw new UnsupportedOperationException("listeners are not supported in this implementation");
	}
}
