/*
 * In this stub only getDrawable, getColor, getDimensionPixelSize and getAnimation look up
 * replacements, whereas the Xposed class also honours them in its other getters such as getString.
 * Layout hooks here fire only when the host calls inflated, while Xposed runs them on each real
 * inflation.
 */
package android.content.res;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Xposed framework's resources class. Replacements (an Integer colour, an
 * XResForwarder, a DrawableLoader) are honoured by getDrawable, getColor, getDimensionPixelSize
 * and getAnimation of every instance;
 * layout hooks are recorded and run by the host through {@link #inflated}.
 */
public class XResources extends Resources {
	private static final Map<Integer, Object> systemWideReplacements = new HashMap<>();
	private static final Map<String, List<XC_LayoutInflated>> systemWideLayoutHooks = new HashMap<>();
	private final Map<Integer, Object> replacements = new HashMap<>();
	private final Map<String, List<XC_LayoutInflated>> layoutHooks = new HashMap<>();

	/** Host side: a package's resources as the framework hands them to the module. */
	public XResources(Resources base) {
		super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
	}

	public static abstract class DrawableLoader {
		public abstract Drawable newDrawable(XResources res, int id) throws Throwable;
	}

	/** Replaces a resource of the system resources in every package. */
	public static void setSystemWideReplacement(String pkg, String type, String name, Object replacement) {
		int id = getSystem().getIdentifier(name, type, pkg);
		if (id == 0) throw new NotFoundException(pkg + ":" + type + "/" + name);
		synchronized (systemWideReplacements) {
			systemWideReplacements.put(id, replacement);
		}
	}

	public static void hookSystemWideLayout(String pkg, String type, String name, XC_LayoutInflated callback) {
		add(systemWideLayoutHooks, pkg + ":" + type + "/" + name, callback);
	}

	/** Replaces a resource of this package only. */
	public void setReplacement(String pkg, String type, String name, Object replacement) {
		int id = getIdentifier(name, type, pkg);
		if (id == 0) throw new NotFoundException(pkg + ":" + type + "/" + name);
		synchronized (replacements) {
			replacements.put(id, replacement);
		}
	}

	/**
	 * Returns nothing here, while the Xposed hookLayout and hookSystemWideLayout return an unhook
	 * handle.
	 */
	public void hookLayout(String pkg, String type, String name, XC_LayoutInflated callback) {
		add(layoutHooks, pkg + ":" + type + "/" + name, callback);
	}

	/** Makes a resource of another package (the module's) loadable through this object. */
	public int addResource(Resources res, int id) {
		int fakeId = 0x7e000000 | (res.getResourceName(id).hashCode() & 0x00ffffff);
		synchronized (replacements) {
			replacements.put(fakeId, new XResForwarder(res, id));
		}
		return fakeId;
	}

	private static void add(Map<String, List<XC_LayoutInflated>> hooks, String key, XC_LayoutInflated callback) {
		synchronized (hooks) {
			List<XC_LayoutInflated> list = hooks.get(key);
			if (list == null) hooks.put(key, list = new ArrayList<>());
			list.add(callback);
		}
	}

	private Object replacement(int id) {
		synchronized (replacements) {
			if (replacements.containsKey(id)) return replacements.get(id);
		}
		synchronized (systemWideReplacements) {
			return systemWideReplacements.get(id);
		}
	}

	/**
	 * Host side: runs the hooks recorded for a layout (system-wide ones and this package's) on a
	 * view just inflated from it.
	 */
	public void inflated(String pkg, String layoutName, View view) throws Throwable {
		String key = pkg + ":layout/" + layoutName;
		List<XC_LayoutInflated> callbacks = new ArrayList<>();
		synchronized (systemWideLayoutHooks) {
			if (systemWideLayoutHooks.containsKey(key)) callbacks.addAll(systemWideLayoutHooks.get(key));
		}
		synchronized (layoutHooks) {
			if (layoutHooks.containsKey(key)) callbacks.addAll(layoutHooks.get(key));
		}
		XC_LayoutInflated.LayoutInflatedParam param = new XC_LayoutInflated.LayoutInflatedParam();
		param.view = view;
		param.res = this;
		for (XC_LayoutInflated callback : callbacks) callback.handleLayoutInflated(param);
	}

	@Override
	public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
		Object r = replacement(id);
		if (r instanceof DrawableLoader) {
			try {
				Drawable result = ((DrawableLoader) r).newDrawable(this, id);
				if (result != null) return result;
			} catch (Throwable t) {
				XposedBridge.log("DrawableLoader of " + Integer.toHexString(id) + " failed: " + t);
			}
		} else if (r instanceof Integer) {
			return new ColorDrawable((Integer) r);
		} else if (r instanceof XResForwarder) {
			XResForwarder f = (XResForwarder) r;
			return f.getResources().getDrawable(f.getId(), theme);
		}
		return super.getDrawable(id, theme);
	}

	@Override
	public int getDimensionPixelSize(int id) throws NotFoundException {
		Object r = replacement(id);
		if (r instanceof XResForwarder) {
			XResForwarder f = (XResForwarder) r;
			return f.getResources().getDimensionPixelSize(f.getId());
		}
		return super.getDimensionPixelSize(id);
	}

	@Override
	public XmlResourceParser getAnimation(int id) throws NotFoundException {
		Object r = replacement(id);
		if (r instanceof XResForwarder) {
			XResForwarder f = (XResForwarder) r;
			return f.getResources().getAnimation(f.getId());
		}
		return super.getAnimation(id);
	}

	@Override
	public int getColor(int id, Theme theme) throws NotFoundException {
		Object r = replacement(id);
		if (r instanceof Integer) return (Integer) r;
		if (r instanceof XResForwarder) {
			XResForwarder f = (XResForwarder) r;
			return f.getResources().getColor(f.getId(), theme);
		}
		return super.getColor(id, theme);
	}
}
