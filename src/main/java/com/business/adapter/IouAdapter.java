/*
 * Shows IouBean debt notes as an expandable list in which every group has exactly one child. A
 * group row shows the picture, amount and date, plus a check toggle that is visible only when type
 * is "1". Tapping the toggle flips the bean's checked flag, redraws the list and calls
 * OnChangeListener. The child row holds a pay-detail button, shown only when type is not "1", and
 * a nested list filled by onGetLogistics. That method posts the note id to the server and, on
 * success, sets an IouLogisticsAdapter on the nested list. getChildView inflates with the inflater
 * that getGroupView creates, so a group's view must be built before its child's.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.business.application.AppContext;
import com.business.bean.IouBean;
import com.business.bean.IouLogisticsBean;
import com.business.ui.activity.IOUPayDetailActivity;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.RadioImageView;
import com.business.view.ScrollListView;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 
* 类描述：打欠条先关adapter
 */
public class IouAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<IouBean> datas;
	public OnChangeListener listener;
	private RequestQueue mQueue;
	private String type;
	private Typeface mTypeface;
	
	public IouAdapter(Context context ,List<IouBean> datas,String type,OnChangeListener listener){
		this.context=context;
		this.datas=datas;
		this.type=type;
		this.listener=listener;
		mTypeface = ((AppContext)context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The single child is the tracking panel. getChild returns null because the child view
		// reads the group's bean directly.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final IouBean bean=datas.get(groupPosition);
		GroupViewHolder holder;
		if(convertView==null){
			holder=new GroupViewHolder();
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.item_iou, null);
			holder.img=(SimpleDraweeView)convertView.findViewById(R.id.item_iou_img);
			holder.expand=(ImageView)convertView.findViewById(R.id.item_iou_expand_img);
			holder.price=(TextView)convertView.findViewById(R.id.item_iou_price);
			holder.time=(TextView)convertView.findViewById(R.id.item_iou_time);
			holder.reason=(TextView)convertView.findViewById(R.id.item_iou_reason);
			holder.layout_radio=(LinearLayout)convertView.findViewById(R.id.item_iou_radiolayout);
			holder.radioButton=(RadioImageView)convertView.findViewById(R.id.item_iou_radioimg);
			convertView.setTag(holder);
		}else{
			// A recycled row brings its holder in the tag set at inflation, so findViewById runs
			// only once per row view.
			holder=(GroupViewHolder) convertView.getTag();
		}
		String url = "http://cdn.duoduogou.com/" + bean.getMulu() + "/" + bean.getFile_name()
				+ "@100h_100w_1e_1c";
		holder.img.setImageURI(Uri.parse(url));
		holder.price.setText("欠款金额: "+StringUtil.save2Point(bean.getQiantiaojine()));
		holder.time.setText("欠款日期: "+bean.getCreatetime());
		holder.reason.setText("欠款原因: ");
		// The check state lives in the bean, not the view, so it survives row recycling.
		holder.radioButton.setChecked(bean.isChecked());
		// A final copy lets the click listener update this row's toggle. The listener is set again
		// on each bind, so it acts on the current group's bean.
		final RadioImageView radioImageView=holder.radioButton;
		holder.layout_radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.isChecked()){
					bean.setChecked(false);
					radioImageView.setChecked(false);
				}else{
					bean.setChecked(true);
					radioImageView.setChecked(true);
				}
				// Redrawing all rows keeps every visible toggle in step with its bean before the
				// owner is told about the new selection.
				IouAdapter.this.notifyDataSetChanged();
				if (listener!=null) {
					listener.onChange();
				}
			}
		});
		
		// Any type other than "1", including null, hides the toggle, since "1".equals(null) is
		// false.
		if("1".equals(type)){
			holder.layout_radio.setVisibility(View.VISIBLE);
		}else{
			holder.layout_radio.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		final IouBean bean=datas.get(groupPosition);
		if(convertView==null){
			holder=new ChildViewHolder();
			// This inflater is the one created in getGroupView.
			convertView=inflater.inflate(R.layout.item_iou_content, null);
			holder.button=(Button)convertView.findViewById(R.id.item_iou_content_button);
			holder.listView=(ScrollListView)convertView.findViewById(R.id.item_iou_content_listview);
			convertView.setTag(holder);
		}else{
			holder=(ChildViewHolder) convertView.getTag();
		}
		// The pay button's visibility is the opposite of the group toggle's visibility.
		if("1".equals(type)){
			holder.button.setVisibility(View.GONE);
		}else{
			holder.button.setVisibility(View.VISIBLE);
		}
		
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,IOUPayDetailActivity.class);
				intent.putExtra("id", bean.getGuid_qiantiao());
				context.startActivity(intent);
			}
		});
		// Every time the child view is drawn, a new request is sent and a progress dialog is
		// shown. The nested list gets its adapter only when the response arrives.
		onGetLogistics(bean, holder.listView);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * 
	 * 欠账跟踪
	 * 
	 * */
	public void onGetLogistics(final IouBean bean,final ListView listView) {
		// The dialog opened here is closed in both the error and the response callbacks.
		PromptUtils.showCenterProgressDialog(context);
		// 欠条订单物流
		String params = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getqiantiaoguiji";
		// The request body is a fresh IouBean carrying only guid_qiantiao, serialized to JSON.
		IouBean b = new IouBean();
		b.setGuid_qiantiao(bean.getGuid_qiantiao());
		Log.i("TAG", JsonUtils.toJson(b));
		OkHttpClientManager.postAsyn(params, JsonUtils.toJson(b),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// 网络异常
						ToastUtil.showCenterToast(context, "网络异常");
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO bvo = JsonUtils
									.fromJson(response, ResponseBaseVO.class);
							// On success, obj is parsed as a list of tracking entries. Otherwise
							// the server's message is shown. Any exception while parsing is caught
							// and shown with the same network-error toast as a failed request.
							if (bvo.isOk()) {
								List<IouLogisticsBean> list = JsonUtils
										.fromJsonList(bvo.getObj(),
												IouLogisticsBean.class);
								listView.setAdapter(new IouLogisticsAdapter(context,list));
							} else {
								ToastUtil.showCenterToast(context,
										bvo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(context, "网络异常");

						}

					}
				});

	}
	
	private class GroupViewHolder{
		SimpleDraweeView img;//商品图片
		ImageView expand;//扩展展开收起
		TextView price;//欠款金额
		TextView time;//欠款日期
		TextView reason;//欠款原因
		LinearLayout layout_radio;
		RadioImageView radioButton;
	}
	
	class ChildViewHolder{
		Button button;
		ScrollListView listView;
	}
	
	/**
	 * Called after each toggle tap, once the list has been redrawn.
	 */
	public interface OnChangeListener{
		void onChange();
	}

}
