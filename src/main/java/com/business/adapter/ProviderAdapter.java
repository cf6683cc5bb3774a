/*
 * Shows supplier offers as coloured bars whose width is proportional to each offer's quantity,
 * with a badge on the lowest-priced rows. The constructor fixes the largest bar width at half the
 * screen width and calls getMaxNum once to find the largest quantity and lowest price, so these
 * reference values come from the list as it was at construction. Each getView picks one of four
 * colour pairs by position, sets the price and quantity texts, and animates the bar's layout width
 * from zero to its share of the maximum over two seconds.
 */
package com.business.adapter;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.bean.ProviderBean;
import com.business.util.DisplayUtil;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 供应商adapter
 */
public class ProviderAdapter extends BaseAdapter {

    private Context context;
    private List<ProviderBean> mDatas;

    private LayoutInflater inflater;
    /**
     * Width in pixels of the bar for the largest quantity.
     */
    private int maxWidth = 0;
    /**
     * Largest quantity and lowest price in the list, filled by getMaxNum; both stay 0 for a null
     * or empty list.
     */
    private int maxNum = 0;
    private float minPrice = 0;
    private Typeface mTypeface;

    public ProviderAdapter(Context context, List<ProviderBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;

        // Half the screen width, truncated to int.
        maxWidth = (int) (DisplayUtil.getScreenWidth(context) * 0.5);

        getMaxNum(mDatas);

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ProviderBean bean = mDatas.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_provider, null);
            holder.progress = convertView.findViewById(R.id.item_provider_progress);
            holder.price = (TextView) convertView.findViewById(R.id.item_provider_price);
            holder.narrow = (ImageView) convertView.findViewById(R.id.item_provider_progress_narrow);
            holder.num = (TextView) convertView.findViewById(R.id.item_provider_num);
            holder.zuidi = (ImageView) convertView.findViewById(R.id.item_provider_zuidi_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours cycle every four rows: positions 0, 1, 2, 3 give n = 1, 2, 3, 0 (green, blue,
        // pink, orange), and position 4 starts over with green.
        int n = (position + 1) % 4;
        if (n == 1) {
            holder.progress.setBackgroundResource(R.drawable.provider_bg_one);
            holder.narrow.setBackgroundResource(R.drawable.narrow_green);
        } else if (n == 2) {
            holder.progress.setBackgroundResource(R.drawable.provider_bg_two);
            holder.narrow.setBackgroundResource(R.drawable.narrow_blue);
        } else if (n == 3) {
            holder.progress.setBackgroundResource(R.drawable.provider_bg_three);
            holder.narrow.setBackgroundResource(R.drawable.narrow_pink);
        } else if (n == 0) {
            holder.progress.setBackgroundResource(R.drawable.provider_bg_four);
            holder.narrow.setBackgroundResource(R.drawable.narrow_orange);
        }

        // The price is parsed to a float and back to a string before save2Point formats it; the
        // quantity gets the Chinese unit for "box".
        holder.price.setText(StringUtil.save2Point(String.valueOf(Float.parseFloat(bean.getJiage()))));
        holder.num.setText(bean.getShuliang() + "箱");

        float price = Float.parseFloat(bean.getJiage());
        int num = Integer.parseInt(bean.getShuliang());
        // Exact float comparison works here because minPrice was parsed from one of these same
        // strings, so every row tied at the lowest price shows the badge.
        if (price == minPrice){
            holder.zuidi.setVisibility(View.VISIBLE);
        }else {
            holder.zuidi.setVisibility(View.GONE);
        }
        // The float cast avoids integer division; for example, num 30, maxNum 120 and maxWidth 540
        // give 0.25 × 540 = 135 pixels. If every quantity is 0, 0f/0 is NaN and the cast yields 0.
        int end = (int) ((float)num/maxNum * maxWidth);
        // Runs on every bind, so the bar regrows whenever a row is scrolled back into view.
        performAnimate(holder.progress,0,end);
        return convertView;
    }

    /**
     * Animates from 1 to 100 over 2000 ms; each frame divides the value by 100 to get a fraction,
     * and IntEvaluator turns it into start + fraction × (end − start), truncated. The first frame
     * uses 0.01, so a 135-pixel bar starts at 1 pixel.
     */
    private void performAnimate(final View target, final int start, final int end) {



        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //获得当前动画的进度值，范围是1-100
                int currentValue = (Integer) animator.getAnimatedValue();
                //计算当前进度占整个动画过程的比例，浮点型，0-1之间
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, start, end);
                // Changing the layout params alone has no visible effect until a layout pass is
                // requested.
                target.requestLayout();
            }
        });
        valueAnimator.setDuration(2000).start();
    }

    /**
     * 获取最大数量和最低价格
     */
    private void getMaxNum(List<ProviderBean> mDatas) {
        // Returns early for a null or empty list, leaving both reference values at 0.
        if (mDatas == null || mDatas.size() == 0) return;
        // Seeded from the first element; the loop visits it again without changing the result.
        // Parsing throws NumberFormatException on a non-numeric quantity or price.
        int max = Integer.parseInt(mDatas.get(0).getShuliang());
        float min = Float.parseFloat(mDatas.get(0).getJiage());

        for (ProviderBean b : mDatas) {
            int num = Integer.parseInt(b.getShuliang());
            float price = Float.parseFloat(b.getJiage());
            if (num > max) {
                max = num;
            }
            if (price < min) {
                min = price;
            }
        }
        maxNum = max;
        minPrice = min;
    }

    /**
     * Caches the row's widget lookups so a recycled view skips findViewById.
     */
    private class ViewHolder {
        View progress;
        TextView price;
        ImageView narrow;
        TextView num;
        ImageView zuidi;
    }

    /**
     * Exposes a view's layout width through a getter and a setter; the setter requests a layout so
     * the new width takes effect.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target){
            mTarget = target;
        }

        public int getWidth(){
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width){
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }
    }
}
