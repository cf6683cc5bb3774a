/*
 * Shows a feedback conversation for one service id and lets the user post new feedback to it. The
 * id comes from the start bundle under "id" and is sent with both requests. doBusiness creates the
 * list, binds it to the adapter and loads messages through onGetData. The send button goes through
 * widgetClick to onSend, and a successful send calls onGetData again, so the list is always
 * reloaded from the server. mDatas is the one list the adapter holds, so it is refilled in place
 * and never replaced.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.business.adapter.ChatAdapter;
import com.business.bean.ChatBean;
import com.business.bean.RequestBaseBean;
import com.business.bean.RequestFeedbackBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.view.MsgListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseCommonActivity {
  /**
   * Backing list handed to mAdapter in doBusiness; it is only cleared and refilled, so the adapter
   * sees new rows after notifyDataSetChanged.
   */
  private   List<ChatBean> mDatas ;
  private  EditText editText;
  private  Button   btn_send;
  private  MsgListView mListView;
  private ChatAdapter mAdapter;
  /**
   * Service id read in initParms; it stays null when no bundle is passed, and is then given as
   * null to setGuid_service in both requests.
   */
  private String guid;
  private TopBarLayout  layout_topBar;
  
  @Override
  public int bindLayout() {
    return R.layout.activity_chat;
  }
  @Override
  protected void initParms(Bundle parms) {
    if(parms != null){
      guid   = parms.getString("id");
    }
  }
  
  @Override
  public void initView(View view) {
    layout_topBar     =  $(R.id.chat_topbar);
    editText          =  $(R.id.chat_edittext);
    btn_send          =  $(R.id.chat_send_button);
    mListView         =  $(R.id.chat_listview);
    layout_topBar.setTopbarTitle("信息反馈中心");
  }
  

  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
    case R.id.chat_send_button:
      // Empty input stops here, so onSend never runs for an empty message; StringUtil decides what
      // counts as empty.
      if(StringUtil.isEmpty(editText.getText().toString())){
        showToast("请输入发表的内容");
        return;
      }
      onSend();
      break;

    default:
      break;
    }
 
  }

  @Override
  public void setListener() {
    //返回
    layout_topBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    btn_send.setOnClickListener(this);
    //点击listview时，隐藏软件盘
    mListView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks after the keyboard is hidden.
        return false;
      }
    });
  }

  @Override
  public void doBusiness(Context mContext) {
   // The list and adapter must exist before onGetData runs, because its callback writes into
   // mDatas and notifies mAdapter.
   mDatas  = new ArrayList<ChatBean>();
   mAdapter   = new  ChatAdapter(ChatActivity.this, mDatas);
   mListView.setAdapter(mAdapter);
   mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       
      }
    });
   onGetData();
  }
  
  private void onGetData(){
    String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getpifaservicelist";
    RequestBaseBean requestBaseBean = new  RequestBaseBean();
    requestBaseBean.setGuid_service(guid);
    OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestBaseBean), new  OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {
        showToast("网络异常");
      }
      @Override
      public void onResponse(String response) {
        Log.i("TAG", response);
        try{
            // Any exception while parsing or converting the reply ends in the catch below and
            // shows the same toast as a transport error.
            ResponseBaseVO baseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
          if(baseVO.isOk()){
                List<ChatBean> list = JsonUtils.fromJsonList(baseVO.getObj(), ChatBean.class);
                    // Each item gets its type from getXinggming: an empty value gives type 0 and
                    // any other value gives type 1, so a message with an empty getXinggming
                    // becomes type 0.
                    for(ChatBean item : list){
                      if(StringUtil.isEmpty(item.getXinggming())){
                        item.setType(0);
                      }else{
                        item.setType(1);
                      }
                    }
                 // Clear and addAll instead of assigning a new list, since the adapter keeps the
                 // list reference it was given in doBusiness.
                 mDatas.clear();
                 mDatas.addAll(list);
                 mAdapter.notifyDataSetChanged();
          }else{
            showToast("网络异常");
          }
        }catch(Exception e){
          showToast("网络异常");
        }
      }
    });
  }
  
  
  /**
   * 发表信息反馈
   */
  private void onSend(){
    // The progress dialog opened here is closed in both onError and onResponse, so each path must
    // keep its closeCustomDialog call.
    PromptUtils.showCenterProgressDialog(this);
    String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=sendmsgfankui";
    RequestFeedbackBean requestBaseBean = new RequestFeedbackBean();
    requestBaseBean.setGuid_user(mApplication.getUserId_2());
    requestBaseBean.setGuid_service(guid);
    // The message text is read when sending, and the location fields are whatever mApplication
    // holds at that moment.
    requestBaseBean.setFankuineirong(editText.getText().toString());
    requestBaseBean.setBaidux(String.valueOf(mApplication.getLongitude()));
    requestBaseBean.setBaiduy(String.valueOf(mApplication.getLatitude()));
    requestBaseBean.setShengfen(mApplication.getLocationProvince());
    requestBaseBean.setChengshi(mApplication.getLoactionCity());
    requestBaseBean.setQuyu(mApplication.getLocationDistrict());
    requestBaseBean.setAppname("示例商城");
    OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestBaseBean), new  OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {
        showToast("网络异常");
        PromptUtils.closeCustomDialog();
      }
      @Override
      public void onResponse(String response) {
        Log.i("TAG", response);
        // The dialog is closed before parsing, so it goes away even when the reply cannot be
        // parsed.
        PromptUtils.closeCustomDialog();
        try{
            ResponseBaseVO baseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
         // The input is cleared once the reply parses, whether or not the server accepted it; if
         // parsing throws, this line is skipped and the typed text stays.
         editText.setText("");
          // On success the whole list is fetched again rather than appending the sent message
          // locally.
          if(baseVO.isOk()){
                 //刷新页面
                 onGetData();
          }else{
            // A refused send shows the server's own message.
            showToast(baseVO.getMsg());
          }
        }catch(Exception e){
          showToast("网络异常");
        }
      }
    });
  }
}
