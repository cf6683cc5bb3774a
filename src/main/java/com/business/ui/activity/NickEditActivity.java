/*
 * Lets the user change their nickname. onCreate fills the field from the application's cached
 * UserBean and blocks saving an empty entry. onSave posts the new nickname together with the
 * current sex to the update endpoint. On an ok response it writes the new nickname into that bean
 * and closes the screen; a refused update shows the server's message and keeps the screen open.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.business.bean.RequestUpdateUserBean;
import com.business.bean.UserBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

public class NickEditActivity extends BaseActivity{
	
	private TopBarLayout layout_topBar;
	private Button btn_save;
	private EditText editText;
	/**
	 * Taken from mAppContext in onCreate; it may be null, so each use checks it first.
	 */
	private UserBean mUserBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_edit);
		mUserBean = mAppContext.getmUserBean();
		layout_topBar = (TopBarLayout) $(R.id.nick_edit_topbar);
		editText = (EditText) $(R.id.nick_edittext);
		btn_save = (Button) $(R.id.nick_button);
		layout_topBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topBar.setTopbarTitle("修改昵称");
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isEmpty(editText.getText().toString()))
					ToastUtil.showCenterToast(NickEditActivity.this, "请输入昵称");
				else
					onSave();
			}
		});
		if(mUserBean!=null){
			editText.setText(mUserBean.getNickname());
		}
	}
	
	private void onSave(){
		String url = Constant.BASE_URL+Constant.SHFFIX_SEVEN+"oper=altercustomerinfo";
		RequestUpdateUserBean mRequestUpdateUserBean = new RequestUpdateUserBean();
		mRequestUpdateUserBean.setGuid_customer(mAppContext.getUserId_2());
		mRequestUpdateUserBean.setNickname(editText.getText().toString());
		// The request always carries a sex value: the cached one when present, otherwise an empty
		// string.
		if(mUserBean!=null && !StringUtil.isEmpty(mUserBean.getSex())){
			mRequestUpdateUserBean.setSex(mUserBean.getSex());
		}else{
			mRequestUpdateUserBean.setSex("");
		}
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mRequestUpdateUserBean), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(String str) {
				Log.i("TAG", str);
				// A body that fails to parse, or parses to null, falls into the catch and shows
				// the generic network error toast.
				try {
					ResponseVO vo = JsonUtils.fromJson(str, ResponseVO.class);
					if(vo.getOk()){
						// The nickname is read from the field again when the response arrives, not
						// taken from the request that was sent.
						if(mUserBean!=null)mUserBean.setNickname(editText.getText().toString());
						ToastUtil.showCenterToast(NickEditActivity.this, "修改成功");
						finish();
					}else{
						ToastUtil.showCenterToast(NickEditActivity.this, vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(NickEditActivity.this, "网络异常");
				}
			}
		});
	}

}
