/*
 * Shows the customer's saved products as a paged, pull-to-refresh list and lets them remove
 * entries in bulk. Loading runs through the base list activity: onGetData posts the page request,
 * and onSuccess turns the reply into GoodBean rows, builds each image URL, then replaces or
 * appends to the shared mData list behind CollectionListAdapter. The top-bar right button toggles
 * an edit mode that expands every row and shows the bottom bar. There, a select-all toggle and the
 * adapter's change callback keep the radio image in step with the rows' checked flags. Removing
 * calls inflateIds first, which fills mInflateData; onCancel then posts the ids and drops those
 * rows on success.
 */
package com.business.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.business.adapter.CollectionListAdapter;
import com.business.bean.GoodBean;
import com.business.bean.RequestCollectionBean;
import com.business.bean.RequestSearchPageBean;
import com.business.ui.dialog.ConfirmDialog;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.RadioImageView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class CollectionActivity extends BasePageListActivity {

    private LinearLayout layout_radiobutton, layout_bottom;

    private TopBarLayout layout_topbar;

    private RadioImageView radioButton;

    private Button btn_cancel;

    /**
     * Edit-mode flag, flipped only by the top-bar right button; it decides whether rows are
     * expanded and whether the bottom bar is visible.
     */
    private boolean isEdit = false;

    private List<GoodBean> mData;

    private CollectionListAdapter mAdapter;

    /**
     * Rows picked for removal. Each inflateIds call rebuilds it, and onCancel's success callback
     * reads it, so it holds the selection as it was when the remove button was pressed.
     */
    private List<GoodBean> mInflateData; // 要取消的

    @Override
    public int bindLayout() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = (SwipeRefreshLayout) $(R.id.collection_refreshlayout);
        layout_topbar = (TopBarLayout) $(R.id.collection_topbar);
        layout_radiobutton = (LinearLayout) $(R.id.collection_radiolayout);
        radioButton = (RadioImageView) $(R.id.collection_radioimg);
        btn_cancel = (Button) $(R.id.collection_cancel);
        layout_bottom = (LinearLayout) $(R.id.collection_bottom_layout);
        initRefresh();
        mListView = (ListView) $(R.id.collection_listview);
        layout_topbar.setTopbarTitle("我的收藏");
        layout_topbar.setTopbarRightTv("编辑");
        layout_topbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches set every row's expand flag to the new mode and refresh the
                // adapter so the rows redraw. Leaving edit mode does not clear the rows' checked
                // flags.
                if (isEdit) {
                    isEdit = false;
                    layout_topbar.setTopbarRightTv("编辑");
                    layout_bottom.setVisibility(View.GONE);
                    for (GoodBean goodBean : mData) {
                        goodBean.setExpand(false);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    layout_topbar.setTopbarRightTv("完成");
                    layout_bottom.setVisibility(View.VISIBLE);
                    for (GoodBean goodBean : mData) {
                        goodBean.setExpand(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        layout_topbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.collection_radiolayout:// 全选
                // Select-all is a toggle driven by the radio image's current state: if checked,
                // every row is unchecked; if unchecked, every row is checked. The image is then
                // set to match.
                boolean flag = radioButton.getChecked();
                if (flag) {
                    for (GoodBean goodBean : mData) {
                        goodBean.setChecked(false);
                    }
                    radioButton.setChecked(false);
                } else {
                    for (GoodBean goodBean : mData) {
                        goodBean.setChecked(true);
                    }
                    radioButton.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.collection_cancel:// 取消收藏
                // An empty string means no row was checked, so the confirm dialog is skipped and
                // no request is sent.
                final String ids = inflateIds();
                if (StringUtil.isEmpty(ids)) {
                    showToast("请选择要取消收藏的产品");
                } else {
                    PromptUtils.showConfrimDialog(this, "确定取消收藏吗?",
                            new ConfirmDialog.OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    onCancel(ids);
                                }
                            });
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        // mData is created once here and afterwards only cleared, appended to or trimmed, never
        // reassigned, so the adapter and every callback work on the same list.
        mData = new ArrayList<GoodBean>();
        mAdapter = new CollectionListAdapter(CollectionActivity.this, mData);
        mAdapter.setOnAddListener(new CollectionListAdapter.OnAddListener() {

            @Override
            public void onAdd(GoodBean bean) {
                onGetUnitTask(bean);
            }
        });
        mAdapter.setListener(new CollectionListAdapter.OnChangeListener() {

            @Override
            public void onChange() {
                // Recounts the checked rows after each adapter change, and the radio image is
                // checked only when every row is: 3 of 3 checked gives checked, 2 of 3 gives
                // unchecked. An empty list also counts as all checked, since 0 equals 0.
                int k = 0;
                for (GoodBean goodBean : mData) {
                    if (goodBean.isChecked()) {
                        k++;
                    }
                }
                if (k == mData.size()) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // Called last, after mData and mAdapter exist, because onSuccess writes into both.
        showRefresh();
    }

    @Override
    public void setListener() {
        layout_radiobutton.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Request body for one page of this customer's saved products; page index and size are read
     * from the base-class fields at call time.
     */
    private Object createParams() {
        RequestSearchPageBean bean = new RequestSearchPageBean();
        bean.setGuid_customer(mApplication.getUserId_2());
        bean.setPageIndex(mPageIndex);
        bean.setPageSize(mPageSize);
        return bean;
    }

    @Override
    public void onSearch() {

    }

    @Override
    public void onGetData() {
        super.onGetData();
        String url = Constant.BASE_URL + Constant.SHFFIX_SIX
                + "oper=getcustomershoucang";
        onGetDataTask(url, createParams());
    }

    @Override
    protected void onSuccess(String result) {
        List<GoodBean> lsits = JsonUtils.fromJsonList(result, GoodBean.class);
        // Each item's image URL uses only the first entry of its picture list: its directory, then
        // its file name, then a fixed suffix. An item without pictures keeps no image URL.
        for (int i = 0; i < lsits.size(); i++) {
            GoodBean goodBean = lsits.get(i);
            if (goodBean.getProductpiclst() == null || goodBean.getProductpiclst().size() == 0) {
                continue;
            }
            String url = "http://cdn.shop.example/"
                    + goodBean.getProductpiclst().get(0).getMulu() + "/"
                    + goodBean.getProductpiclst().get(0).getFilename()
                    + "@150h_150w_1e_1c";
            goodBean.setImageUrl(url);
        }
        // Page 1 replaces the rows and attaches the scroll listener; any later page appends to
        // what is already shown.
        if (mPageIndex == 1) {
            mData.clear();
            mListView.setOnScrollListener(this);
        }
        Log.i("TAG", lsits.size() + "-----");
        mData.addAll(lsits);
        mAdapter.notifyDataSetChanged();
        // A short page marks the end. With a page size of 10, a reply of 7 items sets isBottom,
        // while exactly 10 leaves paging open.
        if (lsits.size() < mPageSize) {
            isBottom = true;
        }
    }

    /**
     * Relies on inflateIds having just filled mInflateData. The progress dialog opened here is
     * closed on both error and response.
     */
    private void onCancel(String ids) {
        PromptUtils.showCenterProgressDialog(this);
        String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN
                + "oper=quxiaoshoucang";
        RequestCollectionBean bean = new RequestCollectionBean();
        bean.setGuid_productlst(ids);
        bean.setGuid_customer(mApplication.getUserId_2());
        Log.i("TAG", JsonUtils.toJson(bean));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        PromptUtils.closeCustomDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("TAG", response);
                        PromptUtils.closeCustomDialog();
                        try {
                            ResponseVO responseVO = JsonUtils.fromJson(
                                    response, ResponseVO.class);
                            // Rows are removed locally only when the server reports success;
                            // otherwise the server message is toasted and the list is left as is.
                            // A reply that fails to parse shows the network-error toast.
                            if (responseVO.getOk()) {
                                mData.removeAll(mInflateData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showCenterToast(CollectionActivity.this,
                                        responseVO.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterToast(CollectionActivity.this, "网络异常");
                        }
                    }
                });
    }

    /**
     * Collects the checked rows into mInflateData and joins their product guids, each wrapped in
     * single quotes and separated by commas: checked guids a1 and b2 give 'a1','b2'. With no rows
     * checked it returns an empty string.
     */
    private String inflateIds() {
        StringBuilder sb = new StringBuilder();
        mInflateData = new ArrayList<GoodBean>();
        for (GoodBean goodBean : mData) {
            if (goodBean.isChecked()) {
                mInflateData.add(goodBean);
            }
        }
        for (int i = 0; i < mInflateData.size(); i++) {
            if (i == 0) {
                sb.append("'" + mInflateData.get(i).getGuid_product() + "'");
            } else {
                sb.append(",'" + mInflateData.get(i).getGuid_product() + "'");
            }

        }
        return sb.toString();
    }
}
