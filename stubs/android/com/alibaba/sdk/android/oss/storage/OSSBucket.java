// Stand-in for the Alibaba OSS Android SDK v1 (com.alibaba.sdk.android.oss.storage.OSSBucket):
// a named bucket.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
	private final String bucketName;

	public OSSBucket(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getBucketName() {
		return bucketName;
	}
}
