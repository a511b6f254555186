/*
 * Shows today's task screen: a header with the user's profile and body figures above a list of
 * tasks from the LATEST endpoint. initData inflates the header and attaches the adapter and header
 * before the request, so the header appears even when the request fails. On success, the health
 * data fills the header. The task list either feeds the adapter or, if absent or empty, reveals
 * the empty-state text. setHeadViewData picks the text, size and typeface of each figure from the
 * same filled-or-not test.
 */
package com.norrinia.sdxpro.activity.home;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.activity.me.PersonalNewsActivity;
import com.norrinia.sdxpro.adapter.TodayRecommendAdapter;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.bean.TodayTask.Healthlist;
import com.norrinia.sdxpro.bean.TodayTask.TodayTaskBean;
import com.norrinia.sdxpro.enums.FitnessGoalType;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.GlideUtils;
import com.norrinia.sdxpro.util.StringUtils;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TodayTaskActivity extends BaseActivity{

    @BindView(R.id.today_topBar)
    TopBar mTopBar;
    @BindView(R.id.today_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.icon_empty)
    TextView icon_empty;
    private TodayRecommendAdapter mAdapter;

    /**
     * Inflated once and added to the adapter as a header row, so it scrolls with the tasks.
     */
    private View headView;
    private TextView tv_name,tv_task_target, tv_age, tv_weight, tv_height, tv_fat, tv_skeletal_muscle;
    private ImageView iv_avarta;
    private List<TodayTaskBean> mTodayTaskBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_recommend);
        initTop();
        initData();
    }


    private void initTop() {
        setTopBarCenterTitle(mTopBar, "今日任务");
        setTopBarOnClickListener(mTopBar);
    }

    private void initData() {
        // The header must exist before addHeaderView below is called with it.
        initHeadView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TodayRecommendAdapter(TodayTaskActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        // JsonCallback parses the body into ResponseBean<TodayTaskBean>, so onSuccess reads typed
        // data directly.
        OkGo.<ResponseBean<TodayTaskBean>>get(Constant.LATEST).tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new JsonCallback<ResponseBean<TodayTaskBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<TodayTaskBean>> response) {
                        // If data is null, nothing changes: the header keeps its default texts and
                        // the empty-state text keeps its layout visibility.
                        TodayTaskBean todayTaskBean=response.body().data;
                        if (todayTaskBean !=null) {
                            if (todayTaskBean.getHealthList()!=null)
                                setHeadViewData(todayTaskBean.getHealthList());
                            // Null and empty task lists are treated alike and both show the
                            // empty-state text. A non-empty list hides it and replaces the
                            // adapter's data.
                            if (todayTaskBean.getTaskList()!=null&&todayTaskBean.getTaskList().size()>0){
                                icon_empty.setVisibility(View.GONE);
                                mAdapter.setNewData(todayTaskBean.getTaskList());
                            }else {
                                icon_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<TodayTaskBean>> response, String msg) {
                        // Shows the message that JsonCallback supplies with the error.
                        showToast(msg);
                    }
                });
    }

    private void initHeadView() {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter adds the view as a header itself.
        headView = getLayoutInflater().inflate(R.layout.today_ry_item_head, (ViewGroup) mRecyclerView.getParent(), false);
        iv_avarta = headView.findViewById(R.id.iv_avarta);
        tv_name=headView.findViewById(R.id.tv_name);
        tv_task_target=headView.findViewById(R.id.tv_task_target);
        tv_age = headView.findViewById(R.id.tv_age);
        tv_weight = headView.findViewById(R.id.tv_weight);
        tv_height = headView.findViewById(R.id.tv_height);
        tv_fat = headView.findViewById(R.id.tv_fat);
        tv_skeletal_muscle = headView.findViewById(R.id.tv_skeletal_muscle);

        // Opens the personal info screen so the user can fill in the missing figures.
        headView.findViewById(R.id.btn_complete_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PersonalNewsActivity.class);
            }
        });
    }

    private void setHeadViewData(Healthlist healthlist) {
        GlideUtils.loadCircleUrlImage(this,healthlist.getHeadImg(),iv_avarta);
        tv_name.setText(healthlist.getName());
        Drawable drawable;
        // Sex 1 picks the man icon; any other value, including 0, picks the woman icon.
        if (healthlist.getSex() == 1)
            drawable = ContextCompat.getDrawable(this, R.drawable.man);
        else
            drawable = ContextCompat.getDrawable(this, R.drawable.woman);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first. Without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_name.setCompoundDrawables(null, null, drawable, null);
        tv_task_target.setText("您的训练目标为["+FitnessGoalType.getDescribe(healthlist.getFitnessGoal())+"]");
        // Numeric fields count as filled only when greater than zero. For example, an age of 0
        // shows the placeholder text.
        tv_age.setText(healthlist.getAge() > 0 ?  String.valueOf(healthlist.getAge()) : "未填写");
        tv_weight.setText(healthlist.getWeight() > 0.0 ? StringUtils.format0(Double.valueOf(healthlist.getWeight())) : "未填写");
        tv_height.setText(healthlist.getHeight() > 0.0 ? StringUtils.format0(Double.valueOf(healthlist.getHeight())) : "未填写");
        // Fat and skeletal muscle arrive as strings. A null or empty string shows the placeholder;
        // otherwise the string is parsed to a Double, formatted, and given a "%" suffix, so "18.5"
        // becomes format0(18.5) followed by "%".
        tv_fat.setText(TextUtils.isEmpty(healthlist.getFat()) ? "未体侧" : StringUtils.format0(Double.valueOf(healthlist.getFat())) + "%");
        tv_skeletal_muscle.setText(TextUtils.isEmpty(healthlist.getSkeletalMuscle()) ? "未体侧" : StringUtils.format0(Double.valueOf(healthlist.getSkeletalMuscle())) + "%");

        // Filled values get the larger base20dp size and placeholders the smaller base13dp. The
        // size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps it from
        // being scaled again.
        tv_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(healthlist.getAge() > 0 ? R.dimen.base20dp : R.dimen.base13dp));
        tv_weight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(healthlist.getWeight() > 0.0 ? R.dimen.base20dp : R.dimen.base13dp));
        tv_height.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(healthlist.getHeight() > 0.0 ? R.dimen.base20dp : R.dimen.base13dp));
        tv_fat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(TextUtils.isEmpty(healthlist.getFat()) ? R.dimen.base13dp : R.dimen.base20dp));
        tv_skeletal_muscle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(TextUtils.isEmpty(healthlist.getSkeletalMuscle()) ? R.dimen.base13dp : R.dimen.base20dp));


        // Filled values use the custom typeface and placeholders the default one. Each field's
        // test here must match the one used for its text and size above, or the styling will
        // disagree with what is shown.
        tv_age.setTypeface(healthlist.getAge() > 0 ? StringUtils.get_pf_Text_Typeface() : Typeface.DEFAULT);
        tv_weight.setTypeface(healthlist.getWeight() > 0.0 ? StringUtils.get_pf_Text_Typeface() : Typeface.DEFAULT);
        tv_height.setTypeface(healthlist.getHeight() > 0.0 ? StringUtils.get_pf_Text_Typeface() : Typeface.DEFAULT);
        tv_fat.setTypeface(TextUtils.isEmpty(healthlist.getFat()) ?  Typeface.DEFAULT : StringUtils.get_pf_Text_Typeface());
        tv_skeletal_muscle.setTypeface(TextUtils.isEmpty(healthlist.getSkeletalMuscle()) ?  Typeface.DEFAULT : StringUtils.get_pf_Text_Typeface());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied and dropped when the screen is destroyed.
        mTodayTaskBeanList.clear();
        mTodayTaskBeanList = null;
    }
}
