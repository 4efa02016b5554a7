package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the Xposed framework's method hook callback.
 */
public abstract class XC_MethodHook {
	protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
	}

	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
	}

	public static class MethodHookParam {
		public Member method;
		public Object thisObject;
		public Object[] args;
		private Object result;
		private Throwable throwable;
		boolean returnEarly;

		public Object getResult() {
			return result;
		}

		public void setResult(Object result) {
			this.result = result;
			this.throwable = null;
			this.returnEarly = true;
		}

		public Throwable getThrowable() {
			return throwable;
		}

		public void setThrowable(Throwable throwable) {
			this.throwable = throwable;
			this.result = null;
			this.returnEarly = true;
		}

		public Object getResultOrThrowable() throws Throwable {
			if (throwable != null) throw throwable;
			return result;
		}
	}

	/** What hookMethod hands back; this host keeps hooks for the life of the process. */
	public class Unhook {
		Unhook() {
		}
	}
}
