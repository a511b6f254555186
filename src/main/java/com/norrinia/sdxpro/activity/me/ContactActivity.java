/*
 * Contact form with name, phone and city fields and a submit view. listener passes the three
 * fields and the submit view to WorksSizeCheckUtil's text watcher. On click, onViewClicked reads
 * the three fields and posts them with OkGo to Constant.SUBMIT_CONTACT_DATA. A toast then reports
 * success or a network error.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.measure_topBar)
    TopBar mTopBar;
    @BindView(R.id.contact_edit_name)
    EditText mContactEditName;
    @BindView(R.id.contact_edit_telephone)
    EditText mContactEditTelephone;
    @BindView(R.id.contact_edit_city)
    EditText mContactEditCity;
    @BindView(R.id.contact_tv_submit)
    TextView mContactTvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setTopBarCenterTitle(mTopBar, "联系合作");
        setTopBarOnClickListener(mTopBar);
        ButterKnife.bind(this);
        listener();
    }

    private void listener() {
        // The watcher gets the submit view as its target and all three fields as sources; what it
        // does to the submit view is decided inside WorksSizeCheckUtil.
        WorksSizeCheckUtil.textChangeListener textChangeWatcher = new WorksSizeCheckUtil.textChangeListener(mContactTvSubmit);
        textChangeWatcher.addAllEditText(mContactEditName, mContactEditTelephone, mContactEditCity);
    }

    @OnClick(R.id.contact_tv_submit)
    public void onViewClicked() {
        // Text is read exactly as typed, so an empty field is sent as an empty string.
        String name = mContactEditName.getText().toString();
        String telephone = mContactEditTelephone.getText().toString();
        String city = mContactEditCity.getText().toString();
        // The form keys differ from the field names: the phone goes as mobile, the city as
        // address, and type is always 3. Tagging the request with this activity lets OkGo find it
        // by that tag.
        OkGo.<String>post(Constant.SUBMIT_CONTACT_DATA)
                .tag(this)
                .params("name", name)
                .params("mobile", telephone)
                .params("address", city)
                .params("type", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("添加成功，我们将尽快与您联系！");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常！！！");
                    }
                });
    }
}
