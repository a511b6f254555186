/*
 * Inflates a row layout into this LinearLayout and keeps its title, value and range text views, so
 * callers fill the row through the setters and can hide the range.
 */
package com.norrinia.sdxpro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinia.sdxpro.R;

public class LinearLayoutView extends LinearLayout {

    private  TextView mTvTitle;

    private  TextView mTvValue;

    private  TextView mTvRang;

    /**
     * Both constructors inflate the layout through the attribute one. The setters rely on the text
     * views found there.
     */
    public LinearLayoutView(Context context) {
        this(context, null);
    }

    public LinearLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root makes the layout's views its children, so
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.measure_detail_type1, this);
         mTvTitle = findViewById(R.id.measure_details_item_title);
         mTvValue = findViewById(R.id.measure_details_item_value);
         mTvRang = findViewById(R.id.measure_details_item_rang);
    }


    public void setRang(String rang) {
        mTvRang.setText(rang);
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * GONE also frees the range view's space in the row, unlike INVISIBLE.
     */
    public void showRang(boolean isShow) {
        if(isShow) {
            mTvRang.setVisibility(VISIBLE);
        }else {
            mTvRang.setVisibility(GONE);
        }
    }

}
