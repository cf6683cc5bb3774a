/*
 * Shows a pull-to-refresh, scroll-paged feed from the get_blq_list endpoint, keeping its own
 * paging state rather than using the shared base class. onCreateView loads the face data, builds
 * the views and adapter, then posts the first load. The refresh listener and the scroll listener
 * both lead into getBaoLiaoQuan, which clears the list on page 1 and appends each reply. The
 * scroll listener and the network callbacks share pageIndex, isLoading and isEnd, so only one
 * request runs at a time and paging stops at the last page.
 */
package com.business.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.business.adapter.BaoLiaoAdapter;
import com.business.application.AppContext;
import com.business.bean.BLQOuterBean;
import com.business.bean.FaceBean;
import com.business.bean.RequestSearchBean;
import com.business.bean.ResponseBLQVO;
import com.business.ui.activity.HomeActivity;
import com.business.util.Constants;
import com.business.util.FileUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.view.HomeTopbarLayout;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaoLiaoQuanFragment extends Fragment{


    private HomeTopbarLayout topBarLayout;
    private ListView mListView;//爆料圈列表
    private SwipeRefreshLayout refreshLayout;//刷新布局
    private View mInfoTip;
    private Typeface mTypeface;

    /**
     * Passed to the adapter as its source flag.
     */
    private String fromFlag = "爆料圈" ;

    private AppContext appContext;

    private BaoLiaoAdapter adapter ;
    private List<BLQOuterBean> datas ;
    private List<FaceBean> faceBeans ;

    private int pageSize = 20;//每页20条数据
    private int pageIndex = 1 ; //当前页

    /**
     * Starts true so that scrolling during the first load cannot request page 2. The first reply
     * or error clears it.
     */
    private boolean isLoading = true ;
    /**
     * Set once a page comes back shorter than pageSize or empty. It is reset only when page 1 is
     * requested.
     */
    private boolean isEnd = false ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View categoryView = inflater.inflate(R.layout.fragment_baoliaoquan,container,false);
        appContext = (AppContext) getActivity().getApplication();
        mTypeface = appContext.getTypeface();
        // Must run before initView, because the adapter is built with faceBeans. If the asset
        // fails to load, the adapter gets null.
        initFaceBeans();
        initView(categoryView);
        initEvent();
        // Posted to the view's queue, so the spinner and the first request start after this method
        // has returned the view.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                getBaoLiaoQuan(pageIndex);
            }
        });
        return categoryView;
    }

    private void initView(View view) {
        topBarLayout = (HomeTopbarLayout) view.findViewById(R.id.blq_topbar);
        mListView = (ListView) view.findViewById(R.id.blq_listview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.blq_refreshlayout);
        mInfoTip = topBarLayout.getInfoTip();
        topBarLayout.getAddressTv().setText("爆料圈");
        topBarLayout.getAddressTv().setTypeface(mTypeface);
        topBarLayout.getAddressTv().setOnClickListener(null);
        topBarLayout.setNavState(View.GONE);
        //列表适配器
        datas = new ArrayList<>();
        adapter = new BaoLiaoAdapter(getActivity(),datas,faceBeans,mTypeface,fromFlag);
        mListView.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
        refreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
    }

    private void initEvent() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1, and getBaoLiaoQuan then clears the list and isEnd.
                pageIndex = 1 ;
                getBaoLiaoQuan(pageIndex);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when at most 4 rows remain from the first visible one. With
                // 20 rows and row 16 at the top, 20 - 16 = 4 triggers the next page, unless a
                // refresh, a running load or the end blocks it.
                if(!refreshLayout.isRefreshing() && totalItemCount - firstVisibleItem <=4 && !isLoading && !isEnd){
                    pageIndex++;
                    isLoading = true;
                    getBaoLiaoQuan(pageIndex);
                }
            }
        });
    }

    private void getBaoLiaoQuan(final int index) {

        // Page 1 empties the adapter before the request, so a refresh does not append to the old
        // rows.
        if(index == 1){
            isEnd = false;
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        String url = Constants.DEFAULT_URL + Constants.SUFFIX_ONE + "oper=get_blq_list";
        RequestSearchBean bean = new RequestSearchBean();
        bean.setPage_index(String.valueOf(index));
        bean.setPage_number(String.valueOf(pageSize));
        bean.setGuid_user(((AppContext)getActivity().getApplicationContext()).getUserId_2());

        Log.i("TAG" , url +"---" + JsonUtils.toJson(bean));

        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Cleared on failure, and a failed next page taken back, so a later
                        // scroll asks for that page again.
                        isLoading = false ;
                        if(index > 1 && index == pageIndex){
                            pageIndex--;
                        }
                        Toast.makeText(getActivity(),"网络异常",Toast.LENGTH_LONG).show();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("TAG" ,result);
                        isLoading = false ;
                        refreshLayout.setRefreshing(false);
                        try {
                            ResponseBLQVO vo = JsonUtils.fromJson(result,ResponseBLQVO.class);
                            if(vo.isOk()){
                                if(vo.getObj() != null ){
                                    List<BLQOuterBean> list = vo.getObj().getList();
                                    datas.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    // The host must be a HomeActivity. On page 1 its tip image is
                                    // hidden, and a failed cast ends in the catch below.
                                    if(index == 1){
                                        ((HomeActivity)getActivity()).setBlqTipImg(View.GONE);
                                    }
                                    if(list != null){
                                        if(list.size()>0){
                                            if(index == 1){
                                                // The first item's create time on page 1 is stored
                                                // in the application context through setBlqTime.
                                                String time = list.get(0).getCreatetime();
                                                appContext.setBlqTime(time);
                                            }
                                            // Any size other than pageSize ends paging: 20 items
                                            // continue, while 13 items end it. An empty list also
                                            // ends it.
                                            if(list.size() != pageSize){
                                                isEnd = true;
                                            }
                                        }else{
                                            isEnd = true;
                                        }
                                    }
                                }
                            }else{
                                // A non-ok reply only shows the server's message. isLoading and
                                // the spinner were already cleared above.
                                ToastUtil.showCenterToast(getContext(),vo.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterToast(getContext(),"网络异常");
                        }
                    }
                }
        );

    }


    /**
     * Reads face.json from the assets and parses it into a FaceBean list. Any failure is only
     * logged, which leaves faceBeans null.
     */
    private void initFaceBeans(){
        try {
            String data = FileUtil.readStringFromInputStream(getActivity().getAssets().open("face.json"));
            faceBeans = JsonUtils.fromJsonList(data,FaceBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch ( Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the top-bar tip view. It is valid only after onCreateView, which sets mInfoTip.
     */
    public void showInfoTip(){
        mInfoTip.setVisibility(View.VISIBLE);
    }

    public void hideInfoTip(){
        mInfoTip.setVisibility(View.GONE);
    }
}
