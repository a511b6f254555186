/*
 * Shows the user's profile header and a four-item menu, and keeps both current through an event
 * bus. When the view is created it registers for events and binds views. initData then checks
 * sign-in: when signed in it fetches the user's details over HTTP, and otherwise it shows a login
 * prompt. The fetched points are stored in mScore and the menu is rebuilt so the points item shows
 * them. Bus events either re-run the sign-in check or update the avatar and name directly.
 * onDestroyView unregisters from the bus and cancels pending requests tagged with this fragment.
 */
package com.norrinia.sdxpro.fragment.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.MainActivity;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.UserAdapter;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.account.AccountManager;
import com.norrinia.sdxpro.fragment.account.LoginActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

//个人信息页面
public class MeFragment extends MyBaseFragment implements EventCallBack {

    @BindView(R.id.me_user_head)
    ImageView mUserHead;
    @BindView(R.id.me_iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.me_text_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.me_tv_login)
    TextView mTvLogin;
    @BindView(R.id.me_text_user_name)
    TextView mTvUserName;
    @BindView(R.id.me_ll_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.rl_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.me_user_rc)
    RecyclerView mRecyclerView;

    /**
     * Shared by both avatar loads: shows the default head while loading, crops to a circle, caches
     * every version on disk and turns off the transition animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()
            .placeholder(R.drawable.default_head)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    private MainActivity mActivity;
    /**
     * Holds whole points as text. It is read only when the menu is rebuilt, so changing it alone
     * leaves the list unchanged.
     */
    private String mScore;//用户积分
    private boolean mAppFlag;//用户登录状态
    /**
     * Set by the first reload on a true action-8 event. Nothing here resets it, so later events of
     * that kind are ignored.
     */
    private boolean mLoadData = false;//切换页面不刷新数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, and any other host fails this cast. This reference is
        // used for toasts and for starting screens.
        mActivity = (MainActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册Eventbus
        EventBus.register(this);
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Fills the annotated fields from this inflated view. The event registration above is
        // undone in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // 登录状态的检查
        checkLogin();
        // 列表数据
        recyclerViewData();
    }

    /**
     * Stores the sign-in state in mAppFlag, which the header click reads later. When signed in, it
     * shows the header and starts the async fetch, which rebuilds the menu when the reply arrives.
     * When signed out, it resets points to "0", rebuilds the menu at once and swaps the header for
     * the login prompt.
     */
    public void checkLogin() {
        mAppFlag = AccountManager.isSignIn();
        if (mAppFlag) {
            // 有用户信息
            mHeadLayout.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            // 获取用户信息
            initUserData();
        } else {
            //没有进入
            mScore = "0";
            recyclerViewData();
            mUserHead.setImageResource(R.drawable.default_head);
            mHeadLayout.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求网络获取用户信息
     */
    private void initUserData() {
        // Tagged with this fragment so onDestroyView can cancel it. The user id comes from saved
        // preferences.
        OkGo.<String>get("http://app.example/userApi/userDetail")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.json("initUserData", response.body());
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        // 返回的数据格式
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A body without a data object is treated as a failure, and its msg field
                        // is shown as a toast instead.
                        if (data == null) {
                            mActivity.showToast(jsonObject.getString("msg"));
                            return;
                        }
                        String name = data.getString("name");
                        String mobile = data.getString("mobile");
                        String headImg = data.getString("headImg");
                        //运动积分
                        String integral = data.getString("integral");
                        // Keeps the part before the dot, so "120.00" becomes "120". The menu is
                        // then rebuilt so the points item shows the new value.
                        mScore = integral.substring(0, integral.indexOf("."));
                        recyclerViewData();
                        mTvPhoneNumber.setText("手机号：" + mobile);
                        // An empty name falls back to a guest label built from the stored user id.
                        if (TextUtils.isEmpty(name)) {
                            mTvUserName.setText("游客" + AppPreference.getUserId("user_id"));
                        } else {
                            mTvUserName.setText(name);
                        }
                        // headImg is a path relative to the server root, so it is appended to the
                        // base URL before loading.
                        Glide.with(getContext()).load("http://app.example/" + headImg).apply(RECYCLER_OPTIONS).into(mUserHead);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Request failures show the response message as a toast.
                        mActivity.showToast(response.message());
                    }
                });
    }

    @OnClick(R.id.rl_layout)
    void onClickUserHead() {
        // Uses the state cached by the last checkLogin. When signed in it opens the personal info
        // screen, and otherwise it starts login.
        if (mAppFlag) {
            // 跳转到个人信息页面
            mActivity.startActivity(PersonalNewsActivity.class);
        } else {
            login();
        }
    }

    private void login() {
        // 没有登录请先登录
        Bundle bundle = new Bundle();
        bundle.putInt("login_start_type", 4);
        mActivity.startActivity(LoginActivity.class, bundle);
    }

    // 列表展示
    private void recyclerViewData() {
        // 一个
        final ListBean trainingGoal = new ListBean.Builder().setItemType(7).setId(1).setText("训练目标")
                .setImageResId(R.drawable.training_objective).build();
        // 二个
        final ListBean measure = new ListBean.Builder().setItemType(7).setId(2).setText("体测数据")
                .setImageResId(R.drawable.measure).build();
        // 三个
        final ListBean achievement = new ListBean.Builder().setItemType(7).setId(3).setText("运动积分")
                .setDataText(mScore).setImageResId(R.drawable.achievement).build();
        // 四个
        final ListBean install = new ListBean.Builder().setItemType(7).setId(4).setText("设置")
                .setImageResId(R.drawable.install).build();

        // Builds a new list and adapter on every call, because the points value is copied into its
        // item when the item is built. All four items use item type 7, and clicks are dispatched
        // by id rather than by position.
        final List<ListBean> data = new ArrayList<>();
        data.add(trainingGoal);
        data.add(measure);
        data.add(achievement);
        data.add(install);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        UserAdapter adapter = new UserAdapter(data);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from this call's own list, so the id matches what this adapter shows.
                ListBean listBean = data.get(position);
                switch (listBean.getId()) {
                    case 1:
                        // Sign-in is checked at click time rather than through mAppFlag, so a
                        // login made since the last check is seen.
                        if (AccountManager.isSignIn()) {
                            //训练目标
                            mActivity.startActivity(TrainingGoalActivity.class);
                        } else {
                            login();
                        }
                        break;
                    case 2:
                        //体测数据
                        if (AccountManager.isSignIn()) {
                            mActivity.startActivity(MeasureActivity.class);
                        } else {
                            login();
                        }
                        break;
                    // The points item has no click action.
                    case 3:
                        //运动积分
                        break;
                    case 4:
                        //设置
                        mActivity.startActivity(SettingsActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onEvent(EventData eventData) {
        switch (eventData.getAction()) {
            // Action 8 carries a Boolean. Only the first true value reloads the header and menu,
            // because mLoadData blocks every later one.
            case 8:
                boolean aBoolean = (boolean) eventData.getData();
                if (aBoolean && !mLoadData) {
                    AppLogger.d("MeFragment", "回到加载数据");
                    // 加载数据
                    checkLogin();
                    recyclerViewData();
                    mLoadData = true;
                }
                break;
            // Sign-out and refresh events both re-run the sign-in check, which either refetches
            // the header or resets it to the login prompt.
            case EventAction.OUT_LOGIN_ACTION:
                checkLogin();
                break;
            case EventAction.START_REPEAT:
                AppLogger.d("MeFragment", "HomeFragment刷新数据");
                checkLogin();
                break;
            // The avatar and name events carry the new value directly, so the header updates
            // without a network call.
            case EventAction.HEAD_PATH:
                // 头像回调
                AppLogger.d("EventAction.HEAD_PATH", "头像回调");
                // The payload is cast to String, so a payload of any other type throws here.
                String headPath = (String) eventData.getData();
                Glide.with(getContext()).load(headPath).apply(RECYCLER_OPTIONS).into(mUserHead);
                break;
            case EventAction.USER_NAME:
                // 姓名回调
                String userName = (String) eventData.getData();
                AppLogger.d("EventAction.USER_NAME", "姓名回调" + userName);
                mTvUserName.setText(userName);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.d("MeFragment", "onDestroyView");
        // Undoes the registration made in initView and cancels any user-details request tagged
        // with this fragment that is still running.
        EventBus.unRegister(this);
        OkGo.getInstance().cancelTag(this);
    }
}
