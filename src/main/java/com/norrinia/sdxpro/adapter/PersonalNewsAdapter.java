/*
 * Builds a profile/settings list from ListBean items of two view types: type 5 is the header with
 * a circular avatar and name, and type 4 is a label–value row. On type 4 rows the item id sets the
 * arrow and right margin, and id 4 turns a sex code into text.
 */
package com.norrinia.sdxpro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.util.GlideUtils;

import java.util.List;

/**
 * 功能描述：
 * 消息中心adapter
 */

public class PersonalNewsAdapter extends BaseMultiItemQuickAdapter<ListBean,BaseViewHolder> {


    /**
     * @param data 列表数据
     */
    public PersonalNewsAdapter(List<ListBean> data) {
        super(data);

        // Each ListBean's item type must be 5 or 4 to get a layout here; convert switches on the
        // same numbers.
        addItemType(5, R.layout.setting_item0);
        addItemType(4, R.layout.measure_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {

        switch (helper.getItemViewType()) {

            case 5:
                ImageView headView = helper.getView(R.id.personal_iv_head);
                GlideUtils.loadCircleUrlImage(mContext,item.getImageResUrl(),headView);
                //头部
                helper.setText(R.id.personal_tv_head, item.getText() );

                break;

            //个人/设置
            case 4:


                TextView item_right = helper.getView(R.id.item_right);

                RelativeLayout.LayoutParams rlp= (RelativeLayout.LayoutParams) item_right.getLayoutParams();


                // Only the row with id 3 hides the arrow and pulls the right text in to 15dp from
                // the edge; every other row keeps the arrow and a 30dp margin so the text clears
                // it.
                helper.setGone(R.id.measure_iv_arrow, item.getId() != 3);
                rlp.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(item.getId() != 3 ? R.dimen.base30dp:R.dimen.base15dp), 0);

                item_right.setLayoutParams(rlp);

                //性别
                if (item.getId()==4){

                    String msgSex = item.getDataText();
                    // "0" shows 未知 and "1" shows 男; any other value, null included, shows 女.
                    if ("0".equals(msgSex)){
                        helper.setText(R.id.item_right,"未知");
                    }else if ("1".equals(msgSex)){
                        helper.setText(R.id.item_right,"男");
                    }else {
                        helper.setText(R.id.item_right,"女");
                    }
                }else {
                    // A null value leaves the text empty.
                    helper.setText(R.id.item_right, item.getDataText());
                }

                helper.setText(R.id.item_left, item.getText() );
                break;


        }


    }

}
