/*
 * Builds one centre-cropped image view per page and sets its drawable from the page's Integer
 * resource id.
 */
package com.norrinia.sdxpro.launcher;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One guide page: a full-page picture from a drawable id.
 */
public class LauncherHolder implements Holder<Integer> {

    /**
     * Set in createView; UpdateUI needs createView to have run first on this holder.
     */
    private AppCompatImageView mImageView = null;

    @Override
    public View createView(Context context) {
        mImageView = new AppCompatImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        mImageView.setImageResource(data);
    }
}
