/*
 * Shows one product's detail screen. It loads the product's details and its first page of reviews
 * with two async POST requests keyed by the product id held in the app context. The detail
 * response fills the title, price, stock label, favourite icon, sales text, pictures and the unit
 * chips. It also stores mGoodDetailBean, which the apply, add-to-cart and favourite actions later
 * read. Tapping a unit chip reprices the product and records mUnitName, which goes into the
 * GoodBean handed to the inherited add-to-cart task.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.business.adapter.GalleryAdapter;
import com.business.bean.CommentBean;
import com.business.bean.GoodBean;
import com.business.bean.GoodDetailBean;
import com.business.bean.GoodPicBean;
import com.business.bean.MessageBean;
import com.business.bean.PageSearchBean;
import com.business.bean.RequestCollectionBean;
import com.business.bean.Unit;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.FlowLayout;
import com.business.view.MyLayoutManager;
import com.business.view.MyRecyclerView;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseAddCarActivity implements View.OnClickListener {
    //动画层
    private ViewGroup animLayout;
    private ImageView img_back;
    private SimpleDraweeView mTitleImg;
    private TextView mTitleTv;
    private TextView mBodyTv;
    private TextView mPriceTv;
    private TextView tv_apply;
    private TextView mRecommendTv;
    private TextView tv_sale_num;
    private ImageView img_car;
    /**
     * Customer id read once in onCreate; sendComment puts it in its query string.
     */
    private String mUserId;
    /**
     * Unit name copied into the cart GoodBean; initChileViews sets it to the common unit and each
     * chip tap replaces it.
     */
    private String mUnitName;
    private LinearLayout layout_comment;
    private FlowLayout mFlowLayout;
    private RelativeLayout layout_car;
    private TextView tv_cart_num;
    /**
     * Mirrors the favourite icon; onClick flips it before the matching request is sent.
     */
    private boolean isCollection;
    /**
     * Set by showComment when one of the like entries belongs to the current user; nothing here
     * clears it.
     */
    private boolean isZan;
    private String productStatus;
    //评论
    private TextView tv_comment_num;
    private SimpleDraweeView img_comment_head;
    private RatingBar comment_ratingbar;
    private TextView tv_comment_name;
    private TextView tv_comment_content;
    private TextView tv_comment_time;

    private MyRecyclerView mRecyclerView;
    private TextView outstockTv;

    /**
     * Null until the detail request succeeds; the apply and cart clicks check for that first.
     */
    private GoodDetailBean mGoodDetailBean;
    private GalleryAdapter mGalleryAdapter;

    /**
     * Unit chips in display order; getGoodDetail fills it and initChileViews reads it, and a
     * chip's view id is its index here.
     */
    private List<Unit> mUnits;
    private FrameLayout mTitleLayout;
    private LinearLayout mImgLayout, mCarLayout;
    private ScrollView mScrollView;
    private ProgressBar mProgressBar;
    private ImageView mCollectionImg;
    private String guid;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind the intent extras before setContentView; the network calls below read ids from
        // mAppContext, not from these extras.
        mUserId = mAppContext.getUserId_2();
        guid = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userid");
        initStaticFaces();
        mUnits = new ArrayList<>();
        setContentView(R.layout.activity_good_detail);
        // initView must run before init and both requests, because init registers listeners on the
        // bound views and the callbacks write into them.
        initView();
        init();
        getGoodDetail();
        getComment();
        // The horizontal gallery is filled from cached JSON held by the app context; with no cache
        // it keeps no adapter.
        String data = mAppContext.getJsonCache();
        if (!StringUtil.isEmpty(data)) {
            List<GoodBean> list = JsonUtils.fromJsonList(data, GoodBean.class);
            mGalleryAdapter = new GalleryAdapter(this, list);
            mRecyclerView.setAdapter(mGalleryAdapter);
            //添加点击事件
            mGalleryAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {

                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String size = mAppContext.getCartSize();
        // The cart size is a string, so only the exact text "0" hides the badge; any other value,
        // including an empty one, is shown as is.
        if ("0".equals(size)) {
            tv_cart_num.setVisibility(View.GONE);
        } else {
            tv_cart_num.setText(size);
            tv_cart_num.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.topbar_left_img);
        mTitleTv = (TextView) findViewById(R.id.gooddetail_title);
        mTitleLayout = (FrameLayout) findViewById(R.id.gooddetail_titleimg_layout);
        mBodyTv = (TextView) findViewById(R.id.gooddetail_body);
        mPriceTv = (TextView) findViewById(R.id.gooddetail_price);
        tv_apply = (TextView) findViewById(R.id.gooddetail_apply);
        layout_car = (RelativeLayout) findViewById(R.id.gooddetail_car_layout);
        mImgLayout = (LinearLayout) findViewById(R.id.gooddetail_img_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.gooddetail_progressbar);
        mCarLayout = (LinearLayout) findViewById(R.id.ll_gooddetail_car);
        mTitleImg = (SimpleDraweeView) findViewById(R.id.gooddetail_imgTitle);
        mRecommendTv = (TextView) findViewById(R.id.gooddetail_recommend_tip);
        mCollectionImg = (ImageView) findViewById(R.id.gooddetail_collection_img);
        mRecyclerView = (MyRecyclerView) findViewById(R.id.gooddetail_recyclerview_horizontal);
        outstockTv = (TextView) findViewById(R.id.gooddetail_outstock);
        img_car = (ImageView) findViewById(R.id.gooddetail_car_img);
        tv_sale_num = (TextView) findViewById(R.id.gooddetail_sale_num);
        tv_cart_num = (TextView) findViewById(R.id.gooddetail_car_num);
        tv_comment_num = (TextView) findViewById(R.id.gooddetail_comment_num);
        img_comment_head = (SimpleDraweeView) findViewById(R.id.gooddetail_comment_img);
        comment_ratingbar = (RatingBar) findViewById(R.id.gooddetail_comment_point);
        tv_comment_name = (TextView) findViewById(R.id.gooddetail_comment_name);
        tv_comment_content = (TextView) findViewById(R.id.gooddetail_comment_content);
        tv_comment_time = (TextView) findViewById(R.id.gooddetail_comment_time);
        layout_comment = (LinearLayout) findViewById(R.id.gooddetail_comment_layout);
    }

    private void init() {
        // The strip under the pictures scrolls horizontally; MyLayoutManager gets the orientation
        // through setOrientation.
        MyLayoutManager linearLayoutManager = new MyLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFlowLayout = (FlowLayout) findViewById(R.id.unit_flowlayout);
        mScrollView = (ScrollView) findViewById(R.id.gooddetail_scrollview);
        mCarLayout.setOnClickListener(this);
        mCollectionImg.setOnClickListener(this);
        img_back.setOnClickListener(this);
        layout_car.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
        tv_comment_num.setOnClickListener(this);
        // productStatus is not assigned anywhere in this class, so this branch runs on whatever
        // value it holds when onCreate calls init; getGoodDetail sets the same label again from
        // stock.
        if ("正常".equals(productStatus)) {
            outstockTv.setVisibility(View.GONE);
        } else {
            outstockTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.gooddetail_car_layout:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.gooddetail_apply:
                // Passes mGoodDetailBean, so nothing opens until the detail response succeeds.
                if (mGoodDetailBean == null) {
                    break;
                }
                Intent intent = new Intent(this, ApplyLowActivity.class);
                intent.putExtra("bean", mGoodDetailBean);
                startActivity(intent);
                break;
            case R.id.gooddetail_comment_num:
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.gooddetail_collection_img:
                // The icon and flag change before the request is sent; neither request's error
                // path changes them back.
                if (isCollection) {
                    mCollectionImg.setImageResource(R.drawable.good_colletion_nor);
                    isCollection = false;
                    onCancelCollection();
                } else {
                    mCollectionImg.setImageResource(R.drawable.good_collection_selected);
                    isCollection = true;
                    onCollection();
                }
                break;
            case R.id.ll_gooddetail_car:
                // goodDetail2GoodBean reads mGoodDetailBean, so this waits for the detail response.
                if (mGoodDetailBean != null) {
                    onGetUnitTask(goodDetail2GoodBean(mGoodDetailBean));
                }
                break;
        }
    }

    /**
     * Reads the fields of mGoodDetailBean, not of its parameter; the only caller passes that same
     * object. The product id comes from the app context, and the image is the first picture's URL
     * as rebuilt in getGoodDetail.
     */
    private GoodBean goodDetail2GoodBean(GoodDetailBean bean){
        GoodBean goodBean = new GoodBean();
        goodBean.setGuid_product(mAppContext.getProductId());
        goodBean.setPinming(mGoodDetailBean.getPinming());
        goodBean.setXiaoshoujia(mGoodDetailBean.getXiaoshoujia());
        goodBean.setXiangliang(mGoodDetailBean.getXiangLiang());
        if (mGoodDetailBean.getProductpiclst() != null && mGoodDetailBean.getProductpiclst().size() > 0) {
            goodBean.setImageUrl(mGoodDetailBean.getProductpiclst().get(0).getUrl());
        }
        goodBean.setGuige(mGoodDetailBean.getGuige());
        goodBean.setDanwei(mGoodDetailBean.getDanwei());
        goodBean.setSelectedUnit(mUnitName);
        goodBean.setProduct_status(productStatus);
        return goodBean;
    }
    private void getGoodDetail() {
        // The body is a GoodBean carrying only the customer and product ids.
        final String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductinfo";
        GoodBean goodBean = new GoodBean();
        goodBean.setGuid_customer(mAppContext.getUserId_2());
        goodBean.setGuid_product(mAppContext.getProductId());

        OkHttpClientManager.postAsyn(url,
                JsonUtils.toJson(goodBean),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On error only the progress bar is hidden, so the scroll view stays in
                        // its layout state and mGoodDetailBean stays null.
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.i("TAG", response);
                        mProgressBar.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        // Any exception below, including a failed number parse or a null list,
                        // ends in the same generic toast, and the rest of the screen keeps what
                        // was set before the throw.
                        try {
                            ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                            if (vo.isOk()) {
                                GoodDetailBean bean = JsonUtils.fromJson(vo.getObj(), GoodDetailBean.class);
                                mGoodDetailBean = bean;
                                mTitleTv.setText(bean.getPinming());
                                // When the base unit differs from the common unit, a base unit
                                // with conversion "1" is put first, ahead of the server's unit
                                // list. initChileViews uses that first unit's name in every other
                                // chip's label.
                                if (!bean.getJibendanwei().equals(bean.getChangyongdanwei())) {
                                    Unit unit = new Unit();
                                    unit.setDanweimingcheng(bean.getJibendanwei());
                                    unit.setZheheliang("1");
                                    unit.setUnit_sale(true);
                                    mUnits.add(unit);
                                }
                                if (bean.getProductdanweilst().size() > 0) {
                                    mUnits.addAll(bean.getProductdanweilst());
                                }

                                // Stock hides the out-of-stock label only when it is non-empty and
                                // parses to a non-zero float; an empty value shows the label, and
                                // text that is not a number throws into the catch.
                                if (!StringUtil.isEmpty(bean.getKucun()) && Float.parseFloat(bean.getKucun()) != 0) {
                                    outstockTv.setVisibility(View.GONE);
                                } else {
                                    outstockTv.setVisibility(View.VISIBLE);
                                }
                                mBodyTv.setText(bean.getFubiaoti());
                                // Shown price = xiaoshoujia * (changyongdanweizheheliang /
                                // zheheliang). For example, "2.5" with "12" and "1" gives radio 12
                                // and 30.0 before save2Point formats it.
                                float radio = Float.parseFloat(bean.getChangyongdanweizheheliang())
                                        / Float.parseFloat(bean.getZheheliang());
                                mPriceTv.setText(StringUtil.save2Point(String.valueOf(Float
                                        .parseFloat(bean.getXiaoshoujia()) * radio)));
                                isCollection = bean.isshoucang();
                                if (isCollection) {
                                    mCollectionImg.setImageResource(R.drawable.good_collection_selected);
                                } else {
                                    mCollectionImg.setImageResource(R.drawable.good_colletion_nor);
                                }
                                tv_sale_num.setText("累计销量: " + calculateSale(bean));
                                List<GoodPicBean> picBeans = bean.getProductpiclst();
                                // Every picture's URL is rebuilt from its directory and file name
                                // with a width suffix, before the title image or any other view
                                // reads it.
                                for (int i = 0; i < picBeans.size(); i++) {
                                    GoodPicBean picBean = picBeans.get(i);
                                    // Picture URLs are rebuilt from directory and file name before
                                    // anything reads getUrl(). Both the title image and
                                    // goodDetail2GoodBean use the first entry.
                                    picBean.setUrl("http://cdn.shop.example/" + picBean.getMulu() + "/"
                                            + picBean.getFilename() + "@450w");
                                    Log.i("TAG", picBean.getUrl());
                                }
                                // The first picture fills the title image; with no pictures the
                                // whole title frame is hidden.
                                if (picBeans.size() > 0) {
                                    mTitleImg.setImageURI(Uri.parse(picBeans.get(0).getUrl()));
                                } else {
                                    mTitleLayout.setVisibility(View.GONE);
                                }

                                // Starts at 1 because picture 0 is already the title image; each
                                // other picture gets a full-width view in the image column.
                                for (int i = 1; i < picBeans.size(); i++) {
                                    GoodPicBean picBean = picBeans.get(i);
                                    SimpleDraweeView imageView = new SimpleDraweeView(GoodDetailActivity.this);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                    imageView.setAdjustViewBounds(true);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    mImgLayout.addView(imageView);

                                    imageView.setImageURI(Uri.parse(picBean.getUrl()));
                                }

                                // Must come after mUnits is filled and mGoodDetailBean is set,
                                // because it reads both to build and highlight the chips.
                                initChileViews();
                            } else {
                                ToastUtil.showCenterToast(GoodDetailActivity.this, vo.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterToast(GoodDetailActivity.this, "网络异常");
                        }
                    }
                });
    }

    private void getComment() {
        String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper=getproductpingjialst";
        PageSearchBean bean = new PageSearchBean();
        bean.setGuid_product(mAppContext.getProductId());
        // Requests only page 1 of 20 entries; the screen shows the first entry alone.
        bean.setPageIndex("1");
        bean.setPageSize("20");

        Log.i("TAG", JsonUtils.toJson(bean));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                // This callback has no try/catch, unlike the detail callback, so a parse or number
                // failure here is not turned into a toast.
                ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                if (vo.isOk()) {
                    List<CommentBean> list = JsonUtils.fromJsonList(vo.getObj(), CommentBean.class);
                    if (list == null || list.size() == 0) {
                        layout_comment.setVisibility(View.GONE);
                    } else {
                        layout_comment.setVisibility(View.VISIBLE);
                        CommentBean bean = list.get(0);
                        // The total review count comes from a field on the first review, not from
                        // the list's size.
                        tv_comment_num.setText("所有评价(" + bean.getPinglunshuliang() + ")");
                        tv_comment_name.setText(bean.getNicheng());
                        tv_comment_content.setText(bean.getPingjia());
                        tv_comment_time.setText(bean.getCreatetime());
                        comment_ratingbar.setRating(Float.parseFloat(bean.getXingji()));
                    }
                } else {
                    ToastUtil.showCenterToast(GoodDetailActivity.this, vo.getMsg());
                }
            }
        });
    }

    /**
     * Turns raw sales into cases plus base units. With xiaoliang 25 and zheheliang 12, salenum is
     * about 2.08, giving "2箱". Then 25 % 12 = 1 appends "1" plus the base unit. Zero sales return
     * an empty string.
     */
    private String calculateSale(GoodDetailBean bean) {
        StringBuilder sb = new StringBuilder();
        float sale = Float.parseFloat(bean.getXiaoliang());
        float zheheliang = Float.parseFloat(bean.getZheheliang());
        float salenum = sale / zheheliang;
        Log.i("TAG", salenum + "---");

        // Division by a finite, non-zero zheheliang gives 0 only when sale is 0. For sales below
        // one case, for example 5 of 12, salenum is 0.42, so the output is "0箱5" plus the unit.
        if (salenum == 0) {
            if (sale == 0) {
                return sb.toString();
            } else {
                sb.append((int) sale + bean.getJibendanwei());
            }
        } else {
            sb.append((int) salenum + "箱");
            // Both values are cut to int before the modulo, so any fraction in the sales or the
            // conversion is dropped from the remainder.
            int n = (int) sale % (int) zheheliang;
            if (n != 0) {
                sb.append(n + bean.getJibendanwei());
            }
        }
        return sb.toString();
    }

    /**
     * Walks the message list: like entries are counted and checked against the current user; every
     * other entry inflates a message row, fills the name with a trailing colon, and sets the font
     * on both text views.
     */
    private void showComment(List<MessageBean> messageBeans) {
        int commentSize = 0;
        int zanSize = 0;
        if (messageBeans == null || messageBeans.size() == 0) {
            ;
        } else {
            for (int i = 0; i < messageBeans.size(); i++) {
                if (messageBeans.get(i).isDianzan()) {
                    zanSize++;
                    if (messageBeans.get(i).getGuid_user().equals(mAppContext.getUserId_2())) {
                        isZan = true;
                    }
                } else {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_message, null);
                    TextView name = (TextView) layout.findViewById(R.id.message_name);
                    TextView content = (TextView) layout.findViewById(R.id.message_content);
                    name.setText(messageBeans.get(i).getNickname() + ":");
                    name.setTypeface(mTypeface);
                    content.setTypeface(mTypeface);
                    commentSize++;
                }
            }
        }
    }

    private String calculatePrice(GoodDetailBean bean) {
        // Float.valueOf throws NumberFormatException for a price or case quantity that is not a
        // number; nothing here catches it.
        float price = Float.valueOf(bean.getPrice());
        float num = Float.valueOf(bean.getXiangLiang());
        float total = price * num;
        return total + "";
    }

    private void sendComment(String comment) {
        // The comment text goes through Uri.encode, so spaces and reserved characters reach the
        // query string escaped; the ids are added unencoded.
        final String url = "http://api.shop.example/app.aspx?oper=SetPingLun&guid_product=" + mAppContext.getProductId()
                + "&guid_user=" + mUserId + "&body=" + Uri.encode(comment);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                // The dialog is closed only on a response; on error it stays open.
                PromptUtils.closeCustomDialog();
                // A successful send reloads the message list through getComments, which ends in
                // showComment.
                getComments();
            }
        });
    }

    private void onCollection() {
        final String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN + "oper=shoucangproduct";
        RequestCollectionBean bean = new RequestCollectionBean();
        bean.setGuid_customer(mAppContext.getUserId_2());
        bean.setGuid_product(mAppContext.getProductId());
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        // Keeps the cached detail bean in step with the server; mGoodDetailBean
                        // must be non-null by the time this response arrives.
                        mGoodDetailBean.setIsshoucang(true);
                        // Sets the app context's mine-changed flag after a favourite change.
                        mAppContext.setMineChanged(true);
                        ToastUtil.showCenterToast(GoodDetailActivity.this, "收藏成功");
                    } else {
                        ToastUtil.showCenterToast(GoodDetailActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(GoodDetailActivity.this, "网络异常");
                }
            }
        });
    }

    private void onCancelCollection() {
        final String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN + "oper=quxiaoshoucang";
        RequestCollectionBean bean = new RequestCollectionBean();
        // Removal takes a product list field, so the single id is sent wrapped in single quotes.
        bean.setGuid_productlst("'" + mAppContext.getProductId() + "'");
        bean.setGuid_customer(mAppContext.getUserId_2());
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        mGoodDetailBean.setIsshoucang(false);
                        mAppContext.setMineChanged(true);
                        ToastUtil.showCenterToast(GoodDetailActivity.this, "取消收藏成功");
                    } else {
                        ToastUtil.showCenterToast(GoodDetailActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(GoodDetailActivity.this, "网络异常");
                }
            }
        });
    }

    private void getComments() {
        String url = "http://api.shop.example/app.aspx?oper=GetProductBBS&guid_product=" + mAppContext.getProductId();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                Log.i("TAG", result);
                try {
                    // The response is parsed as a bare JSON array of messages, with no
                    // ResponseBaseVO envelope as in the other calls.
                    List<MessageBean> beans = JsonUtils.fromJsonList(result, MessageBean.class);
                    showComment(beans);
                } catch (Exception e) {
                    ToastUtil.showCenterToast(GoodDetailActivity.this, "网络异常");
                }

            }
        });
    }

    private void initChileViews() {
        // One margin object is shared by every chip; the 5 left and right are raw pixels, while
        // the padding below goes through dip2px.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //左右间距
        lp.leftMargin = 5;
        lp.rightMargin = 5;

        for (int i = 0; i < mUnits.size(); i++) {
            final TextView view = new TextView(GoodDetailActivity.this);
            view.setTypeface(mTypeface);
            // Each chip's view id is its index in mUnits; the click handler relies on this to map
            // a chip back to its unit.
            view.setId(i);
            // The first unit shows only its name; each later one shows its conversion into that
            // first unit. For example, a second unit "箱" with conversion 12 and first unit "瓶"
            // reads "箱(12瓶)", given cutPoint turns "12.0" into "12".
            if (i == 0) {
                view.setText(mUnits.get(0).getDanweimingcheng());
            } else {
                view.setText(mUnits.get(i).getDanweimingcheng() + "(" +
                        StringUtil.cutPoint(mUnits.get(i).getZheheliang()) + mUnits.get(0).getDanweimingcheng() + ")");
            }
            view.setTextColor(Color.BLACK);
            //设置TextView内边距
            view.setPadding(DisplayUtil.dip2px(this, 12),
                    DisplayUtil.dip2px(this, 4),
                    DisplayUtil.dip2px(this, 12),
                    DisplayUtil.dip2px(this, 4));

            // The chip whose name equals the product's common unit starts selected, which matches
            // the price set in getGoodDetail.
            if (mGoodDetailBean.getChangyongdanwei().equals(mUnits.get(i).getDanweimingcheng())) {
                view.setBackground(getResources().getDrawable(R.drawable.unit_selected_shape));
                view.setTextColor(Color.WHITE);
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.unit_nor_shape));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every chip is first reset to black on the normal background; clickItem ends
                    // as the position whose id matches the tapped view. Ids equal indices, so this
                    // is the tapped chip's index in mUnits.
                    int clickItem=0;
                    int count = mFlowLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ((TextView) mFlowLayout.getChildAt(i)).setTextColor(Color.BLACK);
                        mFlowLayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.unit_nor_shape));
                        if (mFlowLayout.getChildAt(i).getId() == view.getId()) {
                            clickItem = i;
                        }
                    }
                    view.setBackground(getResources().getDrawable(R.drawable.unit_selected_shape));
                    ((TextView) view).setTextColor(Color.WHITE);

                    // Reprices with the tapped unit's conversion. Price "2.5" with conversion "12"
                    // and product zheheliang "1" gives 30.0; conversion "1" gives 2.5.
                    mPriceTv.setText(StringUtil.save2Point(calculateUnitPirce(mGoodDetailBean.getXiaoshoujia(),
                            mUnits.get(clickItem).getZheheliang())));
                    mUnitName = mUnits.get(clickItem).getDanweimingcheng();
                }
            });
            mFlowLayout.addView(view, lp);
        }
        // Until a chip is tapped, the unit name passed to the cart is the common unit, whose chip
        // is highlighted and whose price is shown.
        mUnitName = mGoodDetailBean.getChangyongdanwei();
    }


    @Override
    protected void onAddSuccess(int x, int y) {
        tv_cart_num.setVisibility(View.VISIBLE);
        tv_cart_num.setText(mAppContext.getCartSize());
    }

    /**
     * Computes price * num / zheheliang with float math; a zheheliang of zero yields Infinity or
     * NaN, not an exception.
     */
    private String calculateUnitPirce(String price, String num) {
        float p = Float.valueOf(price);
        float n = Float.valueOf(num);
        float totalPrice = p * n / Float.parseFloat(mGoodDetailBean.getZheheliang());
        return String.valueOf(totalPrice);
    }


    /**
     * 表情处理
     */

    private List<String> staticFacesList;
    /**
     * Each page holds columns * rows - 1 = 23 faces in getPagerCount.
     */
    private int columns = 6;
    private int rows = 4;
    private List<View> views = new ArrayList<View>();

    /**
     * Runs before setContentView because it only reads assets. On an asset error the stack trace
     * is printed, and staticFacesList stays as far as it got, possibly empty.
     */
    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = getAssets().list("face/png");
            //将Assets中的表情名称转为字符串一一添加进staticFacesList
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页数的展示
     */
    private int getPagerCount() {
        // Ceiling division by 23: 46 names give 2 pages and 50 give 3. This throws if
        // initStaticFaces failed before creating the list.
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some
        // view has focus, because the window token comes from that focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
