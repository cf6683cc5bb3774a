/*
 * Shows the creation details of one IOU, loaded from the server, in the layout and views that
 * IOUDetailActivity sets up. initParms reads the id from the extras, doBusiness runs the base
 * setup (the back button), sets the title and requests the detail. The response callback fills the
 * time, shop, amount and creator fields and shows a one-row list built from the same data.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.business.adapter.IouDetailAdapter;
import com.business.bean.IouBean;
import com.business.bean.RequestBaseBean;
import com.business.bean.ResponseIouDetailBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.vo.ResponseBaseVO;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: IOUAddDetailActivity 
 * @Description: 欠条弹框
 *
 */
public class IOUAddDetailActivity extends IOUDetailActivity {

	
	/**
	 * IOU id from the "id" extra; it stays null when no bundle comes in, and is then sent as null.
	 */
	private String guid;
	
	
	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void doBusiness(Context mContext) {
		// Keeps the base setup, which makes the top bar's left button close the screen.
		super.doBusiness(mContext);
		
		layout_topbar.setTopbarTitle("欠条创建信息");
		
		onGetDetail(guid);
	}

	@Override
	public void setListener() {

	}

	@Override
	protected void initParms(Bundle parms) {
		if ( null != parms) {
			guid = parms.getString("id");
		}
	}
	
	/**
	 * Shows a progress dialog, posts the id as JSON to the getqiantiaomx operation, and closes the
	 * dialog in both the error and the response callback.
	 */
	public void onGetDetail(String guid){
    	PromptUtils.showCenterProgressDialog(IOUAddDetailActivity.this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getqiantiaomx";
		RequestBaseBean requestBaseBean = new RequestBaseBean();
		requestBaseBean.setGuid_qiantiao(guid);
		Log.i("TAG",JsonUtils.toJson(requestBaseBean));
		
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestBaseBean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				showToast("网络异常");
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG","iou----"+response);
				PromptUtils.closeCustomDialog();
				
				// A parse failure or any exception while filling the views shows the same network
				// toast as a failed request.
				try {
					ResponseBaseVO baseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
					if (baseVO.isOk()) {
						// The obj field is itself JSON and is parsed a second time into the detail
						// bean.
						ResponseIouDetailBean iouDetailBean = JsonUtils.fromJson(baseVO.getObj(), ResponseIouDetailBean.class);
						tv_time.setText("创建时间: "+iouDetailBean.getCreatetime());
						tv_dianming.setText(iouDetailBean.getDianming());
						tv_price.setText(StringUtil.save2Point(iouDetailBean.getQiantiaojine()));
						tv_opener.setText(iouDetailBean.getChuangjianren());
						
						// The detail is copied into one IouBean so that the list adapter shows a
						// single row with the amount, time and file fields.
						IouBean bean = new IouBean();
						bean.setQiantiaojine(iouDetailBean.getQiantiaojine());
						bean.setCreatetime(iouDetailBean.getCreatetime());
						bean.setMulu(iouDetailBean.getMulu());
						bean.setFile_name(iouDetailBean.getFile_name());
						
						List<IouBean> mDatas = new ArrayList<>();
						mDatas.add(bean);
						
						mListView.setAdapter(new IouDetailAdapter(IOUAddDetailActivity.this, mDatas));
					}else {
						showToast(baseVO.getMsg());
					}
				} catch (Exception e) {
					showToast("网络异常");
				}
				
			}
		});
    }

}
