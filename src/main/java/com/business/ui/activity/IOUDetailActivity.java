/*
 * Base IOU detail screen: it binds activity_iou_detail, looks up its views into protected fields
 * for subclasses, and in doBusiness makes the top bar's left button finish the activity. It loads
 * no data itself; a subclass such as IOUAddDetailActivity fills the fields.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.business.bean.IouBean;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 
 * @ClassName: IOUDetailActivity 
 * @Description: 欠条详情弹框
 *
 */
public class IOUDetailActivity extends BaseCommonActivity {

	/**
	 * Protected so subclasses can fill them; each is null until initView has run.
	 */
	protected TopBarLayout layout_topbar;
	protected TextView tv_time,tv_title,tv_dianming,tv_price,tv_reason,tv_opener;
	protected ListView mListView;
	protected TextView tv_add_tip,tv_pay_tip;
	protected ImageView img_finish;
	protected TextView tv_title_one,tv_title_two,tv_title_three,tv_title_four;
	
	
	protected List<IouBean> mDatas;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		// Every id looked up in initView must exist in this layout.
		return R.layout.activity_iou_detail;
	}

	@Override
	public void initView(View view) {
		layout_topbar = $(R.id.iou_detail_topbar);
		tv_time = $(R.id.iou_detail_time);
		tv_title = $(R.id.iou_detail_title);
		tv_dianming = $(R.id.iou_detail_dianming);
		tv_price = $(R.id.iou_detail_price);
		tv_reason = $(R.id.iou_detail_reason);
		tv_opener = $(R.id.iou_detail_opener);
		mListView = $(R.id.iou_detail_listview);
		tv_add_tip = $(R.id.iou_detail_add_tip);
		tv_pay_tip = $(R.id.iou_detail_pay_tip);
		img_finish = $(R.id.iou_detail_finish_img);
		
		tv_title_one = $(R.id.iou_detail_title_one);
		tv_title_two = $(R.id.iou_detail_title_two);
		tv_title_three = $(R.id.iou_detail_title_three);
		tv_title_four = $(R.id.iou_detail_title_four);
	}

	@Override
	public void widgetClick(View v) {

	}

	/**
	 * A subclass that overrides this must call super to keep the back button working, as
	 * IOUAddDetailActivity does.
	 */
	@Override
	public void doBusiness(Context mContext) {
		
		//退出
		layout_topbar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setListener() {

	}

}
