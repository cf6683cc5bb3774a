// Stand-in for the Alibaba OSS Android SDK v1 (com.alibaba.sdk.android.oss.callback.SaveCallback):
// the result of an upload, called on the upload's own thread.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
	void onSuccess(String objectKey);

	void onProgress(String objectKey, int byteCount, int totalSize);

	void onFailure(String objectKey, OSSException ossException);
}
