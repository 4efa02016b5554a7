package android.content.res;

import android.app.ActivityThread;

/**
 * Stand-in for the Xposed framework's module resources. On this host the module's resources are
 * those of the running application, which is the module's own package.
 */
public class XModuleResources extends Resources {
	private XModuleResources(Resources base) {
		super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
	}

	public static XModuleResources createInstance(String path, XResources origRes) {
		return new XModuleResources(ActivityThread.currentApplication().getResources());
	}

	public XResForwarder fwd(int id) {
		return new XResForwarder(this, id);
	}
}
