// Stand-in for the ShareSDK share service, which is not served by any registry: it only accepts
// the start call that MainApplication makes and shares nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
