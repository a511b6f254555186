/*
 * Lets the user pick a height on a ruler. The ruler reports each scale change back to the
 * activity, which mirrors the value into a TextView. The bottom button sends that text to the
 * server and moves on to PerfectYearMonthActivity when the request succeeds.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class PerfectStatureActivity extends ProxyActivity implements RulerCallback {

    @BindView(R.id.stature_number)
    TextView mTvHeight;
    @BindView(R.id.stature_ruler)
    BooheeRuler mBooheeRuler;
    @BindView(R.id.stature_bottom)
    TextView mBottom;
    @BindView(R.id.stature_iv_heand)
    ImageView mIvHead;

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stature);
        // Registers this activity as the ruler's callback, which is how mTvHeight is kept in step
        // with the ruler.
        mBooheeRuler.setCallback(this);
    }

    @OnClick(R.id.stature_bottom)
    void onClickBottom(){
        // The height is read from the displayed text, not the ruler, so the server gets the
        // formatted string exactly as shown.
        String height = mTvHeight.getText().toString();
        String url = "http://app.example/userApi/updateName";
        long userId = AppPreference.getUserId("user_id");
        // Sends a GET with userId and userHeight as query parameters, tagged with this activity.
        OkGo.<String>get(url)
                .tag(this)
                .params("userId", userId)
                .params("userHeight", height)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged by the callback alone; the response body is not read
                        // before moving on.
                        startActivity(PerfectYearMonthActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the user stays on this screen and sees the response message
                        // as a toast.
                        showToast(response.message());
                    }
                });
    }

    @Override
    public void onScaleChanging(float v) {
        mTvHeight.setText(RulerStringUtil.resultValueOf(v, mBooheeRuler.getFactor()));
    }

}
