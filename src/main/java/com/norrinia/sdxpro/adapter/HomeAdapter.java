/*
 * Holds HistoryTrainBean rows inflated from history_recy_itme with the list passed in; convert
 * writes nothing into the row views, so each row shows the layout as inflated.
 */
package com.norrinia.sdxpro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.HistoryTrainBean;

import java.util.List;

/**
 * 首页适配器
 */

public class HomeAdapter extends BaseQuickAdapter<HistoryTrainBean, BaseViewHolder> {

    public HomeAdapter(List<HistoryTrainBean> data) {
        super(R.layout.history_recy_itme,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryTrainBean item) {


    }
}
