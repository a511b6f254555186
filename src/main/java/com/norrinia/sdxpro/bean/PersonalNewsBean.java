/*
 * List row for personal details. getItemType always returns 0 because nothing sets mItemType, and
 * the profile fields have no accessors or constructor.
 */
package com.norrinia.sdxpro.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonalNewsBean implements MultiItemEntity {
    private int mItemType = 0;
    private String mUserName = null;
    private String mSex = null;
    private String mWeight = null;
    private String mHeight = null;
    private String mBirthday = null;
    private String mHeadUrl = null;
    private int mHeadResId = 0;

    @Override
    public int getItemType() {
        return mItemType;
    }
}
