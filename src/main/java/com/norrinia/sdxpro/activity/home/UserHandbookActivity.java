/*
 * Shows a fixed list of five handbook entries in a vertical RecyclerView, with rows alternating
 * between two layouts. onCreate sets the layout, sets up the top bar, then calls initData.
 * initData builds the ListBean items and hands them to the nested adapter. The adapter maps each
 * item type to a row layout, and convert fills that row's text, number and image from the bean.
 */
package com.norrinia.sdxpro.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class UserHandbookActivity extends BaseActivity {
    @BindView(R.id.user_handBook_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_handbook_top)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_handbook);
        initTop();
        initData();
    }

    private void initTop() {
        setTopBarCenterTitle(mTopBar, "用户手册");
        setTopBarOnClickListener(mTopBar);
    }

    /**
     * Item types run 1,2,1,2,1, so the rows alternate between the two layouts, and ids 1 to 5
     * become each row's displayed number.
     */
    private void initData() {
        List<ListBean> listBeen = new ArrayList<>();
        ListBean bean1 = new ListBean.Builder().setItemType(1).setId(1).setImageResId(R.drawable.iphone_sweep).setText("APP一键扫码开门，健身房灯具、器械实时同步开启，器械一键扫码登录，提高智能体验").build();
        ListBean bean2 = new ListBean.Builder().setItemType(2).setId(2).setImageResId(R.drawable.iphone_bluetooth).setText("APP一键蓝牙连接、登录器械，进一步提升智能体验").build();
        ListBean bean3 = new ListBean.Builder().setItemType(1).setId(3).setImageResId(R.drawable.iphone_recommend).setText("根据用户的身体健康数据，给用户推荐合适的训练任务，让健身科学合理化").build();
        ListBean bean4 = new ListBean.Builder().setItemType(2).setId(4).setImageResId(R.drawable.iphone_record).setText("训练记录实时同步，APP精准记录用户的健身状况").build();
        ListBean bean5 = new ListBean.Builder().setItemType(1).setId(5).setImageResId(R.drawable.iphone_target).setText("根据用户的身体健康数据，大数据分析定制健身计划，让健身更加合理化").build();

        listBeen.add(bean1);
        listBeen.add(bean2);
        listBeen.add(bean3);
        listBeen.add(bean4);
        listBeen.add(bean5);

        // Without a layout manager the RecyclerView lays out no rows; a vertical
        // LinearLayoutManager stacks one row per entry.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserHandbookAdapter adapter = new UserHandbookAdapter(listBeen);
        mRecyclerView.setAdapter(adapter);
    }



    /**
     * Every item type used by the beans must be registered with addItemType in the constructor, or
     * no row layout is mapped for that type.
     */
    static class UserHandbookAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {

        public UserHandbookAdapter(List<ListBean> data) {
            super(data);
            // Type 1 inflates item0 and type 2 inflates item1, so the view ids used in convert
            // must exist in the matching layout.
            addItemType(1, R.layout.user_handbook_item0);
            addItemType(2, R.layout.user_handbook_item1);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            // The switch is on the holder's view type, so the ids written always belong to the
            // inflated layout: type 1 fills the type0 views and type 2 fills the type1 views. Any
            // other type leaves the row unfilled.
            switch (helper.getItemViewType()) {
                case 1:
                    // Concatenating the id with an empty string passes it as text, so id 3 shows
                    // as "3" instead of being taken as a resource id.
                    helper.setText(R.id.tv_type0, item.getText())
                            .setText(R.id.tv_type0_right, "" + item.getId())
                            .setImageResource(R.id.iv_type0, item.getImageResId());
                    break;
                case 2:
                    helper.setText(R.id.tv_type1, item.getText())
                            .setText(R.id.tv_type1_left, item.getId() + "")
                            .setImageResource(R.id.iv_type1, item.getImageResId());
                    break;
                default:
                    break;
            }
        }
    }
}
