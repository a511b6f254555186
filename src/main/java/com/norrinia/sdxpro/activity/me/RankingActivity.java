/*
 * Shows two ranking lists in one shared frame, each a RankingFragment built with the argument 1 or
 * 2, under two tab labels whose background swaps between a left and a right drawable to mark the
 * selected tab. onCreate binds the views and calls initView, which adds and shows the list built
 * with 1. Tab clicks go through onViewClicked to switchFragment, which hides one list and shows
 * the other, adding it the first time it is needed. The share icon opens a bottom dialog whose
 * buttons call back into onClick, which logs an analytics event, sends a web-page share to WeChat
 * friends or Moments, and closes the dialog.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.fragment.RankingFragment;
import com.norrinia.sdxpro.util.AppPreference;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RankingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ranking_iv_backs)
    ImageView mRankingIvBacks;
    @BindView(R.id.ranking_tv_consume)
    TextView mRankingTvConsume;
    @BindView(R.id.ranking_tv_integration)
    TextView mRankingTvIntegration;
    @BindView(R.id.ranking_ll_layout)
    LinearLayout mRankingLlLayout;
    @BindView(R.id.ranking_iv_share)
    ImageView mRankingIvShare;
    @BindView(R.id.ranking_frameLayout)
    FrameLayout mRankingFrameLayout;
    /**
     * Both lists are created once in initView and reused, so isAdded in switchFragment reflects
     * earlier switches on the same instances.
     */
    private RankingFragment mIntegrationFragment;
    private RankingFragment mConsumeFragment;
    /**
     * Tab-bar backgrounds loaded in initView; the left one goes with the list built with 1, the
     * right one with the list built with 2.
     */
    Drawable mLeftDrawable;
    Drawable mRightDrawable;
    /**
     * Created on the first share tap and kept, so later taps show the same dialog again; onClick
     * cancels it.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Must run after setContentView so the bound ids can be found.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mLeftDrawable = ContextCompat.getDrawable(this, R.drawable.intergral_left_bg);
        mRightDrawable = ContextCompat.getDrawable(this, R.drawable.intergral_right_bg);
        // The tab for the list on screen is disabled and the other enabled, so only the hidden
        // list's tab can fire; onViewClicked flips both tabs and the background together.
        mRankingTvConsume.setEnabled(false);
        mRankingLlLayout.setBackground(mLeftDrawable);
        mRankingTvIntegration.setEnabled(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the list built with 1 is added here; the list built with 2 is added by
        // switchFragment when it is first selected.
        mConsumeFragment = RankingFragment.newInstance(1);
        mIntegrationFragment = RankingFragment.newInstance(2);
        // hide then show in the same transaction leaves this fragment shown.
        ft.add(R.id.ranking_frameLayout, mConsumeFragment).hide(mConsumeFragment).show(mConsumeFragment).commit();
    }

    /**
     * Each tab branch disables the tapped tab, enables the other, swaps the background, and then
     * passes the list currently shown as from and the chosen list as to.
     */
    @OnClick({R.id.ranking_iv_backs, R.id.ranking_tv_consume, R.id.ranking_tv_integration, R.id.ranking_iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ranking_iv_backs:
                finish();
                break;
            case R.id.ranking_tv_consume:
                mRankingTvConsume.setEnabled(false);
                mRankingLlLayout.setBackground(mLeftDrawable);
                mRankingTvIntegration.setEnabled(true);
                switchFragment(mIntegrationFragment, mConsumeFragment);
                break;
            case R.id.ranking_tv_integration:
                mRankingTvIntegration.setEnabled(false);
                mRankingLlLayout.setBackground(mRightDrawable);
                mRankingTvConsume.setEnabled(true);
                switchFragment(mConsumeFragment, mIntegrationFragment);
                break;
            case R.id.ranking_iv_share:
                CreateDialog();
                break;
        }
    }

    /**
     * The window is styled after show() so the custom layout replaces the content the AlertDialog
     * sets up when shown; each call repeats this and reattaches the listeners. If getWindow
     * returns null, the dialog stays shown without the custom layout.
     */
    public final void CreateDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window == null) return;
        window.setContentView(R.layout.ranking_share_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone;
        // dimAmount 0.5 sets half-strength dimming.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        // onClick dispatches on these three ids: take sends to friends, native sends to Moments,
        // and cancel only closes the dialog.
        View view = window.findViewById(R.id.ranking_dialog);
        TextView cancel = view.findViewById(R.id.photodialog_btn_cancel);
        int color = ContextCompat.getColor(this, R.color.text_color_333333);
        cancel.setTextColor(color);
        cancel.setOnClickListener(this);
        TextView sharedFriend = view.findViewById(R.id.photodialog_btn_take);
        // Text set here overrides whatever the layout gives these buttons.
        sharedFriend.setText("微信好友");
        sharedFriend.setTextColor(color);
        sharedFriend.setOnClickListener(this);
        TextView sharedMoments = view.findViewById(R.id.photodialog_btn_native);
        sharedMoments.setTextColor(color);
        sharedMoments.setText("朋友圈");
        sharedMoments.setOnClickListener(this);
    }

    /**
     * fragment切换
     **/
    public void switchFragment(Fragment from, Fragment to) {
        // On the first switch to a fragment, it is added to the frame in the same transaction that
        // hides from, and its hide(to).show(to) nets out to shown; later switches only toggle
        // visibility, so each list keeps its view instead of being recreated.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) { // 先判断是否被add过
            ft.add(R.id.ranking_frameLayout, to).hide(from).hide(to).show(to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * Builds a web-page share whose link carries the stored user id as the userId query parameter
     * and sends it to WeChat friends; the listener only prints errors, so success and cancel
     * produce no feedback.
     */
    private void weChatShareFriends() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setText("分享给你的好友比较下排名！！！");
        sp.setUrl("https://app.example/znjs/static/share/html/my_ranking.html?userId=" + AppPreference.getUserId("user_id"));
        sp.setImageUrl("https://app.example/img/share.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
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
        wechat.share(sp);
    }

    /**
     * Same share as weChatShareFriends with a different text, sent to WeChat Moments.
     */
    private void weChatSharePic() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setUrl("https://app.example/znjs/static/share/html/my_ranking.html?userId=" + AppPreference.getUserId("user_id"));
        sp.setText("看看你在朋友圈的排名！！！");
        sp.setImageUrl("https://app.example/img/share.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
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
        wechat.share(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photodialog_btn_take:
                MobclickAgent.onEvent(this,"um_shareRanking","调用排行榜分享");
                weChatShareFriends();
                mDialog.cancel();
                break;
            case R.id.photodialog_btn_native:
                MobclickAgent.onEvent(this,"um_shareRanking","调用排行榜分享");
                weChatSharePic();
                mDialog.cancel();
                break;
            case R.id.photodialog_btn_cancel:
                mDialog.cancel();
                break;
        }
    }
}
