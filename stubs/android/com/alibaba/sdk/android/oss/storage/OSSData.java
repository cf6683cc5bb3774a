// Stand-in for the Alibaba OSS Android SDK v1 (com.alibaba.sdk.android.oss.storage.OSSData): one
// object to upload. The upload is a real HTTP PUT of the bytes to http://hostId/objectKey.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSData {
	private final String hostId;
	private final OSSBucket bucket;
	private final String objectKey;
	private byte[] data;
	private String contentType;

	public OSSData(String hostId, OSSBucket bucket, String objectKey) {
		this.hostId = hostId;
		this.bucket = bucket;
		this.objectKey = objectKey;
	}

	public void setData(byte[] data, String contentType) {
		this.data = data;
		this.contentType = contentType;
	}

	/**
	 * Uploads on a new thread and calls the callback on that thread: onSuccess(objectKey) on a 2xx
	 * answer, onFailure(objectKey, exception) on any other answer or a network error.
	 */
	public void uploadInBackground(final SaveCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					upload(callback);
				} catch (IOException e) {
					callback.onFailure(objectKey, new OSSException(e.toString(), e));
				}
			}
		}, "oss-upload").start();
	}

	private void upload(SaveCallback callback) throws IOException {
		byte[] body = data == null ? new byte[0] : data;
		URL url = new URL("http://" + hostId + "/" + objectKey);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (contentType != null) {
				conn.setRequestProperty("Content-Type", contentType);
			}
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			callback.onProgress(objectKey, body.length, body.length);
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				while (in.read() != -1) {
				}
				in.close();
			}
			if (code >= 200 && code < 300) {
				callback.onSuccess(objectKey);
			} else {
				callback.onFailure(objectKey, new OSSException("upload of " + objectKey + " to bucket "
						+ bucket.getBucketName() + " answered HTTP " + code, null));
			}
		} finally {
			conn.disconnect();
		}
	}
}
