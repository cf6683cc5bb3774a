// Stand-in for the Alibaba OSS Android SDK v1 (com.alibaba.sdk.android.oss): gives the one
// OSSService of the app.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
	private static OSSService service;

	public static synchronized OSSService getService() {
		if (service == null) {
			service = new OSSService();
		}
		return service;
	}
}
