/*
 * Plain ListView adapter for the sub-rows of one task: each Difflist shows weight or speed, count
 * or time, and groups or distance, each formatted by StringUtils. The type fixed at construction
 * picks the unit labels for all rows. setData only swaps the list reference, so the caller must
 * call notifyDataSetChanged afterwards. getView reuses rows through a ViewHolder kept in the view
 * tag.
 */
package com.norrinia.sdxpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.TodayTask.Difflist;
import com.norrinia.sdxpro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayItemAdapter extends BaseAdapter {

    //////头部数据,根据type不同出现不同item数据///////
    private List<Difflist> difflist = new ArrayList<>();
    private Context context;
    //////根据选中类型显示不同单位////////
    private int type;

    public TodayItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Keeps the caller's list itself, without copying or refreshing.
     */
    public void setData(List<Difflist> difflist) {
        this.difflist = difflist;
    }

    @Override
    public int getCount() {
        return difflist.size();
    }


    @Override
    public Object getItem(int position) {
        // Positions past the end return null; with an empty list size() - 1 is -1, so every
        // position from 0 up returns null.
        if (position <= difflist.size() - 1) {
            return difflist.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 2130903155L;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it and store its holder in the tag.
        // Otherwise the tag already holds the views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_sub, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Difflist item = difflist.get(position);
        viewHolder.tv_speed_or_weight.setTypeface(StringUtils.get_pf_Text_Typeface());
        viewHolder.tv_time_or_count.setTypeface(StringUtils.get_pf_Text_Typeface());
        viewHolder.tv_km_or_group_number.setTypeface(StringUtils.get_pf_Text_Typeface());
        viewHolder.tv_speed_or_weight.setText(StringUtils.format(item.gettWeightOrRate()));
        viewHolder.tv_time_or_count.setText(StringUtils.format(item.gettNumberOrTime()));
        viewHolder.tv_km_or_group_number.setText(StringUtils.format(item.gettGroupOrDistance()));
        // Type 1 gives 千米/时, 分钟 and 千米; any other type gives 千克, 次 and 组.
        viewHolder.tv_speed_or_weight_until.setText(type == 1 ? "千米/时" : "千克");
        viewHolder.tv_time_or_count_until.setText(type == 1 ? "分钟" : "次");
        viewHolder.tv_km_or_group_number_until.setText(type == 1 ? "千米" : "组");
        return convertView;
    }

    private class ViewHolder {
        TextView tv_speed_or_weight;
        TextView tv_time_or_count;
        TextView tv_km_or_group_number;
        TextView tv_speed_or_weight_until;
        TextView tv_time_or_count_until;
        TextView tv_km_or_group_number_until;

        /**
         * Looks up the six views once per inflated row, so later getView calls skip findViewById.
         */
        public ViewHolder(View convertView) {
            initView(convertView);
        }

        private void initView(View helper) {
            tv_speed_or_weight = helper.findViewById(R.id.tv_speed_or_weight);
            tv_time_or_count = helper.findViewById(R.id.tv_time_or_count);
            tv_km_or_group_number = helper.findViewById(R.id.tv_km_or_group_number);
            tv_speed_or_weight_until = helper.findViewById(R.id.tv_speed_or_weight_until);
            tv_time_or_count_until = helper.findViewById(R.id.tv_time_or_count_until);
            tv_km_or_group_number_until = helper.findViewById(R.id.tv_km_or_group_number_until);
        }
    }
}
