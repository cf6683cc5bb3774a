/*
 * Lets the signed-in user view and edit their profile (name, nickname, sex and avatar), all read
 * from the UserBean held by AppContext. A sex change goes straight to the server from a bottom
 * list dialog and, on success, updates both the label and the bean. A camera avatar is rounded,
 * shown at once, then uploaded to OSS on a worker thread. The upload result is posted to a
 * main-thread Handler, which either reports failure or calls onSubmit to record the new directory
 * and file name on the server. mImageUrl and mCurrentMulu carry the uploaded object's location
 * between these steps.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.business.application.AppContext;
import com.business.bean.RequestUpdateUserBean;
import com.business.bean.UploadUserImgBean;
import com.business.bean.UserBean;
import com.business.ui.dialog.BottomListDialog;
import com.business.util.Constant;
import com.business.util.DateUtil;
import com.business.util.ImageUtils;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class UserInfoActivity extends BaseActivity{
	private TopBarLayout mTopBarLayout;
	private SimpleDraweeView img_touxiang;
	private TextView tv_name,tv_nick,tv_sex;
	private LinearLayout layout_nick,layout_sex,layout_touxiang;
	private RelativeLayout layout_container;
	private AppContext mAppContext;
	private UserBean mUserBean;
	/**
	 * File name of the last OSS upload: set by the upload callbacks (the name on success, empty on
	 * failure) and sent by onSubmit.
	 */
	private String mImageUrl;
	/**
	 * OSS directory for avatars, a fixed prefix followed by DateUtil's current year. It is used
	 * both in the object key and in the record onSubmit sends, so the two stay in step.
	 */
	protected String mCurrentMulu = "stkd"+DateUtil.getYear();
	/**
	 * Bottom dialog items: positions 0 and 1 map to the values onSave sends, and position 2
	 * cancels by falling to the default branch.
	 */
	private String[] sexStr = {"男","女","取消"};
	private String[] photoStr = {"拍照","取消"};
	/**
	 * Request code for the camera capture started from the photo dialog and matched in
	 * onActivityResult.
	 */
	private final static int CAMERA_WITH_DATA = 3023;
	// 裁剪图片请求码
	private final static int PHOTO_PICKED_WITH_DATA = 3021;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		mAppContext = (AppContext) getApplication();
		mUserBean = mAppContext.getmUserBean();
		// initView must run first, because init attaches listeners to the views it looks up.
		initView();
		init();
	}

	private void initView() {
		layout_container = (RelativeLayout) findViewById(R.id.userinfo_layout);
		mTopBarLayout = (TopBarLayout) findViewById(R.id.userinfo_topbar);
		layout_touxiang = (LinearLayout) findViewById(R.id.userinfo_icon_layout);
		img_touxiang = (SimpleDraweeView) findViewById(R.id.userinfo_img);
		tv_name = (TextView) findViewById(R.id.userinfo_name);
		layout_nick = (LinearLayout) findViewById(R.id.userinfo_nick_layout);
		tv_nick = (TextView) findViewById(R.id.userinfo_nick);
		layout_sex = (LinearLayout) findViewById(R.id.userinfo_sex_layout);
		tv_sex = (TextView) findViewById(R.id.userinfo_sex);
	}

	private void init() {
		mTopBarLayout.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTopBarLayout.setTopbarTitle("我的资料");
		layout_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBottomDialogWindow(sexStr);
			}
		});
		layout_nick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserInfoActivity.this, NickEditActivity.class));
			}
		});
		layout_touxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoDialog(photoStr);
			}
		});
		// The avatar is loaded only when both directory and file name are present; the URL joins
		// them as directory/file on the image host, followed by a fixed suffix.
		if(!StringUtil.isEmpty(mUserBean.getMulu())&&!StringUtil.isEmpty(mUserBean.getFilename())){
			String url = "http://cdn.image-host.example/"+mUserBean.getMulu()+"/"+mUserBean.getFilename()+"@150h_150w_1e_1c";
			img_touxiang.setImageURI(Uri.parse(url));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the labels show the bean's current values; an
		// empty sex is shown as "保密".
		if(mUserBean!=null){
			tv_name.setText(mUserBean.getMembername());
			tv_nick.setText(mUserBean.getNickname());
			if(StringUtil.isEmpty(mUserBean.getSex())){
				tv_sex.setText("保密");
			}else{
				tv_sex.setText(mUserBean.getSex());
			}
		}
	}
	
	public void showBottomDialogWindow(String[] data){
		final BottomListDialog dialog = new BottomListDialog(this, R.style.BaseDialog,data);
	    dialog.setCanceledOnTouchOutside(true);
	    Window window = dialog.getWindow();
	    window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                     android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    window.setGravity(Gravity.BOTTOM);
	    window.setWindowAnimations(R.style.AnimBottom); //添加动画

	    //设置接口
	    dialog.setListener(new BottomListDialog.OnAddListener() {
			@Override
			public void onAdd(int position) {
				dialog.dismiss();
				// Positions match sexStr: 0 saves "男", 1 saves "女", and any other position (the
				// "取消" item) only closes the dialog.
				switch (position) {
				case 0:
					onSave("男");
					break;
				case 1:
					onSave("女");
					break;

				default:
					break;
				}
			}
		});

	    dialog.show();
	    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// After show(), the window width is set again to the full display width.
		lp.width = display.getWidth(); //设置宽度
		dialog.getWindow().setAttributes(lp);
	}
	
	private void onSave(final String sex) {
		// Updates sex through the altercustomerinfo operation. The nickname is sent too, taken
		// from the bean, or empty when there is no bean or no nickname.
		String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN+"oper=altercustomerinfo";
		RequestUpdateUserBean mBean =  new RequestUpdateUserBean();
		mBean.setGuid_customer(mAppContext.getUserId_2());
		mBean.setSex(sex);
		if (mUserBean!=null&&!StringUtil.isEmpty(mUserBean.getNickname())) {
			mBean.setNickname(mUserBean.getNickname());
		}else{
			mBean.setNickname("");
		}
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mBean), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {}

			@Override
			public void onResponse(String result) {
				Log.i("TAG", result);
				try {
					ResponseVO mResponseVO = JsonUtils.fromJson(result, ResponseVO.class);
					// Only a confirmed success changes the label and the bean. A rejected request
					// shows the server's message, and an unparsable reply shows a network-error
					// toast.
					if(mResponseVO.getOk()){
						tv_sex.setText(sex);
						if(mUserBean!=null){
							mUserBean.setSex(sex);
						}
						ToastUtil.showCenterToast(UserInfoActivity.this, "修改成功");
					}else{
						ToastUtil.showCenterToast(UserInfoActivity.this, mResponseVO.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(UserInfoActivity.this, "网络异常");
				}
			}
		});
	}
	
	 /**拍照
	 * @param data
	 */
	public void showPhotoDialog(String[] data){
		final BottomListDialog dialog = new BottomListDialog(this, R.style.BaseDialog,data);
	    dialog.setCanceledOnTouchOutside(true);
	    Window window = dialog.getWindow();
	    window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                     android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    window.setGravity(Gravity.BOTTOM);
	    window.setWindowAnimations(R.style.AnimBottom); //添加动画

	    //设置接口
	    dialog.setListener(new BottomListDialog.OnAddListener() {
			@Override
			public void onAdd(int position) {
				dialog.dismiss();
				switch (position) {
				case 0:
					// Position 0 ("拍照") opens the camera. With no output URI given, the camera app
					// returns a small bitmap in the "data" extra, which onActivityResult reads.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, CAMERA_WITH_DATA);
					break;

				default:
					break;
				}
			}
		});

	    dialog.show();
	    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); //设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the current avatar unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				Bitmap photo = data.getParcelableExtra("data");
				// The rounded bitmap is both displayed at once and the one uploaded, so the new
				// avatar appears before the upload finishes.
				Bitmap temp = ImageUtils.makeRoundCorner(photo);
				img_touxiang.setImageBitmap(temp);
				startUploadImg(temp);
				break;
				// Reads the "data" bitmap returned by the crop request that doCropPhoto starts
				// with PHOTO_PICKED_WITH_DATA.
				case PHOTO_PICKED_WITH_DATA:
					photo = data.getParcelableExtra("data");
					break;
				default:
					break;
			}
		}
	}

	protected void doCropPhoto(Bitmap data) {
		Intent intent = getCropImageIntent(data);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}


	/**
	 * Builds a crop request for a 1:1 area scaled to 128 by 128 pixels; return-data asks for the
	 * result as a bitmap in the "data" extra.
	 */
	public static Intent getCropImageIntent(Bitmap data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("data", data);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		return intent;
	}
		
	private void onSubmit() {
		// Records the uploaded avatar's directory and file name through altercustomertouxiang,
		// with width and height sent as "0". Both callbacks close the progress dialog opened by
		// startUploadImg.
		String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN+"oper=altercustomertouxiang";
		UploadUserImgBean mBean = new UploadUserImgBean();
		mBean.setGuid_customer(mAppContext.getUserId_2());
		mBean.setMulu(mCurrentMulu);
		mBean.setFilename(mImageUrl);
		mBean.setWidth("0");
		mBean.setHeight("0");
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mBean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(UserInfoActivity.this, "网络异常");
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO mResponseBaseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
					if(!mResponseBaseVO.isOk()){
						ToastUtil.showCenterToast(UserInfoActivity.this, mResponseBaseVO.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(UserInfoActivity.this, "网络异常");
				}
			}
		});
	}
	
	/**
	 * 上传到阿里云
	 * 
	 * @param data
	 * @param url
	 */
	protected void uploadImageToOSS(byte[] data, final String url) {
		OSSService ossService = mAppContext.getOssService();
		OSSBucket bucket = ossService.getOssBucket("sttx");
		// The object key is the directory and the generated file name joined by "/", inside the
		// "sttx" bucket, and is uploaded as PNG.
		OSSData ossData = ossService.getOssData(bucket, mCurrentMulu + "/" + url);
		ossData.setData(data, "image/png");
		ossData.uploadInBackground(new SaveCallback() {

			@Override
			public void onSuccess(String objectKey) {
				Log.i("TAG", objectKey);
				// The callbacks change no views. They store the file name and pass the outcome to
				// the handler as what 0 for success or 1 for failure.
				mImageUrl = url;
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.i("TAG", ossException.toString());
				mImageUrl = "";
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}

	protected void startUploadImg(final Bitmap bitmap) {
		// This progress dialog stays up through the upload and is closed by the handler on failure
		// or by onSubmit's callbacks.
		PromptUtils.showCenterProgressDialog(this);
		if (null != bitmap) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The name is the MD5 of DateUtil's current time plus ".png", so each capture
					// gets a new name; PNG encoding and upload run off the main thread.
					String imgName = StringUtil.getMD5String(DateUtil.getTime()) + ".png";
					byte[] data = ImageUtils.bitmap2Bytes(bitmap);
					uploadImageToOSS(data, imgName);
				}
			}).start();
		}

	}
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and can update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 1 marks an OSS failure; any other value, including 0 from onSuccess, goes on to
			// onSubmit.
			if (msg.what == 1) {
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(UserInfoActivity.this, "图片传送失败，请确保网络通畅");
			} else {
				onSubmit();
			}
		}
	};
}
