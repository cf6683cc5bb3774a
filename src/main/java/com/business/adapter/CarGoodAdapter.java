/*
 * Lists the goods of one company in the cart and handles each row's actions: toggling selection,
 * deleting after a confirm dialog, and changing quantity through the NumEditView or a number
 * dialog. Deletions and quantity changes are posted to the server asynchronously, and the shared
 * CarBean list changes only when the server reports ok. Pre-draw listeners keep a map of each
 * row's image position on screen. A successful change whose NumEditView flag was 1 uses that map
 * to start an animation in HomeActivity. The OnChangeListener is called after each selection
 * toggle, deletion and accepted quantity change, so the owner can recompute totals.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.bean.GoodPicBean;
import com.business.ui.activity.CartActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.dialog.DeleteDialog;
import com.business.ui.dialog.UpdateNumDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.NumEditView;
import com.business.vo.ResponseAddCartVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品列表
 */
public class CarGoodAdapter extends BaseAdapter
{
	private Context context; 
	private List<CarBean> mCarBeans;
	private LayoutInflater inflater;
	private Map<Integer, View> mRadioImgs = new HashMap<Integer, View>();
	private Map<Integer, View> views = new HashMap<Integer, View>();
	private AppContext mAppContext;
	private Typeface typeface;
	/**
	 * While true, pre-draw listeners keep recording each image's screen position. A quantity
	 * change sets it false until the server answers, so the position stays as it was at the tap.
	 */
	private boolean isEnd = true;
	/**
	 * Flag NumEditView passed with the last value change; 1 starts the image animation once the
	 * server accepts the quantity.
	 */
	private int changeFlag = 0;
	/**
	 * Row position and bean of the last value change. The addCart response reads them to find the
	 * recorded image position and URL.
	 */
	private int mCurrentPosition;
	private CarBean mCurrentBean;
	
	public CarGoodAdapter(Context context, List<CarBean> carBeans)
	{
		this.context = context;
		mCarBeans = carBeans;
		// Maps row position to the image's x and y on screen, filled by the pre-draw listeners set
		// in getView.
		locationArray = new SparseArray<int[]>();
		// The application context must be an AppContext, or this cast throws ClassCastException.
		mAppContext = (AppContext) context.getApplicationContext();
		typeface = mAppContext.getTypeface();
	}

	@Override
	public int getCount()
	{
		return mCarBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mCarBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final CarBean bean = mCarBeans.get(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cart_goodlist_item, null);
			
			holder.goodname = (TextView)convertView.findViewById(R.id.car_goodname);
			holder.goodprice = (TextView)convertView.findViewById(R.id.car_goodprice);
			holder.goodImg = (SimpleDraweeView)convertView.findViewById(R.id.car_goodimg);
			holder.goodRadioImg = (RadioButton)convertView.findViewById(R.id.car_good_radioimg);
			holder.numEditView = (NumEditView)convertView.findViewById(R.id.car_numedit);
			holder.deleteImg = (ImageView)convertView.findViewById(R.id.car_gooddelete);
			holder.goodunit = (TextView)convertView.findViewById(R.id.car_goodunit);
			holder.radioLayout = (LinearLayout)convertView.findViewById(R.id.car_good_radiolayout);
			holder.imgLayout = (FrameLayout)convertView.findViewById(R.id.car_good_layout);
			holder.outstockTv = (TextView)convertView.findViewById(R.id.car_outstock_tv);
			
			holder.goodname.setTypeface(typeface);
			holder.goodprice.setTypeface(typeface);
			holder.goodunit.setTypeface(typeface);
			holder.outstockTv.setTypeface(typeface);
			
			mRadioImgs.put(position, holder.goodRadioImg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.goodname.setText(bean.getPinming());
		holder.goodunit.setText(bean.getDanweimingcheng());
		// Float.parseFloat throws NumberFormatException on text that is not a number and
		// NullPointerException on null, so every bean needs a stock value.
		float kucun = Float.parseFloat(bean.getKucun());
		//库存不足则显示缺货提示
		holder.outstockTv.setVisibility(View.GONE);
		// Zero or negative stock, such as "0" or "-2", shows the out-of-stock label; the GONE just
		// above resets recycled rows.
		if (kucun <= 0)
		{
			holder.outstockTv.setVisibility(View.VISIBLE);
		}
		holder.goodprice.setText(StringUtil.save2Point(bean.getDanjia()));
		Log.i("TAG", bean.isSelected() + "-----");
		holder.goodRadioImg.setChecked(bean.isSelected());
		holder.numEditView.setNum(StringUtil.subZeroAndDot(bean.getShuliang()));
		holder.numEditView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		List<GoodPicBean> pics = bean.getProductpiclst();
		// Only the first picture is used. With no pictures the URL is not set and the image is
		// cleared, since rows are recycled.
		if (pics.size() > 0)
		{
			String url =  "http://cdn.store.example/" + pics.get(0).getMulu() + "/" + pics.get(0).getFilename() + "@200h_200w_1e_1c";
			bean.setUrl(url);
			holder.goodImg.setImageURI(Uri.parse(url));
		}
		else
		{
			holder.goodImg.setImageURI((Uri) null);
		}
		holder.deleteImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//删除dialog
				showDialogWindow(bean);
			}
		});
		final ImageView tempImg = holder.goodImg;
		ViewTreeObserver observer = tempImg.getViewTreeObserver();
		// Records this row's image position on screen before each draw; the update animation
		// starts from there. Returning true lets drawing go on. The row's listener from its last
		// bind is removed first, so each row keeps one.
		observer.removeOnPreDrawListener(holder.preDrawListener);
		observer.addOnPreDrawListener(holder.preDrawListener = new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				if (isEnd)
				{
                    int[] location = new int[2];
                    tempImg.getLocationOnScreen(location);
                    locationArray.put(position, location);
				}
				return true;
			}
		});
		holder.numEditView.setClickListener(new NumEditView.OnEditClickListener()
		{
			@Override
			public void onValueChange(String value, int flag)
			{
				// Stops position recording, so the location read in the response is the one from
				// before the change redraws the list.
				isEnd = false;
				// Kept in fields for the response, which uses them to find the image position and
				// URL for the animation.
				mCurrentBean = bean;
				mCurrentPosition = position;
				// The bean's quantity changes only when the server takes it.
				changeFlag = flag;
				addCart(value, bean);
			}
		});
		holder.numEditView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.i("TAG", position + "===");
			}
		});
		holder.numEditView.setNumClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showNumUpdateDialog(bean);
			}
		});
		final RadioButton radioButton = holder.goodRadioImg;
		holder.radioLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Toggles only this item's selection and leaves the company check mark unchanged;
				// the listener lets the owner recompute totals.
				boolean checked = radioButton.isChecked();
				if (checked)
				{
					checked = false;
				}
				else
				{
					checked = true;
				}
				radioButton.setChecked(checked);
				bean.setSelected(checked);
				if (listener != null)
				{
					listener.onChange();
				}
			}
		});
		views.put(position, convertView);
		return convertView;
	}
	
	/**
	 * Selects or clears every item and redraws; the company adapter calls it to push a company
	 * check onto its goods.
	 */
	public void setChecked(boolean checked)
	{
		Log.i("TAG", "checked=" + checked);
		for (int i = 0; i < mCarBeans.size(); i++)
		{
			mCarBeans.get(i).setSelected(checked);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Confirming only dismisses the dialog and starts OnDeleteTask. A touch outside cancels the
	 * dialog without a request.
	 */
	public void showDialogWindow(final CarBean bean)
	{
		final DeleteDialog dialog = new DeleteDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new DeleteDialog.OnDeleteListener()
		{
			@Override
			public void onDelete()
			{
				dialog.dismiss();
				OnDeleteTask(bean);
			}
		});
		dialog.show();
		dialog.setTypeface(typeface);
		// The width is applied after show(): screen width minus DisplayUtil.dip2px(context, 140),
		// whereas the number dialog subtracts 140 raw pixels.
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth() - DisplayUtil.dip2px(context, 140);
		dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * Sends only the cart guid. The item leaves the list only when the server answers ok;
	 * otherwise the server's message is shown, or the network error.
	 */
	public void OnDeleteTask(final CarBean bean)
	{
		PromptUtils.showCenterProgressDialog(context);
		String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=deletegouwuche";
		CarBean carBean = new CarBean();
		carBean.setGuid_gouwuche(bean.getGuid_gouwuche());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(carBean),
				new OkHttpClientManager.ResultCallback<String>()
				{
					@Override
					public void onError(Request request, Exception e)
					{
						PromptUtils.closeCustomDialog();
						ToastUtil.showCenterToast(context, "网络异常");
					}

					@Override
					public void onResponse(String response)
					{
						Log.i("TAG", response);
						PromptUtils.closeCustomDialog();
						try
						{
							ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
							if (responseVO.getOk())
							{
								// remove(Object) drops the first element equal to bean; the redraw
								// and the listener then update this list and the owner's totals.
								mCarBeans.remove(bean);
								notifyDataSetChanged();
								if (listener != null)
								{
									listener.onChange();
								}
							}
							else
							{
								Toast.makeText(context, responseVO.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
						catch (Exception e)
						{
							// A body that fails to parse is also reported as a network error, and
							// the item stays.
							ToastUtil.showCenterToast(context, "网络异常");
						}
					}
				});
	}
	
	private SparseArray<int[]> locationArray;
	
	/**
	 * Sends the cart guid and the new quantity; the progress dialog is closed on every outcome. A
	 * request error or a refusal redraws the rows with the quantities the server holds.
	 */
	private void addCart(final String number, final CarBean bean)
	{
		PromptUtils.showCenterProgressDialog(context);
		String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=altergwcshuliang";
		CarBean carBean = new CarBean();
		carBean.setGuid_gouwuche(bean.getGuid_gouwuche());
		carBean.setShuliang(number);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(carBean),
				new OkHttpClientManager.ResultCallback<String>()
				{
					@Override
					public void onError(Request request, Exception e)
					{
						PromptUtils.closeCustomDialog();
						setEndFlag(true);
						ToastUtil.showCenterToast(context, "网络异常");
						// The redraw puts the bean's quantity, which was never changed, back into
						// the NumEditView.
						notifyDataSetChanged();
					}

					@Override
					public void onResponse(String result)
					{
						Log.i("TAG", result);
						PromptUtils.closeCustomDialog();
						// The tapped row's position is read below, before the next draw records positions again.
						setEndFlag(true);
						// An empty body counts as a network error; the bean keeps its old quantity
						// and the list is not redrawn here.
						if(StringUtil.isEmpty(result))
						{
							ToastUtil.showCenterToast(context, "网络异常");
						}
						else
						{
							ResponseAddCartVO responseVO = null;
							try
							{
								responseVO = JsonUtils.fromJson(result, ResponseAddCartVO.class);
								if(responseVO.isOk()){
									// Only now does the bean take the new quantity. For example,
									// changing 3 to 4 sends "4", and on ok the row shows 4.
									bean.setShuliang(number);
									notifyDataSetChanged();
									// Only flag 1 in a HomeActivity starts the animation, from the
									// recorded x and y of mCurrentPosition and the URL of
									// mCurrentBean.
									if (changeFlag == 1)
									{
										if (context instanceof HomeActivity)
										{
											int[] res = locationArray.get(mCurrentPosition);
											((HomeActivity)context).startAnimation(res[0], res[1], mCurrentBean.getUrl(), 65);
										}
										else if (context instanceof CartActivity)
										{
											int[] res = locationArray.get(mCurrentPosition);
										}
									}
									if (listener != null)
									{
										listener.onChange();
									}
								}else{
									ToastUtil.showCenterToast(context, responseVO.getMsg());
									// A refusal shows the server's message, then redraws so the
									// edit view shows the bean's unchanged quantity again.
									notifyDataSetChanged();
								}
							}
							catch (Exception e)
							{
								// A parse failure shows the network message and skips the redraw.
								ToastUtil.showCenterToast(context, "网络异常");
							}
						}
					}
				});
	}
	
	/**修改购物车数量*/
	private void showNumUpdateDialog(final CarBean bean)
	{
		// Records the bean but not the position or the flag. Confirming sends the typed number
		// through addCart, so the bean changes only on an ok answer.
		mCurrentBean = bean;
		final UpdateNumDialog dialog = new UpdateNumDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new UpdateNumDialog.OnConfirmListener()
		{
			@Override
			public void onConfirm(String num)
			{
				dialog.dismiss();
				addCart(num, bean);
			}
		});
		dialog.show();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth() - 140;
		// Prefilled with the current quantity after StringUtil.cutPoint.
		dialog.setNum(StringUtil.cutPoint(bean.getShuliang()));
		dialog.getWindow().setAttributes(lp);	
	}
	
	/**
	 * Owner's callback, called after a toggle, an ok deletion or an accepted quantity change.
	 */
	private OnChangeListener listener; 
	
	private class ViewHolder
	{
		TextView goodname;
		TextView goodprice;
		SimpleDraweeView goodImg;
		RadioButton goodRadioImg;
		NumEditView numEditView;
		ImageView deleteImg;
		TextView goodunit;
		FrameLayout imgLayout;
		LinearLayout radioLayout;
		TextView outstockTv;
		/**
		 * The pre-draw listener added at this row's last bind, kept so the next bind can remove
		 * it.
		 */
		ViewTreeObserver.OnPreDrawListener preDrawListener;
	}

	/**
	 * Called with true after each server answer to resume position recording, and by the company
	 * adapter for all of its goods adapters.
	 */
	public void setEndFlag(boolean flag)
	{
		isEnd = flag;
	}
	
	public void setListener(OnChangeListener listener)
	{
		this.listener = listener;
	}
	
	public interface OnChangeListener
	{
		void onChange();
	}
}
