/*
 * Lets the buyer review an order: a text and star rating for the order, a review per good,
 * optionally one camera photo per good, and an anonymity choice, then posts it all as JSON. The
 * add button of a list row records which good is being photographed and opens the camera. The
 * capture result is scaled and kept in mImgDatas under that good's list position. On submit,
 * photos go to OSS on worker threads, and the upload callbacks report to the handler, which
 * collects object names in ossUrls under the same positions. Once every photo has a name, onSubmit
 * attaches the names to their goods and sends the request.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.business.adapter.SendCommentAdapter;
import com.business.bean.GoodPicBean;
import com.business.bean.OrdeManagerBean;
import com.business.bean.OrderManagerGoodBean;
import com.business.bean.RequestSendCommentBean;
import com.business.bean.ResponsePeiHuoBean;
import com.business.ui.dialog.ConfirmDialog;
import com.business.util.Constant;
import com.business.util.DateUtil;
import com.business.util.ImageUtil;
import com.business.util.ImageUtils;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//发表评论
public class SendCommentActivity extends BaseCommonActivity {
    private TopBarLayout layout_topbar;
    private ScrollListView mListView;
    private SimpleDraweeView img_head;
    private TextView tv_name;
    private ImageView img_phone;
    private EditText editText;
    private RatingBar ratingBar;
    private SendCommentAdapter mAdapter;
    private LinearLayout layout_radio;
    private RadioButton radioButton;
    /**
     * Order received under the "bean" key; validate writes the order text and stars into it, and
     * its goods list is sent as the per-product reviews.
     */
    private OrdeManagerBean mBean;
    private TextView tv_send;
    /**
     * Stays null until getGoodDetail succeeds, so the phone button does nothing before then.
     */
    private ResponsePeiHuoBean responsePeiHuoBean;
    private SparseArray<Bitmap> mImgDatas;//用户点击的已拍摄的图片
    /**
     * Position and bean of the good whose add button was tapped last; onActivityResult attaches
     * the captured photo to this good.
     */
    private int currentIndex;
    private OrderManagerGoodBean currentGoodBean;

    /**
     * Uploaded object names keyed by list position; only the handler writes to it, apart from the
     * clear before each upload round.
     */
    private SparseArray<String> ossUrls;

    @Override
    public int bindLayout() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected void initParms(Bundle parms) {
        if(parms!=null){
            mBean=(OrdeManagerBean) parms.getSerializable("bean");
        }
    }

    @Override
    public void initView(View view) {
        layout_topbar=$(R.id.send_comment_topbar);
        mListView=$(R.id.send_comment_listview);
        img_head=$(R.id.send_comment_img_head);
        tv_name=$(R.id.send_comment_name);
        img_phone=$(R.id.send_comment_phone);
        editText=$(R.id.send_comment_et);
        ratingBar=$(R.id.send_comment_point);
        layout_radio=$(R.id.send_comment_radiolayout);
        radioButton=$(R.id.send_comment_radioimg);
        tv_send=$(R.id.send_comment_submit);

        // A click anywhere on the top bar closes the screen.
        layout_topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_topbar.setTopbarTitle("评价晒单");
        mImgDatas = new SparseArray<>();
        ossUrls=new SparseArray<>();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.send_comment_phone:
                if(responsePeiHuoBean!=null)PromptUtils.showPhoneDialog(this, responsePeiHuoBean.getShouji());
                break;
            case R.id.send_comment_radiolayout:
                // A RadioButton cannot uncheck itself on a click, so tapping the surrounding
                // layout flips it in both directions.
                if(radioButton.isChecked()){
                    radioButton.setChecked(false);
                }else{
                    radioButton.setChecked(true);
                }
                break;
            case R.id.send_comment_submit:
                if(validate()){
                    PromptUtils.showConfrimDialog(this, "确定提交吗?", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Without photos the review is posted at once; otherwise onSubmit runs
                            // from the handler after the last upload succeeds.
                            if(mImgDatas.size()==0){
                                onSubmit();
                            }else{
                                startUploadImg();
                            }
                        }
                    });
                }else{
                    // The same toast covers every failed check: a good without a review, empty
                    // order text, or zero stars.
                    showToast("评论内容不能为空");
                }
                break;
        }
    }

    //校验
    private boolean validate() {
        // All checks run, without returning early. The order text and stars are stored in mBean as
        // a side effect, so text "ok" with 0 stars saves the text but returns false.
        boolean flag = true;
        List<OrderManagerGoodBean> list=mBean.getPifa_lc_list_ddg();
        for (OrderManagerGoodBean bean:list){
            if(StringUtil.isEmpty(bean.getPingjia())){
                flag=false;
            }
        }
        if(StringUtil.isEmpty(editText.getText().toString())){
            flag = false;
        }else{
            mBean.setDingdanpingjia(editText.getText().toString());
            float point = ratingBar.getRating();
            if(point==0){
                flag = false;
            }else{
                mBean.setDingdanxingji(point);
            }
        }
        return flag;
    }

    @Override
    public void doBusiness(Context mContext) {
        // Every good starts with an empty picture list, so the adapter first shows no photos.
        final List<OrderManagerGoodBean> list=mBean.getPifa_lc_list_ddg();
        for (OrderManagerGoodBean bean:list){
            bean.setPicUrls(new ArrayList<String>());
        }
        if(list!=null&&list.size()>0){
            mAdapter=new SendCommentAdapter(SendCommentActivity.this, list);
            mAdapter.setListener(new SendCommentAdapter.OnAddListener() {
                @Override
                public void onAdd(int i) {
                    currentIndex = i;
                    currentGoodBean = list.get(i);
                    forwardPictureView();
                }
            });
            mListView.setAdapter(mAdapter);
        }
        // Runs whether or not the order has goods.
        getGoodDetail();
    }

    @Override
    public void setListener() {
        img_phone.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        layout_radio.setOnClickListener(this);
    }

    /***
     * 拍照
     */

    public  void forwardPictureView() {
        //检测实现内存卡工作状态
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            try {
                // With EXTRA_OUTPUT the camera writes the full image to the given file, and the
                // result Intent is not read; the path is remembered in mCurrentImgUrl.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//android.media.action.IMAGE_CAPTURE
                File f = new File(getPhotopath());
                Uri u = Uri.fromFile(f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                Log.i("TAG", String.valueOf(e.getMessage()));
                Toast.makeText(SendCommentActivity.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(SendCommentActivity.this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }
    private String mCurrentImgUrl;// 当前选择的照片路径
    /**
     * Built once per screen from the year. It is both the OSS key prefix and the mulu sent with
     * each picture, so the server receives the directory and the file name separately.
     */
    protected String mCurrentMulu = "stkd"+ DateUtil.getYear();// 当前选择的照片的所在目录oss专用

    //为本地相册目录
    private String getPhotopath() {
        String pathUrl;
        if (Environment.isExternalStorageEmulated()) {
            pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
        } else{
            pathUrl =getExternalFilesDir(null) + "/mymy/";
        }
        Log.i("TAG", "file----"+pathUrl);
        // The file name is the MD5 of the current time plus .jpg, so each capture writes to a new
        // file.
        String imageName =StringUtil.getMD5String(DateUtil.getTime())+".jpg";
        File file = new File(pathUrl);
        // A failed mkdirs only shows a toast; the path is still returned and used.
        if (!file.exists()) {
            boolean result=file.mkdirs();
            if(!result) {
                ToastUtil.showCenterToast(SendCommentActivity.this, "创建失败,请开启存储权限!");
            }
        }
        String fileName = pathUrl + imageName;
        // The capture result reads this field, so it must be set before the camera starts.
        mCurrentImgUrl = fileName;
        return fileName;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked before the request code; only RESULT_OK with request 1
        // handles a photo.
        if (resultCode == 200) {

        } else if (resultCode == 1) {
        }else if(resultCode == RESULT_OK){

            if(requestCode == 1){
                // Decodes within 800x480 to limit memory, then scales with FIT to at most 800x480.
                Bitmap bMap = ImageUtil.decodeFile(mCurrentImgUrl, 800, 480,
                        ImageUtil.ScalingLogic.FIT);
                Bitmap bMapScale = ImageUtil.createScaledBitmap(bMap, 800, 480,
                        ImageUtil.ScalingLogic.FIT);
                //添加到列表用于显示
                List<String> list=new ArrayList<String>();
                list.add(mCurrentImgUrl);
                currentGoodBean.setPicUrls(list);
                mAdapter.notifyDataSetChanged();
                mImgDatas.put(currentIndex, bMapScale);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this screen: its file and the good it is for are kept.
        outState.putString("mCurrentImgUrl", mCurrentImgUrl);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentImgUrl = savedInstanceState.getString("mCurrentImgUrl");
        currentIndex = savedInstanceState.getInt("currentIndex");
        // The good is re-pointed only when a capture path was saved, so a camera result arriving
        // after recreation still finds its good.
        if (mCurrentImgUrl != null) {
            currentGoodBean = mBean.getPifa_lc_list_ddg().get(currentIndex);
        }
    }
    /**
     * 上传图片到阿里云
     * */
    protected void startUploadImg() {
        // The dialog stays open until the handler closes it on failure or onSubmit's request
        // finishes.
        PromptUtils.showCenterProgressDialog(this);
        // The handler counts this round's names only.
        ossUrls.clear();
        /**
         * 逐张上传商品图片
         */
        for (int i = 0; i < mImgDatas.size(); i++) {
            // Keys are list positions and can have gaps: photos on goods 0 and 2 give keys 0 and 2
            // at i 0 and 1.
            final int key = mImgDatas.keyAt(i);
            // 得到bitmap对象
            final Bitmap bitmap = mImgDatas.get(key);
            final int index=key;
            if (bitmap != null) {
                // 开启线程进行图片上传
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The key is hashed along with the time, so threads started within the
                        // same time value still get different names.
                        String	imgName = StringUtil.getMD5String(key+DateUtil.getTime())+".png";
                        byte[] b = ImageUtils.bitmap2Bytes(bitmap);
                        // 上传图片
                        uploadImageToOSS(b,imgName,index);
                    }
                }).start();
            }
        }
    }
    protected void uploadImageToOSS(byte[] b,String url,int index) {
        OSSService ossService = mApplication.getOssService();
        OSSBucket bucket = ossService.getOssBucket("sttx");
        // The object key is mCurrentMulu plus "/" plus the name; only the name travels on to
        // ossUrls.
        OSSData ossData = ossService.getOssData(bucket, mCurrentMulu+"/"+url);
        //上传byte[]数据
        ossData.setData(b,"image/png");
        // The callback carries the position and name so the result can be routed back to its good.
        ossData.uploadInBackground(new MySaveCallback(index,url));
    }
    private class MySaveCallback implements SaveCallback {
        int mIndex;
        String mUrl;
        public MySaveCallback(int index,String url){
            mIndex=index;
            mUrl=url;
        }
        @Override
        public void onSuccess(String objectKey) {
            Log.i("TAG", objectKey);
            // The handler keys the name by the same list position as mImgDatas, so onSubmit can
            // match each uploaded name to the i-th good with ossUrls.get(i).
            handler.obtainMessage(0, mIndex, 0, mUrl).sendToTarget();
        }

        @Override
        public void onProgress(String objectKey, int byteCount, int totalSize) {
        }
        @Override
        public void onFailure(String objectKey, OSSException e) {
            // A failure reports through message 1. The handler then drops every name collected so
            // far and closes the progress dialog instead of submitting.
            Log.i("TAG", e.toString());
            Message message=new Message();
            message.what=1;
            handler.sendMessage(message);
        }
    }
    /**
     * The upload callbacks post here instead of touching the UI or ossUrls, so the names, dialog,
     * toast and submit all run on the thread that created this handler.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                ossUrls.clear();
                PromptUtils.closeCustomDialog();
                ToastUtil.showCenterToast(SendCommentActivity.this, "图片传送失败，请确保网络通畅");
            }else{
                ossUrls.put(msg.arg1, (String) msg.obj);
                // Completion is judged by count: with photos at keys 0 and 2, onSubmit runs when
                // the second success is stored.
                if(ossUrls.size()==mImgDatas.size()){//全部传送完毕
                    onSubmit();
                }
            }
        }
    };
    /**
     * 获取配货员信息
     * */
    private void getGoodDetail() {
        String url = Constant.BASE_URL+Constant.SHFFIX_SIX+"oper=getpeihuoyuaninfo";
        // The request body carries only the order's guid_lc.
        OrderManagerGoodBean sendBean=new OrderManagerGoodBean();
        sendBean.setGuid_lc(mBean.getGuid_lc());
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(sendBean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        // On success the returned name is shown; the phone number is read later
                        // from this bean by the phone button.
                        responsePeiHuoBean=JsonUtils.fromJson(vo.getObj(),ResponsePeiHuoBean.class);
                        tv_name.setText(responsePeiHuoBean.getName());
                    } else {
                        ToastUtil.showCenterToast(SendCommentActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(SendCommentActivity.this, "网络异常");
                }
            }
        });
    }


    /**
     * 提交评论
     * */
    private void onSubmit() {
        String url = Constant.BASE_URL+Constant.SHFFIX_SEVEN+"oper=Submitpingjia";
        // On the upload path the upload dialog is still open when this is called; both responses
        // close the dialog.
        PromptUtils.showCenterProgressDialog(this);
        List<OrderManagerGoodBean> list=mBean.getPifa_lc_list_ddg();
        for (int i=0;i<list.size();i++){
            // SparseArray.get returns null for a position without a photo, so those goods keep no
            // piclst.
            if(!StringUtil.isEmpty(ossUrls.get(i))){//不为空，证明有图片添加进去
                OrderManagerGoodBean goodBean=list.get(i);
                // Each good with a photo gets a one-element list, with width and height sent as
                // "0".
                List<GoodPicBean>goodPicBeans=new ArrayList<GoodPicBean>();
                GoodPicBean goodPicBean=new GoodPicBean();
                goodPicBean.setMulu(mCurrentMulu);
                goodPicBean.setFilename(ossUrls.get(i));
                goodPicBean.setWidth("0");
                goodPicBean.setHeight("0");
                goodPicBeans.add(goodPicBean);
                goodBean.setPiclst(goodPicBeans);
            }
        }
        RequestSendCommentBean bean=new RequestSendCommentBean();
        bean.setGuid_lc(mBean.getGuid_lc());
        bean.setDingdanpingjia(mBean.getDingdanpingjia());
        bean.setDingdanxingji(mBean.getDingdanxingji());
        // The goods list itself is sent, so each good's review and piclst go into the request.
        bean.setProductpingjialst(mBean.getPifa_lc_list_ddg());
        // Checked sends 0 and unchecked sends 1.
        if(radioButton.isChecked())bean.setNimingpingjia(0);
        else bean.setNimingpingjia(1);
        Log.i("TAG", JsonUtils.toJson(bean));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                PromptUtils.closeCustomDialog();
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        // The review screen closes and the success screen opens in its place.
                        finish();
                        startActivity(new Intent(SendCommentActivity.this, CommentSuccessActivity.class));
                    } else {
                        ToastUtil.showCenterToast(SendCommentActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(SendCommentActivity.this, "网络异常");
                }
            }
        });
    }
}
