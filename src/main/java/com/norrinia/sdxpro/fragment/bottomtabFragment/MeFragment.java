/*
 * Runs the account tab: initData sets a custom font on the grade label, then checkLogin either
 * shows the sign-in prompt or requests the user's details from the server and fills in the name,
 * points, grade and avatar. The same views are updated by EventBus events for logout, login
 * success, news read, avatar change and name change. The fragment registers for events in initView
 * and unregisters in onDestroyView. onResume gives MainActivity a callback that runs the detail
 * request again. Every click opens a screen only while signed in; otherwise it opens
 * LoginActivity.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.home.NewsActivity;
import com.norrinia.sdxpro.activity.me.ContactActivity;
import com.norrinia.sdxpro.activity.me.GradeActivity;
import com.norrinia.sdxpro.activity.me.MeasureActivity;
import com.norrinia.sdxpro.activity.me.OpinionActivity;
import com.norrinia.sdxpro.activity.me.PersonalNewsActivity;
import com.norrinia.sdxpro.activity.me.RankingActivity;
import com.norrinia.sdxpro.activity.me.SettingsActivity;
import com.norrinia.sdxpro.activity.me.TrainingGoalActivity;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.bean.UserDetailedBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.GlideUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

/**
 * Describe:个人界面
 */
public class MeFragment extends MyBaseFragment implements EventCallBack {
    @BindView(R.id.me_user_head)
    ImageView mMeUserHead;
    @BindView(R.id.me_text_user_name)
    TextView mMeTextUserName;
    @BindView(R.id.me_iv_settings)
    ImageView mMeIvSettings;
    /**
     * Shown while signed out. checkLogin and both request callbacks always toggle it opposite to
     * mMeLlLayoutLoginState.
     */
    @BindView(R.id.me_tv_login_register)
    TextView mMeTvLoginRegister;//未登录布局
    /**
     * Holds the user-info views and is made visible only after a successful detail response.
     */
    @BindView(R.id.me_ll_layout_login_state)
            LinearLayout mMeLlLayoutLoginState;
    /**
     * Passed to MainActivity.requestNewData, which is given this view to update.
     */
    @BindView(R.id.me_iv_news)
    ImageView mMeIvNews;//消息小圆点
    @BindView(R.id.me_tv_integration)
    TextView mMeTvIntegration;//积分
    @BindView(R.id.me_tv_grade)
    TextView mMeTvGrade;//等级
    @BindView(R.id.me_fl_layout_integration)
    FrameLayout mMeFlLayoutIntegration;
    @BindView(R.id.me_tv_ranking)
    TextView mMeTvRanking;//排行榜
    @BindView(R.id.me_tv_train_target)
    TextView mMeTvTrainTarget;//训练目标
    @BindView(R.id.me_tv_volume_data)
    TextView mMeTvVolumeData;//体测数据
    @BindView(R.id.me_tv_contact)
    TextView mMeTvContact;//联系我们
    @BindView(R.id.me_tv_opinion)
    TextView mMeTvOpinion;//意见反馈
    @BindView(R.id.me_rl_layout)
    RelativeLayout mMeRlLayout;

    /**
     * Set in onAttach by a cast, so the host must be a MainActivity or attaching throws
     * ClassCastException.
     */
    private MainActivity mActivity;
    /**
     * Reused for every login launch and cleared before each use, so no extras from a previous
     * launch remain.
     */
    Bundle bundle = new Bundle();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here is balanced by unRegister in onDestroyView, so each recreated view
        // registers once.
        EventBus.register(this);
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initData() {
        //设置字体
        Typeface typeface = Typeface.
                createFromAsset(mActivity.getAssets(), "fonts/Quadrat-Serial-ExtraBold-RegularItalic.ttf");
        // The font is loaded from assets on every initData call and is applied only to the grade
        // label.
        mMeTvGrade.setTypeface(typeface);

        checkLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setClickMeRefreshData(mNetworkRefreshData);
    }

    /**
     * 检查是否登录
     */
    public void checkLogin() {
        // When signed in, the layouts switch only once the detail response arrives; until then
        // they keep their current visibility.
        if (AccountManager.isSignIn()) { // 已经登录
            mActivity.requestNewData(mMeIvNews, getContext());
            initUserData();

        } else { // 未登录
            // 设置默认头像
            mMeUserHead.setImageDrawable(mActivity.getDefaultHeadDrawable());
            // 显示立即登录布局,
            mMeTvLoginRegister.setVisibility(View.VISIBLE);
            // 隐藏用户信息布局
            mMeLlLayoutLoginState.setVisibility(View.GONE);
        }
    }


    /**
     * Sends a GET for the user details using the stored user id and tags the request with this
     * fragment. onSuccess fills the views and shows the user layout. onError shows the sign-in
     * prompt.
     */
    private void initUserData() {
        OkGo.<ResponseBean<UserDetailedBean>>get(Constant.USER_DETAIL)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new JsonCallback<ResponseBean<UserDetailedBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<UserDetailedBean>> response) {
                        // Reads data straight from the body, so a response without data would fail
                        // at the getName call below.
                        UserDetailedBean bean = response.body().data;

                        String name = bean.getName();
                        String headImg = bean.getHeadImg();
                        // The cast truncates the value, so a fractional integral of 1999.9 becomes
                        // 1999 and gives LV.2.
                        int points = (int) bean.getIntegral();

                        //积分
                        mMeTvIntegration.setText(String.valueOf(points));
                        //等级
                        setGrade(points);
                        //姓名
                        if (TextUtils.isEmpty(name)) {
                            // A null or empty name is replaced by a fixed label followed by the
                            // user id.
                            mMeTextUserName.setText("游客" + AppPreference.getUserId("user_id"));
                        } else {
                            mMeTextUserName.setText(name);
                        }
                        //头像
                        GlideUtils.loadCircleBorderUrlImage(getContext(),
                                headImg,
                                ContextCompat.getDrawable(mActivity, R.drawable.default_head),
                                mMeUserHead);
                        // 显隐布局
                        mMeTvLoginRegister.setVisibility(View.GONE);
                        mMeLlLayoutLoginState.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Response<ResponseBean<UserDetailedBean>> response) {
                        // The avatar is reset only if the account is signed out. The sign-in
                        // prompt is shown in both cases, including for a signed-in user whose
                        // request failed.
                        if (!AccountManager.isSignIn()) {
                            // 设置默认头像
                            mMeUserHead.setImageDrawable(mActivity.getDefaultHeadDrawable());
                        }
                        // 显示立即登录布局,
                        mMeTvLoginRegister.setVisibility(View.VISIBLE);
                        // 隐藏用户信息布局
                        mMeLlLayoutLoginState.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each level starts at its threshold in GradeActivity's table: 499 gives LV.1, 500 to 1999
     * give LV.2, 2000 gives LV.3. Negative points give LV.1.
     */
    private void setGrade(int points) {
        if (points < 500) {
            mMeTvGrade.setText("LV.1");
        } else if (points >= 500 && points < 2000) {
            mMeTvGrade.setText("LV.2");
        } else if (points >= 2000 && points < 6000) {
            mMeTvGrade.setText("LV.3");
        } else if (points >= 6000 && points < 20000) {
            mMeTvGrade.setText("LV.4");
        } else if (points >= 20000 && points < 50000) {
            mMeTvGrade.setText("LV.5");
        } else if (points >= 50000 && points < 200000) {
            mMeTvGrade.setText("LV.6");
        } else if (points >= 200000 && points < 1000000) {
            mMeTvGrade.setText("LV.7");
        } else if (points >= 1000000) {
            mMeTvGrade.setText("LV.8");
        }
    }

    private void login() {
        bundle.clear();
        // LoginActivity receives login_start_type with the value 6.
        bundle.putInt("login_start_type", 6);
        mActivity.startActivity(LoginActivity.class, bundle);
    }

    /**
     * Login and logout both run checkLogin again, so the layout follows the account state. For
     * HEAD_PATH and USER_NAME the payload must be a String, or the cast throws.
     */
    @Override
    public void onEvent(EventData eventData) {
        // Actions not listed in the switch are ignored.
        int action = eventData.getAction();
        switch (action) {
            case EventAction.OUT_LOGIN_ACTION:
                checkLogin();//退出登录
                break;
            case EventAction.START_REPEAT:
                checkLogin(); //登录成功
                break;
            case EventAction.NEWS_READ:
                // Only the news dot is refreshed; user data is left as it is.
                mActivity.requestNewData(mMeIvNews, getContext());
                break;
            case EventAction.HEAD_PATH://头像更新
                String headPath = (String) eventData.getData();
                GlideUtils.loadCircleBorderUrlImage(getContext(),
                        headPath,
                        ContextCompat.getDrawable(mActivity, R.drawable.default_head),
                        mMeUserHead);

                break;
            case EventAction.USER_NAME://用户名更新
                String userName = (String) eventData.getData();
                mMeTextUserName.setText(userName);
                break;
        }
    }

    /**
     * Any of these clicks while signed out opens login. While signed in, me_tv_login_register has
     * no case in the switch, so clicking it does nothing. fl_tv_grade is used only for clicks and
     * has no bound field.
     */
    @OnClick({R.id.me_rl_layout, R.id.me_iv_settings, R.id.me_iv_news, R.id.fl_tv_grade, R.id.me_tv_ranking,
            R.id.me_tv_train_target, R.id.me_tv_volume_data, R.id.me_tv_contact, R.id.me_tv_opinion,
            R.id.me_tv_login_register})
    public void onViewClicked(View view) {
        if (AccountManager.isSignIn()) {// 已经登录
            switch (view.getId()) {
                case R.id.me_rl_layout://个人消息
                    mActivity.startActivity(PersonalNewsActivity.class);
                    break;
                case R.id.me_iv_settings://设置页面
                    mActivity.startActivity(SettingsActivity.class);
                    break;
                case R.id.me_iv_news://消息中心
                    mActivity.startActivity(NewsActivity.class);
                    break;
                case R.id.fl_tv_grade://等级明细
                    mActivity.startActivity(GradeActivity.class);
                    break;
                case R.id.me_tv_ranking://排行榜
                    // Records an analytics event (id and label) before the ranking screen opens;
                    // the volume-data case does the same for its screen.
                    MobclickAgent.onEvent(getContext(), "um_Ranking", "进入排行榜");
                    mActivity.startActivity(RankingActivity.class);
                    break;
                case R.id.me_tv_train_target://训练目标
                    mActivity.startActivity(TrainingGoalActivity.class);
                    break;
                case R.id.me_tv_volume_data://体测数据
                    MobclickAgent.onEvent(getContext(), "um_sideList", "进入体侧列表");
                    mActivity.startActivity(MeasureActivity.class);
                    break;
                case R.id.me_tv_contact://联系我们
                    mActivity.startActivity(ContactActivity.class);
                    break;
                case R.id.me_tv_opinion://意见反馈
                    mActivity.startActivity(OpinionActivity.class);
                    break;
            }
        } else {
            login();
        }

    }

    /**
     * 网络状况刷新数据
     */
    private MainActivity.OnClickMeRefreshData mNetworkRefreshData = new MainActivity.OnClickMeRefreshData() {
        @Override
        public void RefreshData() {
            // Calls initUserData directly rather than checkLogin, so the layout is set by the
            // response alone.
            initUserData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event listener is removed together with the view, matching the registration in
        // initView.
        EventBus.unRegister(this);
    }
}
