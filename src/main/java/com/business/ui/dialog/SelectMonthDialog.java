/*
 * Lets the user pick a year and a month on two WheelViews built from the string arrays given to
 * the six-argument constructor. When the confirm button is pressed, the chosen labels go to an
 * OnAddListener. initView preselects each wheel by matching currentYear and currentMonth against
 * the arrays. Two change listeners keep year_position and month_position in step with the wheels,
 * so the confirm handler reads labels straight from the arrays by those indices. Confirming does
 * not dismiss the dialog.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.business.wheel.widget.OnWheelChangedListener;
import com.business.wheel.widget.WheelView;
import com.business.wheel.widget.adapter.ArrayWheelAdapter;
import com.example.wholesalebusiness.R;

public class SelectMonthDialog extends Dialog {

    private String[] years;
    private String[] months;

    private OnAddListener listener;

    private Button button;

    /**
     * Indices into years and months. Each stays 0, the first label, when no preselection matches
     * and its wheel is not moved.
     */
    private int year_position = 0;
    private int month_position = 0;

    private Typeface typeface;

    private WheelView wheelView_year;
    private WheelView wheelView_month;

    private String currentMonth;

    private String currentYear;

    public SelectMonthDialog(Context context) {
        super(context);
    }

    public SelectMonthDialog(Context context, int theme) {
        super(context, theme);
    }

    public SelectMonthDialog(Context context, int theme,Typeface typeface) {
        super(context, theme);
        this.typeface = typeface;
    }

    /**
     * The only constructor that sets years and months, which initView reads to build the wheels.
     */
    public SelectMonthDialog(Context context, int theme,String[] years,String[] months,String currentYear,String currentMonth) {
        super(context, theme);
        this.years = years;
        this.months = months;
        this.currentYear = currentYear;
        this.currentMonth =currentMonth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_selected);
        initView();
    }

    private void initView() {
        button = (Button) findViewById(R.id.dialog_month_confirm);
        wheelView_year = (WheelView) findViewById(R.id.dialog_month_year_wheelview);
        wheelView_year.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), years));
        // Each wheel shows four rows at once.
        wheelView_year.setVisibleItems(4);
        wheelView_year.setWheelBackground(com.mingle.sweetsheet.R.color.white);
        wheelView_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year_position = newValue;
            }
        });
        // The loop does not stop at a match, so if currentYear occurs more than once the last
        // occurrence is selected.
        for(int i = 0;i<years.length;i++){
            if(years[i].equals(currentYear)){
                wheelView_year.setCurrentItem(i);
                year_position = i;
            }
        }

        wheelView_month = (WheelView) findViewById(R.id.dialog_month_wheelview);
        wheelView_month.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), months));
        wheelView_month.setVisibleItems(4);
        wheelView_month.setWheelBackground(com.mingle.sweetsheet.R.color.white);
        wheelView_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month_position = newValue;
            }
        });

        // Month labels carry a one-character suffix; strip it and zero-pad to match currentMonth
        for(int i = 0;i<months.length;i++){
            String month = months[i];
            // Example: a label made of the digit 3 plus its suffix becomes "3" and then "03",
            // which matches a currentMonth of "03". A label of 12 plus its suffix becomes "12" and
            // is not padded. An empty label would make substring throw.
            String temp = month.substring(0,month.length()-1);
            if(temp.length() == 1){
                temp = "0" + temp;
            }
            if(temp.equals(currentMonth)){
                wheelView_month.setCurrentItem(i);
                month_position = i;
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    // Passes the full month label, suffix included, not the zero-padded form used
                    // for matching.
                    listener.onAdd(years[year_position],months[month_position]);
                }
            }
        });
    }

    public void setListener (OnAddListener listener){
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface){

    }

    public interface OnAddListener{
        public void onAdd(String year,String month);
    }
}
