/*
 * Takes photos with the camera, shows them in a grid that ends with a blank add slot, and uploads
 * them to an OSS bucket. A capture stores its file path in images and a scaled bitmap at the front
 * of mImgDatas. onResume rebuilds paths from images, and setData rebinds the grid; the grid's
 * delete callback trims all three lists. startUploadImg sends each bitmap from its own thread, and
 * the OSS callbacks report to a main-thread Handler that fills ossUrls by slot. Subclasses
 * implement onSubmit, which runs once every slot has reported success.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.business.adapter.AddPicGridAdapter;
import com.business.ui.dialog.BottomListDialog;
import com.business.util.DateUtil;
import com.business.util.ImageUtil;
import com.business.util.ImageUtils;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.example.wholesalebusiness.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseUploadPicActivity extends BaseCommonActivity implements
		View.OnClickListener {
	protected GridView mGridView;
	/**
	 * Grid entries: the photo paths from images, plus a trailing empty string that serves as the
	 * add slot.
	 */
	protected ArrayList<String> paths;
	protected AddPicGridAdapter adapter;
	/**
	 * File paths of the captured photos, in the order they were taken.
	 */
	protected List<String> images;
	/**
	 * Scaled bitmaps of the same photos, newest first, so index 0 is the last capture.
	 */
	protected List<Bitmap> mImgDatas;
	/**
	 * Upload results keyed by slot index in mImgDatas, each value being the uploaded object name.
	 */
	protected SparseArray ossUrls;
	
	protected List<String> ossImages;
	protected SparseArray imagesWidth;
	protected SparseArray imagesHeight;
	protected SparseArray imgNames;
	
	public static final int REQUEST_CODE = 1000;
	/**
	 * Output file of the pending camera capture, set by getPhotopath and read back in
	 * onActivityResult.
	 */
	protected String mCurrentImgUrl;
	/**
	 * Folder prefix for uploads: "stkd" followed by DateUtil.getYear(), used as the first part of
	 * every object key.
	 */
	protected String mCurrentMulu = "stkd"+DateUtil.getYear();
	/**
	 * Entries for the bottom dialog; position 0 opens the camera and position 1 only closes the
	 * dialog.
	 */
	String[] data = { "拍照", "取消" };

	/**
	 * 开始上传图片
	 */
	protected void startUploadImg() {
		PromptUtils.showCenterProgressDialog(this);
		// Each non-null bitmap uploads on its own thread. Completion is decided in the handler by
		// comparing ossUrls.size() with mImgDatas.size(), so each round starts with no names.
		ossUrls.clear();
		for (int i = 0; i < mImgDatas.size(); i++) {
			final int index = i;
			final Bitmap bitmap = mImgDatas.get(i);
			if (bitmap != null) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The name is hashed from the slot index plus the current time, so two
						// slots started in the same moment still get different names.
						String imgName = StringUtil.getMD5String(String.valueOf(index) + DateUtil.getTime())
								+ ".png";
						// The bitmap is turned into bytes on this worker thread, off the main
						// thread.
						byte[] b = ImageUtils.bitmap2Bytes(bitmap);
						uploadImageToOSS(b, imgName, index);
					}
				}).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lists are built before super.onCreate, so they already exist for anything that call
		// triggers.
		paths = new ArrayList<String>();
		images = new ArrayList<String>();
		mImgDatas = new ArrayList<Bitmap>();
		ossUrls = new SparseArray();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds a fresh adapter over paths on every call, so calling this again is how a change to
	 * paths reaches the grid.
	 */
	private void setData() {
		adapter = new AddPicGridAdapter(this, paths);
		adapter.setListener(new AddPicGridAdapter.OnDeleteListener() {

			@Override
			public void onDelete(int position) {
				// A grid of nine photos has no blank slot, so one is appended first and a blank
				// add slot is back at the end after the removal. Example: nine photos, delete
				// position 3 → ten entries → nine, meaning eight photos plus the blank.
				if (paths.size() == 9 && !StringUtils.isEmpty(paths.get(8))) {
					paths.add("");
				}
				paths.remove(position);
				// Photo positions in paths and images share indices. The blank slot exists only in
				// paths. mImgDatas holds the same photos newest first.
				images.remove(position);
				// Example: photos A, B, C taken in that order give images [A, B, C] and mImgDatas
				// [C, B, A]; deleting position 0 (A) removes mImgDatas index 3 - 1 - 0 = 2.
				mImgDatas.remove(mImgDatas.size() - 1 - position);
				setData();
			}
		});
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// paths is rebuilt from images each time the screen resumes, which is how a photo added in
		// onActivityResult reaches the grid.
		paths.clear();
		paths.addAll(images);
		// Only a count of exactly nine photos suppresses the blank add slot.
		if (paths.size() != 9) {
			paths.add("");
		}
		setData();
	}

	protected abstract void onSubmit();

	/**
	 * what == 1 means an upload failed. Any other message is one success carrying its slot and
	 * name, and onSubmit runs only once every slot has reported. ossUrls is changed only here, on
	 * the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				ossUrls.clear();
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(BaseUploadPicActivity.this, "图片传送失败，请确保网络通畅");
			} else {
				// put replaces an earlier value for the same slot, so the size counts distinct
				// slots that have succeeded.
				ossUrls.put(msg.arg1, msg.obj);
				// 所有的图片都上传完毕
				if (ossUrls.size() == mImgDatas.size()) {
					onSubmit();
				}
			}
		}
	};

	protected void uploadImageToOSS(byte[] b, final String url, final int i) {

		OSSService ossService = mApplication.getOssService();
		OSSBucket bucket = ossService.getOssBucket("sttx");
		// The object key is the folder prefix, a slash and the generated name, inside bucket
		// "sttx".
		OSSData ossData = ossService.getOssData(bucket, mCurrentMulu + "/" + url);
		ossData.setData(b, "image/png");
		ossData.uploadInBackground(new SaveCallback() {
			@Override
			public void onSuccess(String uploadInfo) {
				Log.i("TAG", uploadInfo);
				// arg1 carries the slot index and obj carries the name, which is the shape the
				// handler's success branch reads.
				handler.obtainMessage(0, i, 0, url).sendToTarget();
			}

			@Override
			public void onProgress(String uploadInfo, int uploadProgress, int total) {
			}

			@Override
			public void onFailure(String uploadInfo, OSSException ossException) {
				Log.i("TAG", ossException.toString());
				Message message = new Message();
				message.what = 1;
				// A failure message carries no slot; the handler drops every name gathered so far.
				handler.sendMessage(message);
			}
		});
	}

	// 进入相机界面，每拍摄一张，存入gridview
	public void forwardPictureView() {
		// Without mounted external storage no output file can be given to the camera, so only a
		// toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定图片存储路径！！
				File f = new File(getPhotopath());
				Uri u = Uri.fromFile(f);
				// With EXTRA_OUTPUT the camera writes the photo to this file, and onActivityResult
				// decodes it through mCurrentImgUrl. Request code 1 is the one onActivityResult
				// handles.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				Log.i("TAG", e.getMessage());
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	// 设置相机拍照后照片保存路径
	private String getPhotopath() {
		String pathUrl;
		// Emulated external storage uses the shared root; otherwise the app's own external files
		// directory is used. Both get a "mymy" subfolder.
		if (Environment.isExternalStorageEmulated()) {
			pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		} else {
			pathUrl = getExternalFilesDir(null) + "/mymy/";
		}
		Log.i("TAG", "file----" + pathUrl);
		String imageName = StringUtil.getMD5String(DateUtil.getTime()) + ".jpg";

		File file = new File(pathUrl);
		if (!file.exists()) {
			boolean result = file.mkdirs();
			// A failed mkdirs only warns; the path is still returned and the capture goes ahead.
			if (!result) {
				ToastUtil.showCenterToast(this, "创建失败,请开启存储权限!");
			}
		}

		String fileName = pathUrl + imageName;
		// Kept in a field because the result handler reads the path from here, not from the
		// returned intent.
		mCurrentImgUrl = fileName;

		return fileName;

	}

	// onActivityResult里面得到拍摄的照片，并存入images集合（拍照结束后，返回当前页面调用）
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 在此处得到拍摄的照片，并存入images集合
		if (resultCode != 200 && resultCode != 1)
			if (resultCode == RESULT_OK) {

				// Reached only with RESULT_OK; request code 1 is the one forwardPictureView uses.
				switch (requestCode) {
				case 1:

					Bitmap unscaledBitmap = ImageUtil.decodeFile(mCurrentImgUrl, 800, 480,
							ImageUtil.ScalingLogic.FIT);
					Bitmap scaledBitmap = ImageUtil.createScaledBitmap(unscaledBitmap, 800,
							480, ImageUtil.ScalingLogic.FIT);
					// The bitmap is inserted at the front while the path is appended to images,
					// which gives the reversed order the delete callback relies on.
					mImgDatas.add(0, scaledBitmap);

					images.add(mCurrentImgUrl);
					// Rebinds with paths as it stands; onResume, which follows the returning
					// result, then adds the new path to paths.
					setData();
					break;
				}
			}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this screen: the file it writes is kept.
		outState.putString("mCurrentImgUrl", mCurrentImgUrl);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the pending capture path, so a result that arrives after recreation can still
		// find the file.
		mCurrentImgUrl = savedInstanceState.getString("mCurrentImgUrl");
	}

	public void showPhotoDialog() {
		final BottomListDialog dialog = new BottomListDialog(this,
				R.style.BaseDialog, data);

		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setListener(new BottomListDialog.OnAddListener() {

			@Override
			public void onAdd(int id) {
				dialog.dismiss();
				// Index 0 opens the camera; index 1 has nothing more to do than dismiss.
				switch (id) {
				case 0:
					BaseUploadPicActivity.this.forwardPictureView();
					break;
				case 1:
					dialog.dismiss();
					break;
				}

			}
		});
		dialog.show();
		// 获取屏幕宽度
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// The width is set to the display width after show, replacing the MATCH_PARENT set before.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);

	}
}
