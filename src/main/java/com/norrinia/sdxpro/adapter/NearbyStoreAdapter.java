/*
 * Lists nearby stores with name, address, distance in km and a circular logo loaded through
 * GlideUtils; the first row gets a different distance icon.
 */
package com.norrinia.sdxpro.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.NearbyStoreBean;
import com.norrinia.sdxpro.util.GlideUtils;

import java.util.List;

/**
 * 功能描述：
 * 附近门店adapter
 */
public class NearbyStoreAdapter extends BaseQuickAdapter<NearbyStoreBean, BaseViewHolder> {

    public NearbyStoreAdapter(@Nullable List<NearbyStoreBean> data) {
        super(R.layout.nearby_store_itme, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyStoreBean item) {
        int adapterPosition = helper.getAdapterPosition();
        // Only adapter position 0 gets minimum_distance; every other row sets distance explicitly,
        // which also replaces the first-row icon when that holder is reused further down.
        if (adapterPosition==0){
            helper.setImageResource(R.id.distance_iv,R.drawable.minimum_distance);
        }else {
            helper.setImageResource(R.id.distance_iv,R.drawable.distance);
        }
        helper.setText(R.id.nearby_store_name, item.getName())
                .setText(R.id.nearby_store_address, item.getAddress())
                .setText(R.id.nearby_store_distance, item.getDistance() + "km");

        ImageView view = helper.getView(R.id.nearby_store_iv);
        GlideUtils.loadCircleUrlImage(mContext, item.getLogo(),view);

    }
}
