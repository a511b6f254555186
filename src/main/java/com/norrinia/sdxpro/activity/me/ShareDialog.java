/*
 * Builds a training-share dialog, shows it at once, and then lets the caller fill it through
 * setters that each return the same instance so calls can be chained. The constructor sets the
 * layout on the dialog window and looks up every view once; the setters only write into those
 * cached views. Clicks on the friends, moments and close icons are not handled here; callers get
 * the icons through the getters and attach their own handling. The two share methods build the
 * same web-page share and differ only in the WeChat target platform.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.ShareAdapter;
import com.norrinia.sdxpro.bean.ShareMovementBean;
import com.norrinia.sdxpro.util.GlideUtils;
import com.norrinia.sdxpro.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ShareDialog {
    private Context mContext;
    private final AlertDialog mDialog;
    private final RecyclerView mRecyclerView;
    private final TextView mTvName;
    private final TextView mTvDate;
    private final TextView mTvDistanceOrNumber;
    private final TextView mTvDistanceOrNumberUntil;
    private final TextView mTvShareSpeedOrWeight;
    private final TextView mTvShareSpeedOrWeightUntil;
    private final TextView mTvShareTime;
    private final TextView mTvShareCalorie;
    private final ImageView mIvShareHead;
    private final ImageView mShareFriends;
    private final ImageView mShareWechat;
    private final ImageView mShareClose;

    public ShareDialog(Context context) {
        mContext = context;
        mDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise override the custom layout set
        // below.
        mDialog.show();
        // Back presses and outside taps do not close it, so within this class closing goes through
        // cancelDialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_train_share);
        window.setGravity(Gravity.CENTER);
        // A transparent background removes the default dialog frame, leaving only what the custom
        // layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attr = window.getAttributes();
        // Full screen width; the 0.5 dim amount below darkens the content behind by half.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attr.dimAmount = 0.5f;
        window.setAttributes(attr);

        // Views are looked up on the window, which works only because setContentView already ran
        // above; an id missing from the layout would leave that field null.
        mRecyclerView =  window.findViewById(R.id.train_share_rl);
        mTvName =  window.findViewById(R.id.tv_train_share_name);
        mTvDate =  window.findViewById(R.id.tv_train_share_date);
        mTvDistanceOrNumber = window.findViewById(R.id.tv_distance_or_number);
        mTvDistanceOrNumberUntil = window.findViewById(R.id.tv_distance_or_number_until);
        mTvShareSpeedOrWeight =  window.findViewById(R.id.tv_train_share_speed_or_weight);
        mTvShareSpeedOrWeightUntil = window.findViewById(R.id.tv_train_share_speed_or_weight_until);
        mTvShareTime =  window.findViewById(R.id.tv_train_share_time);
        mTvShareCalorie =  window.findViewById(R.id.tv_train_share_calorie);

        mIvShareHead =  window.findViewById(R.id.iv_train_share_head);
        mShareFriends =  window.findViewById(R.id.iv_train_share_friends);
        mShareWechat =  window.findViewById(R.id.iv_train_share_wechat);
        mShareClose =  window.findViewById(R.id.iv_train_share_close);
        // The font is applied once here, so later setText calls keep it.
        setTextViewTypeFace();
    }

    public void cancelDialog() {
        mDialog.cancel();
    }

    //设置字体
    private void setTextViewTypeFace() {
        // Only the four numeric value views get this typeface; the name, date and the two "Until"
        // views keep the layout's font.
        Typeface dinProBold = StringUtils.get_pf_Text_Typeface();
        mTvDistanceOrNumber.setTypeface(dinProBold);
        mTvShareSpeedOrWeight.setTypeface(dinProBold);
        mTvShareTime.setTypeface(dinProBold);
        mTvShareCalorie.setTypeface(dinProBold);
    }

    /**
     * Each setter writes its text and returns this, for example new
     * ShareDialog(ctx).setTextName(name).setTextDate(date).
     */
    public ShareDialog setTextName(String name) {
        mTvName.setText(name);
        return this;
    }

    public ShareDialog setTextDate(String date) {
        mTvDate.setText(date);
        return this;
    }
    public ShareDialog setHeadImag(String headImag) {
        // Loads the URL through GlideUtils into the head view, cropped to a circle.
        GlideUtils.loadCircleUrlImage(mContext, headImag, mIvShareHead);
        return this;
    }
    public ShareDialog setTextDistanceOrNumber(String distanceOrNumber) {
        mTvDistanceOrNumber.setText(distanceOrNumber);
        return this;
    }

    public ShareDialog setTextDistanceOrNumberUntil(String distanceOrNumberUntil) {
        mTvDistanceOrNumberUntil.setText(distanceOrNumberUntil);
        return this;
    }

    public ShareDialog setTextSpeedOrWeight(String speedOrWeight) {
        mTvShareSpeedOrWeight.setText(speedOrWeight);
        return this;
    }

    public ShareDialog setTextSpeedOrWeightUntil(String speedOrWeightUntil) {
        mTvShareSpeedOrWeightUntil.setText(speedOrWeightUntil);
        return this;
    }

    public ShareDialog setTextTime(String time) {
        mTvShareTime.setText(time);
        return this;
    }

    public ShareDialog setTextCalorie(String calorie) {
        mTvShareCalorie.setText(calorie);
        return this;
    }

    public ShareDialog setRecyclerViewData(List<ShareMovementBean.ListBean> dataList) {
        // Every call installs a new layout manager and a new ShareAdapter over dataList, replacing
        // any list shown before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new ShareAdapter(dataList));
        return this;
    }

    /**
     * These getters expose the icons so the caller can attach click listeners to them.
     */
    public ImageView getShareFriends() {
        return mShareFriends;
    }

    public ImageView getShareWechat() {
        return mShareWechat;
    }

    public ImageView getShareClose() {
        return mShareClose;
    }

    /**
     * 分享给微信好友
     */
    public void weChatShareFriends(String trackUrl, String shareImgUrl) {

        // Builds a web-page share with a fixed title and text, trackUrl as the link and
        // shareImgUrl as the image.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setText("朋友一起来运动健身燃烧吧！！！");
        sp.setUrl(trackUrl);
        sp.setImageUrl(shareImgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Wechat targets a single chat; weChatSharePic uses WechatMoments instead.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // Completion and cancel are ignored and errors are only printed, so the caller gets no
        // result back from the share.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Hands the parameters to ShareSDK for the chosen platform; the outcome arrives only
        // through the listener above.
        weChat.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    public void weChatSharePic(String trackUrl, String shareImgUrl) {

        // Same parameters as weChatShareFriends; the platform below is the only difference.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setUrl(trackUrl);
        sp.setText("朋友一起来运动健身燃烧吧！！！");
        sp.setImageUrl(shareImgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // WechatMoments posts to the moments feed rather than to one chat.
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weChat.share(sp);
    }
}
