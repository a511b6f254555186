/*
 * Binds each HistoryTrainBean into a history_recy_itme1 row: the equipment name, the wOrs and tOrd
 * values as given, and calories followed by the 千卡 unit.
 */
package com.norrinia.sdxpro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.HistoryTrainBean;

/**
 * 历史记录
 */

public class HistoryAdapter extends BaseQuickAdapter<HistoryTrainBean, BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.history_recy_itme1, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryTrainBean item) {
       helper.setText(R.id.home_tv_equipment,item.getEquipment());
       helper.setText(R.id.home_tv_kilometre,item.getwOrs());
       helper.setText(R.id.home_tv_min,item.gettOrd());
       helper.setText(R.id.home_tv_cal,item.getCal()+"千卡");
    }
}
