/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent, starting at a given
 * index and marking the current page with a row of dots. onCreate reads the extras and builds the
 * shared loader options. initView finds the pager and dot row, and initData creates one zoomable
 * PhotoView and one dot per URL, in matching order, before wiring up the pager. Page changes
 * repaint the dots through refeshDot, and a tap on any image closes the screen. A long press opens
 * showDialogWindow, whose save entry writes the view's rendered bitmap to external storage.
 */
package com.business.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.adapter.PicPageAdapter;
import com.business.ui.dialog.PicOperationDialog;
import com.business.util.DisplayUtil;
import com.business.util.FileUtil;
import com.business.util.ToastUtil;
import com.business.view.PhotoView;
import com.business.view.PhotoViewAttacher;
import com.business.view.ViewPagerFixed;
import com.example.wholesalebusiness.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class BaoLiaoPicSelectActivity extends BaseActivity {

    private ViewPagerFixed viewPager;
    //图片的展示
    private List<ImageView> views;
    //滚动的布局
    private LinearLayout layout_dot;
    /**
     * One dot per page, kept in the same order as views; refeshDot works on layout_dot's children
     * instead, which hold the same dot views.
     */
    private List<ImageView> dotViews;
    private ImageLoader imageLoader;
    /**
     * Shared by every page: a light gray placeholder while loading, for empty URIs and on failure,
     * cached in memory and on disk, and decoded as RGB_565 at two bytes per pixel.
     */
    private DisplayImageOptions options;

    /**
     * Page to open first, from the "index" extra, defaulting to 0; it also decides which dot
     * starts selected.
     */
    private int selectPosition;
    /**
     * Image addresses from the "urls" extra; their order fixes both the page order and the dot
     * order.
     */
    private List<String> imageUrls;
    private FrameLayout layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao_pic);
        selectPosition = getIntent().getIntExtra("index", 0);
        imageUrls = getIntent().getStringArrayListExtra("urls");
        imageLoader = ImageLoader.getInstance();
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.light_gray) // resource or drawable
                .showImageForEmptyUri(R.color.light_gray) // resource or drawable
                .showImageOnFail(R.color.light_gray) // resource or drawable
                .cacheInMemory(true) // default false
                .cacheOnDisk(true) // default false
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        viewPager = (ViewPagerFixed) findViewById(R.id.blq_pic_viewpager);
        layout_dot = (LinearLayout) findViewById(R.id.blq_pic_dotlayout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each index i produces page i and dot i, so pager positions and dot-row child indexes
        // line up, which refeshDot relies on.
        int size = imageUrls.size();
        views = new ArrayList<>();
        dotViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PhotoView imageView = new PhotoView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 加载网络图片
            imageLoader.displayImage(imageUrls.get(i), imageView, options);

            views.add(imageView);

            // Captured per iteration so each long-press listener saves its own page's URL.
            final String url = imageUrls.get(i);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float arg1, float arg2) {
                    // A single tap anywhere on the photo closes the gallery.
                    finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showDialogWindow(imageView, url);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            ImageView dotView = new ImageView(this);
            // Dots are 5 dp squares with 10 px margins on each side, so neighbouring dots sit 20
            // px apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 5), DisplayUtil.dip2px(this, 5));
            lp.setMargins(10, 0, 10, 0);
            dotView.setLayoutParams(lp);
            // Only the starting page's dot gets the selected look; if selectPosition lies outside
            // 0..size-1, no dot is selected until the first page change.
            if (i == selectPosition) {
                dotView.setBackgroundResource(R.drawable.dot_select);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_nor);
            }

            //添加到集合中
            dotViews.add(dotView);
            //添加到布局中
            layout_dot.addView(dotView);
        }
        //填充适配器
        viewPager.setAdapter(new PicPageAdapter(views));
        //设置选中的页面
        viewPager.setCurrentItem(selectPosition);
        // Only onPageSelected acts, keeping the highlighted dot in step with the page the user
        // lands on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refeshDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets every dot to normal and then highlights the one at position, leaving exactly one
     * selected; the pager position doubles as the child index because the dots were added in page
     * order.
     */
    private void refeshDot(int position) {
        for (int i = 0; i < layout_dot.getChildCount(); i++) {
            layout_dot.getChildAt(i).setBackgroundResource(R.drawable.dot_nor);
        }
        layout_dot.getChildAt(position).setBackgroundResource(R.drawable.dot_select);
    }

    /**
     * Builds a two-entry menu, save then report, and shows it centered; only the save choice has
     * an action here.
     */
    public void showDialogWindow(final ImageView imageView, final String url) {
        List<String> menus = new ArrayList<String>();
        menus.add("保存");
        menus.add("举报");
        PicOperationDialog dialog = new PicOperationDialog(this, R.style.BaseDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new PicOperationDialog.OnItemSelectedListener() {
            @Override
            public void onSelected(int type) {
                // Only type 0 is handled; any other type falls through with no effect.
                if (type == 0) {
                    // 可以设置为true，以便之后调用进行截图保存；
                    imageView.setDrawingCacheEnabled(true);
                    // 调用该方法，开始获取图片
                    Bitmap bitmap = imageView.getDrawingCache();
                    // The file name is the URL minus its first 30 characters with every slash
                    // removed, e.g. a remainder of "a/b/c.jpg" becomes "abc.jpg", so the file
                    // lands directly in fileDir.
                    String tempUrl = url.substring(30, url.length());
                    String fileDir = Environment.getExternalStorageDirectory() + "/duoduogou";
                    String path = fileDir + "/" + tempUrl.replace("/", "");
                    File file = new File(fileDir);
                    // mkdir creates only the last folder level, directly under the external
                    // storage root.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Any exception from saveImg is caught and reported as a failure toast instead
                    // of propagating.
                    try {
                        FileUtil.saveImg(bitmap, path);
                        ToastUtil.showCenterToast(BaoLiaoPicSelectActivity.this, "已保存到" + path + "目录");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showCenterToast(BaoLiaoPicSelectActivity.this, "保存失败");
                    }
                    // 当保存完后不需要使用时设置为false，便可以在获取一张图片然后获取；
                    imageView.setDrawingCacheEnabled(false);
                }
            }
        });
        dialog.show();
        // After show, the width is reset to the screen width minus 200 dp, replacing the
        // FILL_PARENT width set before show.
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - DisplayUtil.dip2px(this, 200);
        // The menu entries are handed to the dialog after it is already showing.
        dialog.setData(menus);
        dialog.getWindow().setAttributes(p);
    }
}
