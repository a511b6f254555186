package com.norrinia.sdxpro.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.NewsBean;

import java.util.List;

/**
 * 功能描述：
 * 消息页列表适配器
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    Drawable newsDrawable;
    public NewsAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.news_item, data);
    }

    /**
     * @param helper BaseViewHolder 一个Item
     * @param item 实体类
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Loaded once on the first bind and shared by every unread row.
        if (newsDrawable==null) {
            newsDrawable = ContextCompat.getDrawable(mContext, R.drawable.news_bg);
        }
        helper.setText(R.id.news_tv_dateTime, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time_left, item.getTitle());

        int isRead = item.getIsRead();
        // Only rows with isRead 0 get news_bg; any other value clears the image a recycled row
        // may still hold.
        if (isRead==0){
            helper.setImageDrawable(R.id.news_item_iv,newsDrawable);
        }else {
            helper.setImageDrawable(R.id.news_item_iv,null);
        }

    }


}
