package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Stand-in for the Xposed framework's reflection helpers, done with plain reflection.
 */
public final class XposedHelpers {
	public static final class ClassNotFoundError extends Error {
		ClassNotFoundError(Throwable cause) {
			super(cause);
		}
	}

	public static Class<?> findClass(String className, ClassLoader classLoader) {
		try {
			return Class.forName(className, false, classLoader != null ? classLoader : XposedBridge.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new ClassNotFoundError(e);
		}
	}

	/** The method of that name, in the class or its superclasses, that takes these argument values. */
	public static Method findMethodBestMatch(Class<?> clazz, String methodName, Object... args) {
		return find(clazz, methodName, args, false);
	}

	/** The method of that name, in the class or its superclasses, whose parameters take these types. */
	public static Method findMethodBestMatch(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
		return find(clazz, methodName, parameterTypes, true);
	}

	private static Method find(Class<?> clazz, String methodName, Object[] given, boolean givenAreTypes) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(methodName) && matches(m.getParameterTypes(), given, givenAreTypes)) {
					m.setAccessible(true);
					return m;
				}
			}
		}
		throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(given));
	}

	/** Given types match parameters they can be assigned to; given values, parameters that take them. */
	private static boolean matches(Class<?>[] types, Object[] given, boolean givenAreTypes) {
		if (types.length != given.length) return false;
		for (int i = 0; i < types.length; i++) {
			boolean fits = givenAreTypes ? types[i].isAssignableFrom((Class<?>) given[i])
					: given[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(given[i]);
			if (!fits) return false;
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) return type;
		if (type == int.class) return Integer.class;
		if (type == boolean.class) return Boolean.class;
		if (type == long.class) return Long.class;
		if (type == float.class) return Float.class;
		if (type == double.class) return Double.class;
		if (type == char.class) return Character.class;
		if (type == byte.class) return Byte.class;
		return Short.class;
	}

	/**
	 * The last argument is the callback; the others are the parameter types, as classes or class
	 * names.
	 */
	public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
		int count = parameterTypesAndCallback.length - 1;
		Class<?>[] types = new Class<?>[count];
		for (int i = 0; i < count; i++) {
			Object type = parameterTypesAndCallback[i];
			types[i] = type instanceof Class ? (Class<?>) type : findClass((String) type, clazz.getClassLoader());
		}
		try {
			Method method = clazz.getDeclaredMethod(methodName, types);
			return XposedBridge.hookMethod(method, (XC_MethodHook) parameterTypesAndCallback[count]);
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError(e.getMessage());
		}
	}
}
