/*
 * Shows each shared workout item with its name and calories in the custom typeface; type 1 items
 * add speed and run time, and type 2 items add weight and times.
 */
package com.norrinia.sdxpro.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.ShareMovementBean;
import com.norrinia.sdxpro.util.StringUtils;

import java.util.List;

/**
 * 分享运动item
 */

public class ShareAdapter extends BaseQuickAdapter<ShareMovementBean.ListBean, BaseViewHolder> {
    //字体
    private Typeface mTypeFace = StringUtils.get_pf_Text_Typeface();

    public ShareAdapter(@Nullable List<ShareMovementBean.ListBean> data) {
        super(R.layout.share_rl_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMovementBean.ListBean item) {
        helper.setText(R.id.tv_item_instrument_name, item.getName());
        TextView tv_item_heat = helper.getView(R.id.tv_item_heat);
        TextView tv_item_weight_or_speed = helper.getView(R.id.tv_item_weight_or_speed);
        TextView tv_item_time = helper.getView(R.id.tv_item_time);
        //设置字体
        tv_item_heat.setTypeface(mTypeFace);
        tv_item_weight_or_speed.setTypeface(mTypeFace);
        tv_item_time.setTypeface(mTypeFace);
        // Calories go through String.valueOf, so the number shows as its plain Java text.
        helper.setText(R.id.tv_item_heat, String.valueOf(item.getCalorie()));


        // Types other than 1 and 2 set neither the weight/speed nor the time text here.
        switch (item.getType()) {
            case 1:
                // The cast truncates, so a speed of 9.8 shows as 9.
                int intSpeed =(int) item.getSpeed();
                tv_item_weight_or_speed.setText(String.valueOf(intSpeed));
                tv_item_time.setText(item.getRunTime());
                break;

            case 2:
                tv_item_weight_or_speed.setText(item.getWeight());
                tv_item_time.setText(item.getTimes());
                break;
        }

    }
}
