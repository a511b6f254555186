/*
 * Shows a fixed, five-entry user handbook as a list whose rows switch between two layouts.
 * initData builds the entries locally with ListBean.Builder and makes no network request. Each
 * entry gets an item type of 1 or 2, a number, an image and a text. The nested adapter maps type 1
 * to one row layout and type 2 to the other. convert fills the text, number and image views of
 * whichever layout a row uses.
 */
package com.norrinia.sdxpro.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是:用户手册界面
 */
public class UserHandbookActivity extends ProxyActivity {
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
        mTopBar.setTitleText("用户手册");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    private void initData() {
        // The types run 1, 2, 1, 2, 1, so consecutive rows switch layout; the ids 1 to 5 are shown
        // as row numbers.
        List<ListBean>  listBeen = new ArrayList<>();
        ListBean abean =   new ListBean.Builder().setItemType(1).setId(1).setImageResId(R.drawable.iphone_sweep).
                setText("APP一键扫码开门，健身房灯具、器械实时同步开启，器械一键扫码登录，提高智能体验").build();
        ListBean bbean =   new ListBean.Builder().setItemType(2).setId(2).setImageResId(R.drawable.iphone_bluetooth).
                setText("APP一键蓝牙连接、登录器械，进一步提升智能体验").build();
        ListBean cbean =   new ListBean.Builder().setItemType(1).setId(3).setImageResId(R.drawable.iphone_recommend).
                setText("根据用户的身体健康数据，给用户推荐合适的训练任务，让健身科学合理化").build();
        ListBean dbean =   new ListBean.Builder().setItemType(2).setId(4).setImageResId(R.drawable.iphone_record).
                setText("训练记录实时同步，APP精准记录用户的健身状况").build();
        ListBean ebean =   new ListBean.Builder().setItemType(1).setId(5).setImageResId(R.drawable.iphone_target).
                setText("根据用户的身体健康数据，大数据分析定制健身计划，让健身更加合理化").build();
        // The order of these add calls sets the order on screen.
        listBeen.add(abean);
        listBeen.add(bbean);
        listBeen.add(cbean);
        listBeen.add(dbean);
        listBeen.add(ebean);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserHandbookAdapter adapter = new UserHandbookAdapter(listBeen);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    //内部类拥有两种不同布局item的adapter
    static class UserHandbookAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {

        /**
         * Only types 1 and 2 are registered here, each with its own row layout.
         */
        public UserHandbookAdapter(List<ListBean> data) {
            super(data);
            addItemType(1, R.layout.user_handbook_item0);
            addItemType(2, R.layout.user_handbook_item1);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            // The row's view type comes from the item's type, so each case writes only to view ids
            // in its own layout.
            switch (helper.getItemViewType()) {
                case 1:
                    // id + "" turns the int id into the shown text, so id 1 becomes "1".
                    helper.setText(R.id.tv_type0, item.getText()).setText(R.id.tv_type0_right, item.getId() + "")
                            .setImageResource(R.id.iv_type0, item.getImageResId());

                    break;
                case 2:
                    // Example: the second entry has type 2 and id 2, so its text goes to tv_type1
                    // and "2" to tv_type1_left.
                    helper.setText(R.id.tv_type1, item.getText()).setText(R.id.tv_type1_left, item.getId() + "")
                            .setImageResource(R.id.iv_type1, item.getImageResId());

                    break;
                // Any other type leaves the row's views as they are.
                default:
                    break;
            }
        }
    }
}
