/*
 * Describes one row of a multi-type list: an item type reported through MultiItemEntity, an id, an
 * image given as a resource id or as a URL, a label text and a value text. Rows are made through
 * the nested Builder, whose fields mirror the bean's and start at the same defaults, so any setter
 * left uncalled leaves 0 or null. After building, only the image URL and the value text can
 * change.
 */
package com.norrinia.sdxpro.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ListBean implements MultiItemEntity {
    /**
     * The list adapter reads this through getItemType to pick the row's layout. It stays 0 unless
     * the builder set another type.
     */
    private int mItemType = 0;
    private int mId = 0;
    private int mImageResId = 0;
    private String mText = null;
    private String mDataText = null;
    private String mImageResUrl = null;

    /**
     * text, dataText and imageResUrl are adjacent Strings, so swapped arguments still compile.
     * build() must pass them in this exact order.
     */
    public ListBean(int itemType, int id, int imageResId, String text, String dataText, String imageResUrl) {
        mItemType = itemType;
        mId = id;
        mImageResId = imageResId;
        mText = text;
        mDataText = dataText;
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
     * Sets the row's value text (a name, a number, a sex code), not mText.
     */
    public void setDataText(String dataText) {
        mDataText = dataText;
    }

    public String getDataText() {
        return mDataText;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Each setter returns this so calls can be chained. build can be called again, and each call
     * makes a new ListBean from the builder's current values.
     */
    public static final class Builder {
        private int itemType = 0;
        private int id = 0;
        private int imageResId = 0;
        private String imageResUrl = null;
        private String text = null;
        private String dataText = null;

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

        public Builder setDataText(String dataText) {
            this.dataText = dataText;
            return this;
        }

        public ListBean build() {
            return new ListBean(itemType, id, imageResId, text, dataText, imageResUrl);
        }
    }
}
