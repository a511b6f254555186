/*
 * Binds ListBean rows of view type 7 to the me_rc_item layout, setting each row's text and left
 * icon. The row whose id is 3 shows a right-hand value text in place of the right icon. The
 * library adapter picks the layout by item type and calls convert for each row it shows.
 */
package com.norrinia.sdxpro.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.ListBean;

import java.util.List;

public class UserAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {

  public UserAdapter(List<ListBean> data) {
    super(data);
    // Type 7 is the only type registered here, so convert's default case does nothing.
    addItemType(7, R.layout.me_rc_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, ListBean item) {
    switch (helper.getItemViewType()) {
      case 7:
        helper.setText(R.id.me_text_rc_item, item.getText());

        AppCompatImageView icon = helper.getView(R.id.me_icon_rc_item_left);
        ImageView iconRight = helper.getView(R.id.me_icon_rc_item_right);

        TextView textView = helper.getView(R.id.me_tv_right);
        if (item.getId() == 3) {
          //id 为 3 的条目显示右侧文本（为空时显示 0），不显示右侧图标
          if (TextUtils.isEmpty(item.getDataText())) {
            textView.setText("0");
          }else{
            textView.setText(item.getDataText());
          }
          iconRight.setVisibility(View.GONE);
          textView.setVisibility(View.VISIBLE);
        } else {
          // Both views' visibility is set in each branch because row holders are reused, so a
          // recycled row would otherwise keep the other branch's state.
          textView.setVisibility(View.GONE);
          iconRight.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(item.getImageResId());
        break;
      default:
        break;

    }
  }

}
