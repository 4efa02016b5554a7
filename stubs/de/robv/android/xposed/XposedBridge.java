package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Xposed framework's bridge (the host that loads the module). Logs through
 * android.util.Log, records method hooks, and runs them when the host enters a hooked method.
 */
public final class XposedBridge {
	private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<>();

	public static void log(String text) {
		Log.i("Xposed", text);
	}

	public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
		synchronized (hooks) {
			List<XC_MethodHook> list = hooks.get(hookMethod);
			if (list == null) hooks.put(hookMethod, list = new ArrayList<>());
			list.add(callback);
		}
		return callback.new Unhook();
	}

	/**
	 * Host side: what the runtime does when a hooked method is entered. Runs the before callbacks,
	 * then the method itself unless a callback set a result, then the after callbacks. A callback
	 * that throws is logged and skipped.
	 */
	public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
		List<XC_MethodHook> callbacks;
		synchronized (hooks) {
			callbacks = hooks.containsKey(method) ? new ArrayList<>(hooks.get(method)) : new ArrayList<XC_MethodHook>();
		}
		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		param.method = method;
		param.thisObject = thisObject;
		param.args = args;
		for (XC_MethodHook callback : callbacks) {
			try {
				callback.beforeHookedMethod(param);
			} catch (Throwable t) {
				log("before hook of " + method + " failed: " + t);
			}
		}
		if (!param.returnEarly) {
			try {
				method.setAccessible(true);
				param.setResult(method.invoke(thisObject, args));
			} catch (InvocationTargetException e) {
				param.setThrowable(e.getCause());
			}
		}
		for (int i = callbacks.size() - 1; i >= 0; i--) {
			try {
				callbacks.get(i).afterHookedMethod(param);
			} catch (Throwable t) {
				log("after hook of " + method + " failed: " + t);
			}
		}
		return param.getResultOrThrowable();
	}
}
