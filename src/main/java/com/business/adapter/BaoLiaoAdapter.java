/*
 * Binds each BLQOuterBean to one row of listview_baoliao_item. A row shows the poster's head image
 * and name, the text, the time, the product image, price and unit, a stock flag, the read count,
 * and either one sized picture or a grid of pictures. Tapping the 赞 or 踩 area changes the bean's
 * user_zancai and counters at once, posts the new state through onZanCaiTask, and redraws the list
 * with notifyDataSetChanged. A long press on the text opens showCopyDialog, and showDialogWindow
 * asks for confirmation before onDeleteTask removes the bean from datas.
 */
package com.business.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.BLQOuterBean;
import com.business.bean.BaoLiaoQuanBean;
import com.business.bean.BlqPicBean;
import com.business.bean.FaceBean;
import com.business.bean.GoodBean;
import com.business.ui.activity.BaoLiaoPicSelectActivity;
import com.business.ui.dialog.DeleteDialog;
import com.business.ui.dialog.PicOperationDialog;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.TextUtil;
import com.business.util.ToastUtil;
import com.business.view.ListGridView;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends BaseAdapter {

	private LayoutInflater inflater ;
	/**
	 * Stored as the caller's own list reference, so onDeleteTask's removals are seen by the caller
	 * too; getCount and getView read it directly, so it must not be null.
	 */
	private List<BLQOuterBean> datas ;
	private Context context ;
	private Typeface typeface;
	/**
	 * Passed with every non-empty description to TextUtil.setImageText.
	 */
	private List<FaceBean> faceBeans;
	private String fromFlag;
	
	
	public  BaoLiaoAdapter(Context context,List<BLQOuterBean> datas,List<FaceBean> facebeans,Typeface typeface,String fromFlag){
		this.context = context ;
		this.datas = datas ;
		this.faceBeans = facebeans;
		this.typeface = typeface;
		this.fromFlag = fromFlag;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift once onDeleteTask removes an earlier item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BLQOuterBean bean = datas.get(position);
		ViewHolder holder = new ViewHolder();
		// Child lookups and the typeface are done only when a row is inflated; a recycled
		// convertView brings its holder back through the tag, so every value and listener below
		// must be set again on each call.
		if(convertView == null){
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_baoliao_item,null);
			holder.headImg = (SimpleDraweeView)convertView.findViewById(R.id.lv_blq_headimg);
			holder.name = (TextView)convertView.findViewById(R.id.lv_blq_name);
			holder.descrption = (TextView)convertView.findViewById(R.id.lv_blq_description);
			holder.gridView = (ListGridView)convertView.findViewById(R.id.lv_blq_gridview);
			holder.singleImg = (SimpleDraweeView)convertView.findViewById(R.id.lv_blq_img);
			holder.time = (TextView)convertView.findViewById(R.id.lv_blq_time);
			holder.layout_zan = (LinearLayout)convertView.findViewById(R.id.lv_blq_zan);
			holder.layout_cai = (LinearLayout)convertView.findViewById(R.id.lv_blq_cai);
			holder.zanImg = (ImageView)convertView.findViewById(R.id.lv_blq_zan_img);
			holder.goodImg = (SimpleDraweeView)convertView.findViewById(R.id.lv_blq_goodimg);
			holder.goodName = (TextView)convertView.findViewById(R.id.lv_blq_goodname);
			holder.goodPirce = (TextView)convertView.findViewById(R.id.lv_blq_goodprice);
			holder.caiImg = (ImageView)convertView.findViewById(R.id.lv_blq_cai_img);
			holder.leftLayout = convertView.findViewById(R.id.lv_blq_gridview_leftlayout);
			holder.buyImg = (ImageView)convertView.findViewById(R.id.lv_blq_buy);
			holder.zanNum = (TextView)convertView.findViewById(R.id.lv_blq_zan_num);
			holder.caiNum = (TextView)convertView.findViewById(R.id.lv_blq_cai_num);
			holder.outStock = (TextView)convertView.findViewById(R.id.lv_blq_outstock);
			holder.readNum = (TextView)convertView.findViewById(R.id.lv_blq_readnum);
			holder.unitType =(TextView)convertView.findViewById(R.id.lv_blq_goodunittype);
			holder.name.setTypeface(typeface);
			holder.descrption.setTypeface(typeface);
			holder.time.setTypeface(typeface);
			holder.goodName.setTypeface(typeface);
			holder.goodPirce.setTypeface(typeface);
			holder.zanNum.setTypeface(typeface);
			holder.caiNum.setTypeface(typeface);
			holder.outStock.setTypeface(typeface);
			holder.readNum.setTypeface(typeface);
			holder.unitType.setTypeface(typeface);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// An empty description is set to "" so a recycled row does not keep the previous item's
		// text; otherwise the text, with "?" removed, goes through TextUtil together with
		// faceBeans.
		if(!StringUtil.isEmpty(bean.getBlq_text())){
			new TextUtil(context).setImageText(bean.getBlq_text().replace("?", ""), holder.descrption, faceBeans);
		}else{
			holder.descrption.setText("");
		}
		// Final copies let the listeners reach the icons; the listeners are attached again on each
		// bind, so a recycled row always acts on the bean at this position.
		final ImageView img_zan = holder.zanImg;
		final ImageView img_cai = holder.caiImg;
		holder.layout_cai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Three cases keyed on user_zancai: when it is 踩, the tap sends 取消踩, sets 未赞踩 and
				// takes one from cai. When it is 赞, the tap sends 踩 and moves one from zan to cai,
				// so zan 5 and cai 2 become zan 4 and cai 3. Any other value sends 踩 and adds one
				// to cai.
				if("踩".equals(bean.getUser_zancai())){//已踩点踩点击
					img_cai.setBackgroundResource(R.drawable.cai_default);
					// onZanCaiTask serializes the bean before setUser_zancai runs, so the posted
					// body carries the new zancai with the previous user_zancai.
					onZanCaiTask(bean, "取消踩");
					bean.setUser_zancai("未赞踩");
					bean.setCai_number(String.valueOf(Integer.parseInt(bean.getCai_number())-1));
					// The icons were already set above; notifyDataSetChanged re-runs getView,
					// which draws icons and counts again from the bean.
					notifyDataSetChanged();
				}else if("赞".equals(bean.getUser_zancai())){//已赞点踩点击
					img_cai.setBackgroundResource(R.drawable.cai_like);
					img_zan.setBackgroundResource(R.drawable.zan_default);
					onZanCaiTask(bean, "踩");
					bean.setUser_zancai("踩");
					bean.setCai_number(String.valueOf(Integer.parseInt(bean.getCai_number())+1));
					bean.setZan_number(String.valueOf(Integer.parseInt(bean.getZan_number())-1));
					notifyDataSetChanged();
				}else{//未踩点踩点击
					img_cai.setBackgroundResource(R.drawable.cai_like);
					img_zan.setBackgroundResource(R.drawable.zan_default);
					onZanCaiTask(bean, "踩");
					bean.setUser_zancai("踩");
					bean.setCai_number(String.valueOf(Integer.parseInt(bean.getCai_number())+1));
					notifyDataSetChanged();
				}
				scaleAnim(img_cai);
			}
		});
		holder.layout_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the 踩 listener: 赞 turns off and takes one from zan; 踩 moves one from
				// cai to zan; any other state adds one to zan. Each case sends its zancai value
				// before user_zancai changes.
				if("赞".equals(bean.getUser_zancai())){//已赞点赞点击
					img_zan.setBackgroundResource(R.drawable.zan_default);
					onZanCaiTask(bean, "取消赞");
					bean.setUser_zancai("未赞踩");
					bean.setZan_number(String.valueOf(Integer.parseInt(bean.getZan_number())-1));
					notifyDataSetChanged();
				}else if("踩".equals(bean.getUser_zancai())){//已踩点赞点击
					img_cai.setBackgroundResource(R.drawable.cai_default);
					img_zan.setBackgroundResource(R.drawable.zan_like);
					onZanCaiTask(bean, "赞");
					bean.setUser_zancai("赞");
					bean.setZan_number(String.valueOf(Integer.parseInt(bean.getZan_number())+1));
					bean.setCai_number(String.valueOf(Integer.parseInt(bean.getCai_number())-1));
					notifyDataSetChanged();
				}else{//未踩点赞点击
					img_cai.setBackgroundResource(R.drawable.cai_default);
					img_zan.setBackgroundResource(R.drawable.zan_like);
					onZanCaiTask(bean, "赞");
					bean.setUser_zancai("赞");
					bean.setZan_number(String.valueOf(Integer.parseInt(bean.getZan_number())+1));
					notifyDataSetChanged();
				}
				scaleAnim(img_zan);
			}
		});
		final TextView desc = holder.descrption;
		holder.descrption.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The grey background marks the text while the dialog is open; showCopyDialog's
				// dismiss listener sets it back to transparent.
				desc.setBackgroundResource(R.color.light_gray);
				showCopyDialog(desc.getText().toString(),v);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		holder.buyImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		final BaoLiaoQuanBean baoLiaoQuanBean =bean.getBaoliaoquan();
		// The head URL is built on the media host from head_mulu and head_filename plus a fixed
		// suffix; getBaoliaoquan() must not return null, because it is read without a check.
		String headUrl = "http://media.shop.example/"+ baoLiaoQuanBean.getHead_mulu()+"/"
				+ baoLiaoQuanBean.getHead_filename()+"@50h_50w_1e_1c";

		String goodUrl;
		// goodUrl stays empty when product_mulu or product_filename is empty, and the check at the
		// goodImg step then hides the image.
		if(StringUtil.isEmpty(baoLiaoQuanBean.getProduct_mulu())||StringUtil.isEmpty(baoLiaoQuanBean.getProduct_filename())){
			goodUrl ="";
		}else{
			goodUrl= "http://media.shop.example/"+ baoLiaoQuanBean.getProduct_mulu()+"/"
					+ baoLiaoQuanBean.getProduct_filename()+"@100h_100w_1e_1c";
		}
		
		
		holder.headImg.setImageURI(Uri.parse(headUrl));
		holder.name.setText(bean.getBaoliaoquan().getCompany_name()+"-"+bean.getUser_name());
		String tempTime = bean.getCreatetime();
		// Keeps everything up to five characters after the first "T" and turns that T into a
		// space. With T at index 10, substring(0,16) keeps the date, the T and five more
		// characters. With no T, indexOf gives -1, so only the first five characters are kept.
		String time = tempTime.substring(0,tempTime.indexOf("T")+6).replace("T", " ");
		holder.time.setText(time);
		if(StringUtil.isEmpty(goodUrl)){
			holder.goodImg.setVisibility(View.GONE);
		}else{
			holder.goodImg.setVisibility(View.VISIBLE);
			holder.goodImg.setImageURI(Uri.parse(goodUrl));
		}
		
		// outStock is shown for every status other than "正常", a null status included.
		if("正常".equals(bean.getBaoliaoquan().getProduct_status())){
			holder.outStock.setVisibility(View.GONE);
		}else{
			holder.outStock.setVisibility(View.VISIBLE);
		}
		
		// If user_zancai matches none of the three values, both icons keep whatever the recycled
		// view last showed.
		if("未赞踩".equals(bean.getUser_zancai())){
			holder.zanImg.setBackgroundResource(R.drawable.zan_default);
			holder.caiImg.setBackgroundResource(R.drawable.cai_default);
		}else if("赞".equals(bean.getUser_zancai())){
			holder.zanImg.setBackgroundResource(R.drawable.zan_like);
			holder.caiImg.setBackgroundResource(R.drawable.cai_default);
		}else if("踩".equals(bean.getUser_zancai())){
			holder.caiImg.setBackgroundResource(R.drawable.cai_like);
			holder.zanImg.setBackgroundResource(R.drawable.zan_default);
		}
		String caiNum = bean.getCai_number();
		String zanNum = bean.getZan_number();
		// The counters are strings parsed on every bind, so text that is not a number throws out
		// of getView. A count of zero shows the label 踩 or 赞 instead of 0.
		if(Integer.parseInt(caiNum)==0){
			holder.caiNum.setText("踩");	
		}else{
			holder.caiNum.setText(bean.getCai_number());
		}
		if(Integer.parseInt(zanNum)==0){
			holder.zanNum.setText("赞");	
		}else{
			holder.zanNum.setText(bean.getZan_number());
		}
		holder.goodName.setText(baoLiaoQuanBean.getProduct_title());
		// The price shown is product_price times product_xiangliang as float text; 2.5 and 12 give
		// "30.0".
		String price = String.valueOf(Float.parseFloat(bean.getProduct_price())*Float.parseFloat(bean.getBaoliaoquan().getProduct_xiangliang()));
		holder.goodPirce.setText(price);
		holder.readNum.setText("已阅读"+bean.getLoad_number()+"次");
		// The cast drops any fraction, so 12.5 is shown as 12 in the unit text.
		float num = Float.valueOf(bean.getBaoliaoquan().getProduct_xiangliang());
		holder.unitType.setText("箱("+(int)num +bean.getBaoliaoquan().getProduct_danwei()+")");
		
		List<BlqPicBean> list = bean.getBaoliaoquan().getPic_list();
		final ArrayList<String> urls = new ArrayList<String>(); 
		final ArrayList<String> bigUlrs = new ArrayList<String>(); 
		// Two or more pictures get the grid suffix, and a single picture gets a width-only suffix.
		// bigUlrs always holds the bare URLs, in the same order, for the full-size viewer.
		if(list.size()>1){
			for(int i=0;i<list.size();i++){
				BlqPicBean vo = list.get(i);
				String url = "http://media.shop.example/"+vo.getMulu()+"/"+vo.getFile_name()+"@200h_200w_1e_1c";
				urls.add(url);
				String str = "http://media.shop.example/"+vo.getMulu()+"/"+vo.getFile_name();
				bigUlrs.add(str);
			}
		}else{
			for(int i=0;i<list.size();i++){
				BlqPicBean vo = list.get(i);
				String url = "http://media.shop.example/"+vo.getMulu()+"/"+vo.getFile_name()+ "@450w";
				urls.add(url);
				Log.i("TAG", "http://media.shop.example/"+vo.getMulu()+"/"+vo.getFile_name());
				String str = "http://media.shop.example/"+vo.getMulu()+"/"+vo.getFile_name();
				bigUlrs.add(str);
			}
		}
		
		//布局填充适配器
		BaoLiaoPicAdapter adapter = new BaoLiaoPicAdapter(context,urls,bigUlrs);
		// One URL means pic_list has exactly one entry, so get(0) below reads that same picture;
		// width and height must parse as numbers.
		if(urls.size() == 1){
			//当宽度大于高度时，宽取屏幕宽度的0.7，否则取屏幕宽度的一半
			String width = baoLiaoQuanBean.getPic_list().get(0).getWidth();
			String height = baoLiaoQuanBean.getPic_list().get(0).getHeight();
			// Landscape pictures (radio > 1) take 0.7 of the screen width, and others take half of
			// it; the height keeps the ratio. A 1000×500 picture on a 1000-pixel screen gives w
			// 700 and h 350, and a 500×1000 picture gives w 500 and h 1000.
			float radio = Float.parseFloat(width)/Float.parseFloat(height);
			int screenW = DisplayUtil.getScreenWidth(context);
			int w ,h;
			if(radio>1){
				double f = screenW*0.7;
				w = (int)f;
				h = (int)(f/radio);
			}else{
				int f = screenW/2;
				w = f;
				h = (int)(f/radio);
			}
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(w,h);
			// The layout params are set again on every bind, because a recycled view may carry
			// another picture's size.
			params.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
			holder.singleImg.setLayoutParams(params);
			holder.singleImg.setImageURI(Uri.parse(urls.get(0)));
			holder.singleImg.setAdjustViewBounds(true);
			holder.gridView.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.singleImg.setVisibility(View.VISIBLE);
			// Opens BaoLiaoPicSelectActivity with all bare URLs, starting at index 0.
			holder.singleImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,BaoLiaoPicSelectActivity.class);
					intent.putStringArrayListExtra("urls", bigUlrs);
					intent.putExtra("index", 0);
					context.startActivity(intent);
				}
			});
		}else{
			// Exactly four pictures use two columns and show leftLayout. Every other count, zero
			// included, uses three columns with leftLayout hidden.
			if(urls.size()==4){
				holder.gridView.setNumColumns(2);
				holder.leftLayout.setVisibility(View.VISIBLE);
			}else{
				holder.gridView.setNumColumns(3);
				holder.leftLayout.setVisibility(View.GONE);
			}
			holder.gridView.setVisibility(View.VISIBLE);
			holder.singleImg.setVisibility(View.GONE);
			holder.gridView.setAdapter(adapter);
		}
		
		return convertView;
	}
	
	/**
	 * 属性动画，改变view的大小
	 */
	private void scaleAnim(View view){
		// change runs the 300 ms grow from 1.0 to 1.5 on both axes together, and recovery the 200
		// ms shrink back. combine plays change before recovery, so a tap animates for 500 ms and
		// ends at normal size.
		AnimatorSet combine = new AnimatorSet();
		AnimatorSet change = new AnimatorSet();
		AnimatorSet recovery = new AnimatorSet();
		ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f,1.5f);
		ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f,1.5f);
		ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f,1.0f);
		ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f,1.0f);
		scaleX1.setDuration(300);
		scaleY1.setDuration(300);
		scaleX2.setDuration(200);
		scaleY2.setDuration(200);
		
		change.play(scaleX1).with(scaleY1);
		recovery.play(scaleX2).with(scaleY2);
		combine.play(change).before(recovery);
		combine.start();
	}
	
	
	
	
	
	/**
	 * Copies guid_product and product_price from the outer bean, plus the product fields of
	 * baoliaoquan, into a new GoodBean. Unlike getView, it builds the image URL even when
	 * product_mulu or product_filename is empty.
	 */
	private GoodBean catebean2GoodBean(BLQOuterBean bean){
		GoodBean goodBean = new GoodBean();
		BaoLiaoQuanBean b = bean.getBaoliaoquan();
		goodBean.setGuid_product(bean.getGuid_product());
		goodBean.setName(b.getProduct_title());
		goodBean.setPrice(bean.getProduct_price());
		goodBean.setXiangliang(b.getProduct_xiangliang());
		goodBean.setImageUrl("http://media.shop.example/"+b.getProduct_mulu()+"/"+b.getProduct_filename()+"@100h_100w_1e_1c");
		goodBean.setDanwei(b.getProduct_danwei());
		goodBean.setProduct_status(b.getProduct_status());
		return goodBean;
	}
	
	/**
	 * 爆料圈赞踩
	 */
	private void onZanCaiTask(BLQOuterBean bean,String str){
		String url = "http://api.shop.example/post.aspx?oper=blq_zancai";
		// Writes zancai and guid_user onto the bean itself and then posts the whole bean as JSON.
		// The user id comes from the application object cast to AppContext, so the app's
		// Application class must be AppContext.
		bean.setZancai(str);
		bean.setGuid_user(((AppContext)context.getApplicationContext()).getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				// A reply with getOk() true needs nothing more. Otherwise the server message is
				// toasted, and any exception while parsing or reading the reply shows 网络异常.
				// onError shows nothing, and the counters already changed by the listener stay as
				// they are.
				try{
					ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
					if(responseVO.getOk()){
					}else{
						ToastUtil.showCenterToast(context, responseVO.getMsg());
					}
				}catch(Exception e){
					ToastUtil.showCenterToast(context, "网络异常");
				}
			}
		});
	}
	
	
	/**
	 * 删除爆料圈任务
	 */
	private void onDeleteTask(final BLQOuterBean bean){
		// The progress dialog opens before the post, and each callback closes it.
		PromptUtils.showCenterProgressDialog(context);
		String url = "http://api.shop.example/post.aspx?oper=delete_blq";
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String response) {
				try{
					PromptUtils.closeCustomDialog();
					ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
					ToastUtil.showCenterToast(context, responseVO.getMsg());
					// The bean is removed after the message toast, whatever getOk() reports. The
					// removal matches the bean by equals and then redraws the list.
					datas.remove(bean);
					notifyDataSetChanged();
				}catch(Exception e){
					ToastUtil.showCenterToast(context, "网络异常");
				}
			}
		});
	}
	/**
	 * 弹出删除提示框
	 */
	public void showDialogWindow(final BLQOuterBean bean){
		// The dialog calls onDelete only on confirmation; it dismisses itself first and then
		// starts onDeleteTask for this bean.
		final DeleteDialog dialog = new DeleteDialog(context, R.style.BaseDialog,"确定删除爆料圈吗？");
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();  
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new DeleteDialog.OnDeleteListener() {
			
			@Override
			public void onDelete() {
				dialog.dismiss();
				onDeleteTask(bean);
			}
		});
		dialog.show();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is set after show() to the display width less DisplayUtil.dip2px(context,
		// 100).
		lp.width = display.getWidth() - DisplayUtil.dip2px(context, 100); //设置宽度
		dialog.getWindow().setAttributes(lp);	
	}
	
	public void showCopyDialog(final String content,final View view){
		// The menu has a single entry, 复制.
		final List<String> menus = new ArrayList<String>();
		menus.add("复制");
		PicOperationDialog dialog = new PicOperationDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();  
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new PicOperationDialog.OnItemSelectedListener() {
			
			@Override
			public void onSelected(int position) {
				// The selected position is not checked; any selection copies content to the
				// clipboard.
				ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content);
			}
		});
		dialog.show();
		// Restores the transparent background on the view that the long press greyed, however the
		// dialog is closed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				view.setBackgroundResource(R.color.transparent);
			}
		});
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Narrower than the delete dialog: the display width less DisplayUtil.dip2px(context,
		// 200). The menu data is set before the attributes are applied.
		lp.width = display.getWidth() - DisplayUtil.dip2px(context, 200); //设置宽度
		dialog.setData(menus);
		dialog.getWindow().setAttributes(lp);
	}
	
	
	
	/**
	 * Child views found once when a row is inflated and kept as the convertView tag, so recycled
	 * rows skip the findViewById calls.
	 */
	private class ViewHolder{
		SimpleDraweeView headImg;
		TextView name;
		TextView descrption;
		ListGridView gridView;
		SimpleDraweeView singleImg;
		TextView time;
		LinearLayout layout_zan;
		LinearLayout layout_cai;
		ImageView zanImg;
		SimpleDraweeView goodImg;
		TextView goodName;
		TextView goodPirce;
		ImageView caiImg;
		View leftLayout;
		ImageView buyImg;
		TextView zanNum;
		TextView caiNum;
		TextView outStock;
		TextView readNum;
		TextView unitType;
	}

}
