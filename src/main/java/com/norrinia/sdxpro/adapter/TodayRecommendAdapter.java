/*
 * Lists today's recommended tasks; each row shows a progress bar, an image, the equipment type
 * name and a nested list of targets. Every bind makes a new TodayItemAdapter with the task's type.
 * It is fed either the task's difflist or one Difflist built from the task's own targets, then
 * refreshed.
 */
package com.norrinia.sdxpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.TodayTask.Difflist;
import com.norrinia.sdxpro.bean.TodayTask.Tasklist;
import com.norrinia.sdxpro.util.GlideUtils;
import com.norrinia.sdxpro.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日推荐任务item
 */

public class TodayRecommendAdapter extends BaseQuickAdapter<Tasklist, BaseViewHolder> {
    private Context context;


    public TodayRecommendAdapter(Context context) {
        super(R.layout.today_ry_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tasklist item) {
        ProgressBar progressBar = helper.getView(R.id.today_progressBar);
        boolean ifScan = item.isIfScan();

        // Unscanned tasks show 0% whatever their finish rate.
        if (ifScan) {
            double rate = item.getFinishRate();
            // The rate is a fraction: 0.456 gives 45 after truncation, and 1.2 gives 120, which is
            // capped to 100.
            int progressInt = (int) (rate * 100);
            if (progressInt >= 100) {
                progressBar.setProgress(100);
                helper.setText(R.id.tv_progress, "100%");
            } else {
                progressBar.setProgress(progressInt);
                helper.setText(R.id.tv_progress, progressInt + "%");
            }
        } else {
            progressBar.setProgress(0);
            helper.setText(R.id.tv_progress, "0%");
        }
        ImageView iv_left_head = helper.getView(R.id.iv_left_head);
        // A null or empty image URL falls back to the img_appliance drawable.
        if (TextUtils.isEmpty(item.getTabletImg())) {
            iv_left_head.setImageResource(R.drawable.img_appliance);
        } else {
            GlideUtils.loadUrlImage(context, item.getTabletImg(), iv_left_head);
        }
        helper.setText(R.id.tv_equipmentTypeName, item.getEquipmentTypeName());
        ListViewForScrollView recycle_task = helper.getView(R.id.recycle_task);
         TodayItemAdapter itemAdapter=new TodayItemAdapter(context,item.getType());
        recycle_task.setAdapter(itemAdapter);
        // With no difflist, one sub-row is built from the task's group/distance, weight/rate and
        // number/time.
        if (item.getDifflist()!=null&&item.getDifflist().size()>0) {
            itemAdapter.setData(item.getDifflist());
        }else {
            List<Difflist> difflist=new ArrayList<>();
            difflist.add(new Difflist(item.gettGroupOrDistance(),item.gettWeightOrRate(),item.gettNumberOrTime()));
            itemAdapter.setData(difflist);
        }
        // Needed because setData does not refresh the list itself.
        itemAdapter.notifyDataSetChanged();


    }

}
