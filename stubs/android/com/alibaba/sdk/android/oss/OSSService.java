// Stand-in for the Alibaba OSS Android SDK v1 (com.alibaba.sdk.android.oss.OSSService): the
// storage host the uploads go to, and the bucket and object handles.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

public class OSSService {
	private String hostId;

	/**
	 * The stand-in needs no context: uploads go through java.net.
	 */
	public void setApplicationContext(Context context) {
	}

	/**
	 * The storage host, e.g. "media.shop.example"; objects go to http://host/objectKey.
	 */
	public void setGlobalDefaultHostId(String hostId) {
		this.hostId = hostId;
	}

	public OSSBucket getOssBucket(String bucketName) {
		return new OSSBucket(bucketName);
	}

	public OSSData getOssData(OSSBucket bucket, String objectKey) {
		return new OSSData(hostId, bucket, objectKey);
	}
}
