package com.norrinia.sdxpro.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * getItemType returns the type given at construction, 0 by default. The multi-item adapter picks
 * the layout by this value.
 */
public class ListBean implements MultiItemEntity {
    private int mItemType = 0;
    private int mId = 0;
    private int mImageResId = 0;
    private String mText = null;
    private String mDateTime = null;
    private String mImageResUrl = null;

    /**
     * text, datetime and imageResUrl are adjacent Strings, so swapped arguments still compile.
     * build() must pass them in this exact order.
     */
    public ListBean(int itemType, int id, int imageResId, String text, String datetime, String imageResUrl) {
        mItemType = itemType;
        mId = id;
        mImageResId = imageResId;
        mText = text;
        mDateTime = datetime;
        mImageResUrl = imageResUrl;
    }

    public int getId() {
        return mId;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public String getImageResUrl() {
        return mImageResUrl;
    }

    public void setImageResUrl(String imageUrl) {
        mImageResUrl = imageUrl;
    }

    public String getText() {
        return mText;
    }

    /**
     * Despite the name, this sets the date-time string, not mText.
     */
    public void setDataText(String datetime) {
        mDateTime = datetime;
    }

    public String getDataText() {
        return mDateTime;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Fields left unset keep 0 or null.
     */
    public static final class Builder {
        private int itemType = 0;
        private int id = 0;
        private int imageResId = 0;
        private String imageResUrl = null;
        private String text = null;
        private String dateTime = null;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setImageResUrl(String imageResUrl) {
            this.imageResUrl = imageResUrl;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDataText(String dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public ListBean build() {
            return new ListBean(itemType, id, imageResId, text, dateTime, imageResUrl);
        }
    }
}
