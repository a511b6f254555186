/*
 * Loads remote images into ImageViews through the app's GlideApp in three shapes: plain
 * centre-cropped, circle-cropped, and circle-cropped with a white border. All three resolve the
 * address and cache in the same way. A fourth method clears Glide's memory cache.
 */
package com.norrinia.sdxpro.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.GlideApp;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.GlideCircleTransformWithBorder;

/**
 * 图片加载工具类
 */
public class GlideUtils {
    /**
     * 图片圆形裁剪+边框
     */
    public static void loadCircleBorderUrlImage(Context context, String url, Drawable placeholder, ImageView imageView) {
        // Any url containing "http" anywhere is loaded as given. Every other value is treated as a
        // path and prefixed with ExampleApplication.HOST_URL. A null url throws
        // NullPointerException here.
        if (url.contains("http")) {
            // The placeholder shows until the load finishes, and dontAnimate swaps in the image
            // without a fade. Skipping the memory cache sends every load to disk or network, and
            // RESOURCE keeps only the decoded, transformed result on disk.
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(placeholder)
                    .transform(new GlideCircleTransformWithBorder(context, 2, ContextCompat.getColor(context, R.color.text_color_white)))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(ExampleApplication.HOST_URL + url)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(placeholder)
                    .transform(new GlideCircleTransformWithBorder(context, 2, ContextCompat.getColor(context, R.color.text_color_white)))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        }
    }

    /**
     * 图片圆形裁剪
     */
    public static void loadCircleUrlImage(Context context, String url, ImageView imageView) {
        // Uses the same address rule and caching as loadCircleBorderUrlImage, but with no
        // placeholder and no border.
        if (url.contains("http")) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(ExampleApplication.HOST_URL + url)
                    .centerCrop()
                    .circleCrop()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     */
    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        // Only centre-crops, with no circle, and uses the same address rule and caching.
        if (url.contains("http")) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(ExampleApplication.HOST_URL + url)
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)                         // 只缓存最终的图片
                    .into(imageView);
        }
    }

    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory has to run on the main thread. Called from any other thread this
            // method does nothing, and any exception is only printed.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                GlideApp.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
