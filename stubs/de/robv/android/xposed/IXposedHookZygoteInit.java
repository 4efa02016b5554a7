package de.robv.android.xposed;

/**
 * Stand-in for the Xposed framework's zygote hook: the host calls it once, with the module's path.
 */
public interface IXposedHookZygoteInit {
	void initZygote(StartupParam startupParam) throws Throwable;

	class StartupParam {
		public String modulePath;
	}
}
