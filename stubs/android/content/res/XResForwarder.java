package android.content.res;

/**
 * Stand-in for the Xposed framework's pointer to a resource of another package (the module's).
 */
public class XResForwarder {
	private final Resources res;
	private final int id;

	public XResForwarder(Resources res, int id) {
		this.res = res;
		this.id = id;
	}

	public Resources getResources() {
		return res;
	}

	public int getId() {
		return id;
	}
}
