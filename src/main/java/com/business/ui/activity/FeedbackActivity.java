/*
 * A feedback form: the user types text, and the button validates it and posts it along with the
 * customer id and the location stored on the app. Unlike the other screens, it extends
 * BaseActivity and wires its views directly in onCreate, applying the shared mTypeface to the top
 * bar, text box and button. validate stores the text in content, which onSendFeedback then sends,
 * so validate has to run first. A successful reply toasts the server message and closes the
 * screen; a failed one toasts the message and keeps the form open.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.business.bean.RequestFeedbackBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends BaseActivity {

    private TopBarLayout mTopBarLayout;
    private EditText mEditText;
    private Button mButton;
    /**
     * The feedback text, captured by validate and read by onSendFeedback; it stays null until the
     * first validation.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mTopBarLayout = (TopBarLayout) findViewById(R.id.feedback_topbar);
        mEditText = (EditText) findViewById(R.id.feedback_et);
        mButton = (Button) findViewById(R.id.feedback_button);

        mTopBarLayout.setTextViewStyle(mTypeface);
        mTopBarLayout.setTopbarTitle("意见反馈");
        mEditText.setTypeface(mTypeface);
        mButton.setTypeface(mTypeface);

        mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends only when validate returns true, and that call also refreshes content with
                // the current text.
                if (validate()) {
                    onSendFeedback();
                }
            }
        });
    }

    /**
     * Reads the text box into content and rejects empty input with a centered toast.
     */
    public boolean validate() {
        content = mEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showCenterToast(this, "请输入反馈的内容");
            return false;
        }
        return true;
    }

    private void onSendFeedback() {
        // The progress dialog opened here is closed in both callbacks.
        PromptUtils.showCenterProgressDialog(FeedbackActivity.this);
        String url = Constant.BASE_URL + Constant.SHFFIX_FIVE
                + "oper=addfankuizhuti";
        RequestFeedbackBean bean = new RequestFeedbackBean();
        bean.setGuid_customer(mAppContext.getUserId_2());
        bean.setFankuineirong(content);
        // Longitude and latitude are sent as strings in the baidux and baiduy fields, while
        // province, city and district come from the location stored on the application context.
        bean.setBaidux(String.valueOf(mAppContext.getLongitude()));
        bean.setBaiduy(String.valueOf(mAppContext.getLatitude()));
        bean.setShengfen(mAppContext.getLocationProvince());
        bean.setChengshi(mAppContext.getLoactionCity());
        bean.setQuyu(mAppContext.getLocationDistrict());
        Log.i("TAG", JsonUtils.toJson(bean));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // On error, the exception is logged and the dialog closed, with no message
                        // shown to the user.
                        Log.e("TAG", e.getMessage(), e);
                        PromptUtils.closeCustomDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        PromptUtils.closeCustomDialog();
                        Log.i("TAG", response);
                        try {
                            ResponseVO responseVO = JsonUtils.fromJson(
                                    response, ResponseVO.class);
                            // Both outcomes toast the server message, but only success closes the
                            // screen. A reply that cannot be parsed toasts a network error and
                            // keeps the form open.
                            if (responseVO.getOk()) {
                                ToastUtil.showCenterToast(FeedbackActivity.this,
                                        responseVO.getMsg());
                                finish();
                            } else {
                                ToastUtil.showCenterToast(FeedbackActivity.this,
                                        responseVO.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterToast(FeedbackActivity.this,
                                    "网络异常");
                        }
                    }
                });
    }

}
