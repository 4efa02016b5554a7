/*
 * Wraps Xposed method hooking so a caller passes the target class, the method name, the parameter
 * types and the callback in one argument list, with the callback last.
 */
package com.mirorex.monsterui;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;

public class XposedWrapper {

	public static XC_MethodHook.Unhook hookMethod(Class<?> sClass,
			String method_Name, Object... parameterTypesAndCallback) {
		Method method = XposedHelpers.findMethodBestMatch(sClass,
				method_Name, removeCallback(parameterTypesAndCallback));
		// The last argument must be the XC_MethodHook; it is cast without a check.
		XC_MethodHook callback = (XC_MethodHook) parameterTypesAndCallback[parameterTypesAndCallback.length - 1];
		return XposedBridge.hookMethod(method, callback);
	}

	private static Class<?>[] removeCallback(Object... args) {
		// The array is one shorter than args, so every argument before the last must be a Class,
		// in order.
		Class<?>[] list = new Class<?>[args.length - 1];
		for (int i = 0; i < args.length; i++)
			if (!(args[i] instanceof XC_MethodHook))
				list[i] = (Class<?>) args[i];
		return list;
	}
}
