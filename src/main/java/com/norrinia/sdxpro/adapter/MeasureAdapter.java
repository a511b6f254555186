/*
 * Lists body measurements, one row per MeasureDetailsBean: the creation time formatted through
 * AppPreference, then weight in kg, fat in percent and the health score, each after a Chinese
 * label.
 */
package com.norrinia.sdxpro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.MeasureDetailsBean;
import com.norrinia.sdxpro.util.AppPreference;

/**
 * 测量结果item
 */

public class MeasureAdapter extends BaseQuickAdapter<MeasureDetailsBean, BaseViewHolder> {
    public MeasureAdapter() {
        super(R.layout.measure_item_date);

    }

    @Override
    protected void convert(BaseViewHolder helper, MeasureDetailsBean item) {
        String formatterDate = AppPreference.getFormatterDate(item.getCreateTime());
        // The setText calls chain because each returns the same holder.
        helper.setText(R.id.measure_tv_rl_item_date_time, formatterDate)
                .setText(R.id.measure_tv_rl_item_weight, "体重: " + item.getWeight() + "kg")
                .setText(R.id.measure_tv_rl_item_fat, "脂肪: " + item.getFat() + "%")
        .setText(R.id.measure_tv_rl_item_health, "健康分数: " + item.getHealthIndex());

    }
}
