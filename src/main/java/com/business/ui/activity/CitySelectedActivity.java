/*
 * Lets the user pick a city and stores the choice in mAppContext before closing. The city can come
 * from a server-loaded list, a hot-city grid, search results or the located city. onCreate reads
 * an optional unsupported city name, builds views and listeners in initView, then starts
 * onGetCitys, which fills mCityBeans and mHotCityBeans and binds their adapters. Each change in
 * the search box calls filterData, which rebuilds mSearchCityBeans from mCityBeans. The three
 * item-click listeners index mHotCityBeans, mCityBeans and mSearchCityBeans by position, so each
 * list must stay in the same order as the adapter showing it.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.business.adapter.CitySearchAdapter;
import com.business.adapter.HotCityAdapter;
import com.business.adapter.SortAdapter;
import com.business.application.AppContext;
import com.business.bean.CityBean;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PinyinComparator;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.LoadMoreGridView;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseCityVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择界面
 */
public class CitySelectedActivity extends BaseActivity {
  private TopBarLayout mTopBarLayout;
  private TextView     mAreaTv, mLocationTv, mSearchTipTv, mNoOpenCityTv,
      mHotTip;
  private EditText     mEditText;
  private ListView     mSearchListView;
  private LoadMoreGridView mGridView;
  private ScrollListView mListView;
  private ProgressBar  mProgressBar;
  private LinearLayout mLocationLayout;
  private ScrollView   mScrollView;
  /**
   * Null until the city request succeeds; after that it is sorted in place by pinyinComparator and
   * is the same list the main list view shows.
   */
  private List<CityBean> mCityBeans;/*打开的城市列表:包含热门城市*/
  /**
   * Holds up to the first six entries in server order, copied before mCityBeans is sorted.
   */
  private List<CityBean> mHotCityBeans;  /*热门城市列表*/
  /**
   * Reassigned by filterData on every search; the search list's click handler reads it by
   * position.
   */
  private List<CityBean> mSearchCityBeans; /*根据搜索结果得到的城市列表*/
  private PinyinComparator pinyinComparator;//用于城市的排序
  /**
   * Taken from the "cityname" extra; when it is not empty, a notice naming that city is shown.
   */
  private String       mCityName;//定位不在开通的城市范围时使用
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_city_selected);
    mCityName=getIntent().getStringExtra( "cityname");

    pinyinComparator = new PinyinComparator();
    mHotCityBeans = new ArrayList<CityBean>();
    initView();
    // The try only covers starting the request; failures in the asynchronous reply are handled
    // inside its callbacks.
    try {
      onGetCitys();
    } catch (Exception e) {
      ToastUtil.showCenterToast(this, "网络异常");
    }
  }

  private void initView() {
    mTopBarLayout = (TopBarLayout) findViewById(R.id.city_toplayout);
    mAreaTv = (TextView) findViewById(R.id.city_area_tv);
    mLocationTv = (TextView) findViewById(R.id.city_location_tv);
    mSearchListView = (ListView) findViewById(R.id.city_search_listview);
    mLocationLayout = (LinearLayout) findViewById(R.id.location_layout);
    mSearchTipTv = (TextView) findViewById(R.id.city_search_tip);
    mEditText = (EditText) findViewById(R.id.city_edittext);
    mNoOpenCityTv = (TextView) findViewById(R.id.city_noopen_tv);
    mProgressBar = (ProgressBar) findViewById(R.id.city_progressbar);
    mScrollView = (ScrollView) findViewById(R.id.city_scrollview);
    mGridView = (LoadMoreGridView) findViewById(R.id.city_gridview);
    mListView = (ScrollListView) findViewById(R.id.city_listview);
    mHotTip = (TextView) findViewById(R.id.city_hot_tip);
    
    mTopBarLayout.setTextViewStyle(mTypeface);
    mAreaTv.setTypeface(mTypeface);
    mLocationTv.setTypeface(mTypeface);
    mSearchTipTv.setTypeface(mTypeface);
    mEditText.setTypeface(mTypeface);
    mNoOpenCityTv.setTypeface(mTypeface);
    mHotTip.setTypeface(mTypeface);
    
    //定位到的城市显示在界面上
    if (!StringUtil.isEmpty(mAppContext.getLoactionCity()))
      mAreaTv.setText(mAppContext.getLoactionCity());
    
    //定位不在开通的城市范围时显示
    if (StringUtil.isEmpty( mCityName)) {
      mNoOpenCityTv.setVisibility(View.GONE);
    } else {
      mNoOpenCityTv.setVisibility(View.VISIBLE);
      mNoOpenCityTv.setText("[" + mCityName + "] 还未开通订货服务，请选择其他城市!");
    }
    mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    //搜索城市********************************************************************************************
    mEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // An empty query brings back the scroll view and hides both the no-match tip and the
        // search list.
        if (StringUtil.isEmpty(s.toString())) {//输入框中内容为空时，城市列表和热门城市显示
          mScrollView.setVisibility(View.VISIBLE);
          mSearchTipTv.setVisibility(View.GONE);
          mSearchListView.setVisibility(View.GONE);
        } else {
          // Filtering runs on every text change; before the cities have loaded, filterData returns
          // an empty list, so the no-match tip shows.
          List<CityBean> mSearchCityBeanTemp = filterData(s.toString());
          if (mSearchCityBeanTemp.size() == 0) {
            //据输入的内容没有找到符合的城市
            mScrollView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.GONE);
            mSearchTipTv.setVisibility(View.VISIBLE);
          } else {
            //过滤成功后，显示搜索到的城市列表
            mScrollView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
            mSearchTipTv.setVisibility(View.GONE);
            // A new adapter is built on each change, wrapping the same list object filterData just
            // stored in mSearchCityBeans, so click positions line up with it.
            CitySearchAdapter adapter = new CitySearchAdapter(
                CitySelectedActivity.this, mSearchCityBeanTemp);
            mSearchListView.setAdapter(adapter);
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // 选择热门城市********************************************************************************************
    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        //设置当前城市的地址id
        mAppContext.setAddressId(mHotCityBeans.get(position).getGuid_city());
        //设置当前城市的地址名
        mAppContext.setAddressName(mHotCityBeans.get(position).getCityname());
        // setmSwitchFlag(true) is set on each selection path before finish.
        mAppContext.setmSwitchFlag(true);
        finish();
      }
    });
   // 选择城市列表中的城市****************************************************************************************
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // mCityBeans was sorted before SortAdapter was created with it, so the position refers to
        // the sorted order.
        mAppContext.setAddressId(mCityBeans.get(position).getGuid_city());
        mAppContext.setAddressName(mCityBeans.get(position).getCityname());
        mAppContext.setmSwitchFlag(true);
        finish();
      }
    });
//点击搜索到的城市列表中的城市项************************************************************************************************
    mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        mAppContext.setAddressId(mSearchCityBeans.get(position).getGuid_city());
        mAppContext.setAddressName(mSearchCityBeans.get(position)
            .getCityname());
        mAppContext.setmSwitchFlag(true);
        finish();
      }
    });

    //定位发生改变时回调*******************************************
    mAppContext.setCityChangeListener(new AppContext.OnCityChangeListener() {
      @Override
      public void onChange(String addressName) {
        // Keeps the displayed located city in step with later changes reported through
        // mAppContext.
        mAreaTv.setText(addressName);
      }
    });
    //点击定位城市**************************************************************************
    mLocationLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The located city name is read from mAppContext when clicked, not when the screen was
        // built.
        mAppContext.setAddressName(mAppContext.getLoactionCity());
        mAppContext.setmSwitchFlag(true);
        finish();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
  
  /**
   * 根据输入框中的值来过滤数据并更新ListView
   */
  private List<CityBean> filterData(String filterStr) {
    // A fresh list is created on each call, so an adapter built from an earlier call keeps its old
    // list unchanged.
    mSearchCityBeans = new ArrayList<CityBean>();
    
    if (TextUtils.isEmpty(filterStr)) {
      //输入框为空时，搜索到的城市列表为空
      mSearchCityBeans = new ArrayList<CityBean>();
    } else if (mCityBeans != null) {
      mSearchCityBeans.clear();
      for (CityBean sortModel : mCityBeans) {
        String name = sortModel.getCityname();
        // The city name is tested against the lowercased query, while getShouzimu is tested for
        // containing either case and getQuanpin for starting with either case. So "bj" is tried as
        // both "bj" and "BJ".
        String filterStrTemp1 = filterStr.toString().toLowerCase();
        String filterStrTemp2 = filterStr.toString().toUpperCase();
        /*判断输入的字是否在城市名中，用字符串去查询找到指定字符的下标值，若没有匹配的字符，索引值为 -1
           不为-1 时添加到数据源，否则不是该城市*/
        if (name.indexOf(filterStrTemp1) != -1
            || name.startsWith(filterStrTemp1)
            || sortModel.getShouzimu().indexOf(filterStrTemp2) != -1
            || sortModel.getQuanpin().startsWith(filterStrTemp2)
            || sortModel.getShouzimu().indexOf(filterStrTemp1) != -1
            || sortModel.getQuanpin().startsWith(filterStrTemp1)) {
          mSearchCityBeans.add(sortModel);
        }
      }
    }
    // 按拼音排序
    Collections.sort(mSearchCityBeans, pinyinComparator);
    // Matches are ordered with the same comparator as the full list, and the field itself is
    // returned.
    return mSearchCityBeans;
  }

  /**
   * 获取所有城市****************************************************************
   */
  private void onGetCitys() {
    // The bar is hidden on a request error or on a reply whose message equals "ok".
    mProgressBar.setVisibility(View.VISIBLE);
    String url = "http://api.wholesale.example/app.aspx?oper=get_city";
    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

      @Override
      public void onError(Request request, Exception e) {
        mProgressBar.setVisibility(View.GONE);
      }

      @Override
      public void onResponse(String response) {
        try {
          ResponseCityVO vo = JsonUtils.fromJson(response,
              ResponseCityVO.class);
          // Success is signalled by getMsg equal to "ok"; any other message is shown as a toast
          // unchanged.
          if ("ok".equals(vo.getMsg())) {
            mProgressBar.setVisibility(View.GONE);
            mCityBeans = vo.getDt();
            Log.i("TAG", "cities: " + mCityBeans.size());
            // Cleared first so the grid's list holds only this reply's cities.
            mHotCityBeans.clear();
            //设置热门城市，取城市列表的前6项(不足6项时取全部)
            mHotCityBeans.addAll(mCityBeans.subList(0, Math.min(6, mCityBeans.size())));
            HotCityAdapter adapter = new HotCityAdapter(
                CitySelectedActivity.this, mHotCityBeans);
            mGridView.setAdapter(adapter);
            
            //运用集合排序来给城市排序
            Collections.sort(mCityBeans, pinyinComparator);
            SortAdapter mAdapter = new SortAdapter(
                CitySelectedActivity.this, mCityBeans);
            mListView.setAdapter(mAdapter);
          } else {
            ToastUtil.showCenterToast(CitySelectedActivity.this,
                vo.getMsg());
          }
        } catch (Exception e) {
          ToastUtil.showCenterToast(CitySelectedActivity.this, "网络异常");
        }
      }
    });
  }
}
