/*
 * Confirms a checkout from the shopping cart before payment. doBusiness takes the selected items
 * from the application's cart and shows either one item's details or a grid of pictures. It then
 * fetches the user's addresses through an asynchronous POST. calculateTotalPrice sums the goods
 * and, for non-store orders with an address, adds freight; it reruns whenever orderType or
 * mAddressBean changes. On submit, createOrder builds an Order from orderType, mAddressBean,
 * totalprice and yunfei, and PayConfirmActivity receives it. A result code of 200 from any
 * launched screen closes this one.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.business.adapter.OrderPicAdapter;
import com.business.bean.AddressBean;
import com.business.bean.CarBean;
import com.business.bean.CustomerBean;
import com.business.bean.GoodPicBean;
import com.business.bean.Order;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.OkHttpClientManager.ResultCallback;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.RequestGoodVO;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps orderType, mAddressBean and yunfei as shared state that the radio listeners, the address
 * callbacks, calculateTotalPrice and createOrder all read or write.
 */
public class OrderSubmitActivity extends BaseCommonActivity implements OnClickListener {

	// 下单数量
	private int mOrderSize;
	// 订单总价格标签
	private TextView mTotalPriceTv;
	// 总价格标签
	private TextView mHeji;
	// 用户选择的商品
	private List<CarBean> mCarBeans;
	// 填充的商品
	private List<CarBean> mInflaterCarBeans;
	/**
	 * Goods-only sum stored by doBusiness; the delivery branch of calculateTotalPrice adds freight
	 * to this field, not to its own local sum.
	 */
	private double totalprice = 0.00;

	private String mUserId;
	// 收货人地址
	private TextView mNoAddressTv;
	// 收货人姓名
	private TextView mReceiveNameTv;
	// 收货人电话
	private TextView mPhoneTv;
	private TopBarLayout mTopBarLayout;
	private Button mSubmitBtn;
	private LinearLayout layout_mutil, layout_single, layout_ziti,layout_shouhuo;
	private AddressBean mAddressBean;
	private Order order;
	private RadioGroup rg_ordertype,rg_receivetype;
	private String  province, city, district, address;
	private GridView mGridView;
	private List<GoodPicBean> mPicImgs;
	private SimpleDraweeView img_single;
	private TextView tv_single_name, tv_single_price,
			tv_single_unit, tv_single_num,tv_goodprice,tv_receiveprice;
	private LinearLayout layout_address, layout_shuohuo_price;
	private EditText et_msg;// 其他要求
	private RadioButton rb_ziti, rb_shouhuo, rb_fade, rb_kuaidi, rb_wuliu;
	private View vew_line;
	/**
	 * Per-unit freight parsed from the current address's getXiangyunfei; stays 0.00 until a
	 * non-store order has an address.
	 */
	private double yunfei = 0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_order_submit;
	}

	/**
	 * Binds every view and wires the listeners for the address row, both radio groups, the submit
	 * button and the two item-summary layouts.
	 */
	@Override
	public void initView(View view) {
		mTopBarLayout = $(R.id.order_topbar);
		mSubmitBtn = $(R.id.order_submit_btn);
		mNoAddressTv = $(R.id.order_address_tv);
		mReceiveNameTv = $(R.id.order_receive_name);
		mPhoneTv = $(R.id.order_receive_phone);
		mHeji = $(R.id.order_heji);
		mTotalPriceTv = $(R.id.order_totalprice);
		layout_mutil = $(R.id.order_submit_mutil_layout);
		layout_single = $(R.id.order_submit_single_layout);
		mGridView = $(R.id.order_submit_gridview);
		img_single = $(R.id.order_submit_img_bg);
		tv_single_name = $(R.id.order_submit_single_name);
		tv_single_num = $(R.id.order_submit_single_num);
		tv_single_price = $(R.id.order_submit_single_price);
		tv_single_unit = $(R.id.order_submit_single_unit);
		layout_ziti = $(R.id.order_submit_ziti_layout);
		layout_shouhuo = $(R.id.order_submit_shouhuo_layout);
		rg_ordertype = $(R.id.order_submit_ordertype_rg);
		rg_receivetype = $(R.id.order_submit_receive_rg);
		rb_ziti = $(R.id.order_submit_ordertype_ziti);
		rb_shouhuo = $(R.id.order_submit_ordertype_shouhuo);
		rb_fade = $(R.id.receive_fade);
		rb_kuaidi = $(R.id.receive_kuaidi);
		rb_wuliu = $(R.id.receive_wuliiu);
		tv_goodprice = $(R.id.order_submit_goodprice);
		tv_receiveprice = $(R.id.order_submit_order_receive_price);
		layout_shuohuo_price = $(R.id.order_submit_shouhuo_price_layout);
		vew_line = $(R.id.order_submit_line);
		et_msg = $(R.id.order_submit_msg_et);
		layout_address = $(R.id.order_submit_address_layout);
		layout_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderSubmitActivity.this,
						AddressActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		// Switching between store pickup and delivery swaps the visible sections and reruns the
		// totals, so freight appears or disappears at once.
		rg_ordertype.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.order_submit_ordertype_ziti) {
					layout_ziti.setVisibility(View.VISIBLE);
					layout_shouhuo.setVisibility(View.GONE);
					rg_receivetype.setVisibility(View.GONE);
					vew_line.setVisibility(View.GONE);
					orderType = "门店单";
				} else if (checkedId == R.id.order_submit_ordertype_shouhuo) {
					layout_ziti.setVisibility(View.GONE);
					layout_shouhuo.setVisibility(View.VISIBLE);
					rg_receivetype.setVisibility(View.VISIBLE);
					vew_line.setVisibility(View.GONE);
					// Checking this button also fires the receive-type listener below, which again
					// sets orderType to 送货单 and hides the freight price row.
					rb_fade.setChecked(true);
					orderType = "送货单";
				}
				// Freight counts for delivery orders only.
				calculateTotalPrice(mInflaterCarBeans);
			}
		});
		// Only changes the visible freight row and orderType; it does not recompute totals,
		// because freight counts the same for all three delivery kinds.
		rg_receivetype.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.receive_fade) {
					layout_shuohuo_price.setVisibility(View.GONE);
					rb_fade.setChecked(true);
					orderType = "送货单";
				} else if (checkedId == R.id.receive_kuaidi) {
					layout_shuohuo_price.setVisibility(View.VISIBLE);
					rb_kuaidi.setChecked(true);
					orderType = "快递单";
				} else if (checkedId == R.id.receive_wuliiu) {
					layout_shuohuo_price.setVisibility(View.VISIBLE);
					rb_wuliu.setChecked(true);
					orderType = "物流单";
				}
			}
		});
		// Store orders skip the address check, since createOrder reads mAddressBean only for other
		// types; the others need an address first. Request code 100 lets onActivityResult close
		// this screen when payment returns 200.
		mSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if ("门店单".equals(orderType)) {
					createOrder();
					Intent intent = new Intent(OrderSubmitActivity.this,
							PayConfirmActivity.class);
					intent.putExtra("bean", order);
					startActivityForResult(intent, 100);
				} else {

					if (mAddressBean == null) {
						ToastUtil.showCenterToast(OrderSubmitActivity.this,
								"请填写收货人地址和信息");
					} else {
						createOrder();
						Intent intent = new Intent(OrderSubmitActivity.this,
								PayConfirmActivity.class);
						intent.putExtra("bean", order);
						startActivityForResult(intent, 100);
					}
				}

			}
		});
		// Both summary layouts open the full item list, passing the selected items as a JSON
		// string under "data".
		layout_mutil.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",
						JsonUtils.toJson(mInflaterCarBeans));
				startActivity(OrderGoodListActivity.class, bundle);
			}
		});
		layout_single.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",
						JsonUtils.toJson(mInflaterCarBeans));
				startActivity(OrderGoodListActivity.class, bundle);
			}
		});
		et_msg.clearFocus();
	}

	/**
	 * Opens the address picker (request 1) when no address is held, otherwise the edit screen
	 * (request 2); onActivityResult handles either result in the same way.
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.order_submit_address_layout: {
			if (mAddressBean == null) {
				Intent intent = new Intent(this, AddressActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(this, AddressEditActivity.class);
				startActivityForResult(intent, 2);
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Runs the setup in order: items must be filtered before the first total, and that total is
	 * stored in totalprice before the address request can trigger a freight recalculation.
	 */
	@Override
	public void doBusiness(Context mContext) {
		mPicImgs = new ArrayList<>();
		mCarBeans = mApplication.getCarBeans();
		mInflaterCarBeans = new ArrayList<>();
		// With a null cart or no selected items, the list stays empty; the total is then 0 and
		// neither summary layout has its visibility changed.
		inflaterUnChecked();
		mUserId = mApplication.getUserId_2();
		init();
		totalprice = calculateTotalPrice(mInflaterCarBeans);
		// The response arrives later and recalculates; until then mAddressBean is null, so the
		// first total above has no freight.
		OnGetAddressTask();
		if (mInflaterCarBeans.size() > 0) {

			if (mInflaterCarBeans.size() == 1) {
				layout_mutil.setVisibility(View.GONE);
				layout_single.setVisibility(View.VISIBLE);
				CarBean carBean = mInflaterCarBeans.get(0);
				// An item without pictures shows none, here and in the multi-item loop.
				if (carBean.getProductpiclst() != null && carBean.getProductpiclst().size() > 0) {
					// Builds the image address from the first picture's getMulu and getFilename,
					// followed by a fixed sizing suffix.
					String url = "http://cdn.images.example/"+ carBean.getProductpiclst().get(0).getMulu()+ "/"+ carBean.getProductpiclst().get(0).getFilename()+ "@150h_150w_1e_1c";
					Log.i("TAG", url);
					img_single.setImageURI(Uri.parse(url));
				}
				tv_single_name.setText(carBean.getPinming());
				tv_single_unit.setText(carBean.getDanweimingcheng());
				// Quantity is parsed as a float and truncated, so "3.0" shows x3 and "2.7" shows
				// x2.
				tv_single_num.setText("数量: x"+ (int)Float.parseFloat(carBean.getShuliang()));
				// With one item, the order total equals that item's price times quantity, so the
				// goods sum stands in as the item price.
				tv_single_price.setText("￥"+ StringUtil.save2Point(String.valueOf(totalprice)));

			} else {
				layout_mutil.setVisibility(View.VISIBLE);
				layout_single.setVisibility(View.GONE);
				for (CarBean carBean : mInflaterCarBeans) {
					if (carBean.getProductpiclst() != null && carBean.getProductpiclst().size() > 0) {
						mPicImgs.add(carBean.getProductpiclst().get(0));
					}
				}
				// Items without pictures add nothing, so the grid can hold fewer pictures than
				// there are items.
				mGridView.setAdapter(new OrderPicAdapter(this, mPicImgs));
			}

		}
	}

	/**
	 * Builds a new Order on every submit from the current state; for non-store types, mAddressBean
	 * must be non-null, which the submit handler checks.
	 */
	private void createOrder() {
		order = new Order();
		order.setGuid_Customer(mApplication.getUserId_2());
		order.setDianMing(mApplication.getShopName());
		order.setShouJiHaoMa(mApplication.getPhone());
		order.setGuid_User("");
		order.setCheHao("");
		order.setDanJuLeiXing(orderType);
		order.setTingCheWeiZhi("");
		order.setDingDanJinE(String.valueOf(totalprice));
		order.setShoujikaidan("多多购");
		order.setXiaoShouBeiZhu(et_msg.getText().toString());
		// 非门店单需要设置收货地址
		if (!"门店单".equals(orderType)) {
			order.setShengFen(mAddressBean.getShenfen());
			order.setChengShi(mAddressBean.getCity());
			order.setQuYu(mAddressBean.getQuyu());
			order.setDiZhi(mAddressBean.getXiangxidizhi());
		}
		// The order gets the per-box rate from the address, not the rate times radio. Zero freight
		// or a store order leaves the field unset.
		if (yunfei != 0.00 && !"门店单".equals(orderType)) {
			order.setYunfei(String.valueOf(yunfei));
		}
		List<CarBean> list = new ArrayList<>();
		StringBuilder sb = new StringBuilder();

		// Joins the cart row ids as quoted, comma-separated values: ids A and B give 'A','B'; an
		// empty list gives an empty string.
		for (int i = 0; i < mInflaterCarBeans.size(); i++) {
			CarBean carBean = mInflaterCarBeans.get(i);
			// Copies each item's getZheheliang into DanWeiZheHeLiang on the cart object itself, so
			// the shared item is changed as well as the order.
			carBean.setDanWeiZheHeLiang(carBean.getZheheliang());
			list.add(carBean);
			if (i == 0) {
				sb.append("'").append(carBean.getGuid_gouwuche()).append("'");
			} else {
				sb.append(",").append("'").append(carBean.getGuid_gouwuche())
						.append("'");
			}
		}
		order.setBill_List(list);
		order.setGuid_gouwuche(sb.toString());
	}

	/**
	 * Starts as a store order; the radio listeners move it among 门店单, 送货单, 快递单 and 物流单, and every
	 * non-store value needs an address and may carry freight.
	 */
	private String orderType = "门店单";

	@Override
	public void setListener() {

	}

	/**
	 * 填充用户选择的商品
	 */
	private void inflaterUnChecked() {
		// Keeps only the items marked selected, in cart order.
		if (mCarBeans != null) {
			for (CarBean carBean : mCarBeans) {
				if (carBean.isSelected()) {
					mInflaterCarBeans.add(carBean);
				}
			}
		}
	}

	/**
	 * Sets the back button to finish the screen and pre-fills the receiver name and phone from the
	 * application's shop name and phone.
	 */
	private void init() {
		mTopBarLayout.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mReceiveNameTv.setText(mApplication.getShopName());
		mPhoneTv.setText(mApplication.getPhone());
		mTopBarLayout.setTopbarTitle("订单确认");
	}

	/**
	 * 计算所有订单的总金额
	 * 
	 * @param CarBeans
	 */
	private double calculateTotalPrice(List<CarBean> CarBeans) {
		// Returns the goods sum and also writes the goods, freight and grand-total labels. For
		// each item, danjia times shuliang adds to the goods sum and zheheliang divided by
		// xiangliang adds to radio; getter values that are not numeric make parseFloat throw.
		double totalPrice = 0;
		double radio = 0.0;
		for (CarBean carBean : CarBeans) {

			totalPrice += Float.parseFloat(carBean.getDanjia())
					* Float.parseFloat(carBean.getShuliang());
			radio += Float.parseFloat(carBean.getZheheliang())/Float.parseFloat(carBean.getXiangliang());
		}
		// Rounds the combined ratio up: items giving 0.5 and 0.8 sum to 1.3, which becomes 2, so
		// with yunfei 5 the freight is 10.
		radio=Math.ceil(radio);

		if (mAddressBean != null && !"门店单".equals(orderType)) {
			// yunfei is set only here, and only for a delivery order with an address: the default
			// one loaded by OnGetAddressTask or one chosen through onActivityResult.
			yunfei = Float.parseFloat(mAddressBean.getXiangyunfei());
			// Example: totalprice 100, yunfei 5 and radio 2 display 110 as the total and 10 as
			// freight.
			double price = totalprice + yunfei * radio;
			Log.i("TAG", price + "-------" + totalPrice+"---"+yunfei);
			mTotalPriceTv.setText("￥"+ StringUtil.save2Point(String.valueOf(price)));
			tv_receiveprice.setText("￥"+ StringUtil.save2Point(String.valueOf(yunfei * radio)));
		} else {
			mTotalPriceTv.setText("￥"+ StringUtil.save2Point(String.valueOf(totalPrice)));
		}
		tv_goodprice.setText("￥"+ StringUtil.save2Point(String.valueOf(totalPrice)));
		return totalPrice;
	}

	@Override
	public void onClick(View view) {

	}

	public boolean validateOrderType() {
		boolean flag = true;
		int size = mInflaterCarBeans.size();
		for (int i = 0; i < size; i++) {

		}
		return flag;
	}

	/**
	 * Any result carrying an "address" extra replaces the current address and recomputes the
	 * totals; results without one leave the state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is the code this screen treats as a finished payment, whatever the request code.
		if (resultCode == 200) {
			finish();
		} else {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					AddressBean addressBean = (AddressBean) bundle
							.get("address");
					if (addressBean != null) {
						mNoAddressTv.setText(addressBean.getShenfen()
								+ addressBean.getCity() + addressBean.getQuyu()
								+ addressBean.getXiangxidizhi());
						mAddressBean = addressBean;
						calculateTotalPrice(mInflaterCarBeans);
					}
				}
			}
		}

	}

	/**
	 * 网络请求获取当前登录用户操作的所有地址信息
	 */
	public void OnGetAddressTask() {
		// Shows a progress dialog that both callbacks close. The user id is posted as a
		// CustomerBean JSON body to the getaddress operation.
		PromptUtils.showCenterProgressDialog(this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getaddress";
		CustomerBean customerBean = new CustomerBean();
		customerBean.setGuid_customer(mApplication.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(customerBean),
				new ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("TAG", e.getMessage(), e);
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response,
									ResponseBaseVO.class);
							if (vo.isOk()) {
								List<AddressBean> list = JsonUtils
										.fromJsonList(vo.getObj(),
												AddressBean.class);
								if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										AddressBean bean = list.get(i);
										// If several addresses are marked default, the last one
										// wins; if none is, the list is non-empty and mAddressBean
										// keeps its previous value.
										if (bean.isMorendizhi()) {
											mNoAddressTv.setText(bean
													.getShenfen()
													+ bean.getCity()
													+ bean.getQuyu()
													+ bean.getXiangxidizhi());
											mAddressBean = bean;
										}

									}
								} else {
									// An empty or missing list clears the address, so
									// calculateTotalPrice drops freight and non-store submits are
									// blocked.
									mNoAddressTv.setText("请填写收货人信息");
									mAddressBean = null;
								}
								// Recalculates only on a successful response; transport errors
								// just close the dialog, and any parse exception shows a
								// network-error toast.
								calculateTotalPrice(mInflaterCarBeans);
							} else {
								showToast(vo.getMsg());
							}

						} catch (Exception e) {
							ToastUtil.showCenterToast(OrderSubmitActivity.this,
									"网络异常");
						}

					}
				});

	}

	/**
	 * 创建请求商品的数据
	 */
	private RequestGoodVO createRequestData() {
		// Resets mOrderSize to zero and returns a request holding the user id and the
		// application's latitude and longitude.
		mOrderSize = 0;
		RequestGoodVO vo = new RequestGoodVO();
		vo.setGuid_user(mUserId);
		vo.setBaidux(mApplication.getLatitude());
		vo.setBaiduy(mApplication.getLongitude());
		return vo;
	}

}
