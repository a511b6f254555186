/*
 * Ties the profile fragment's annotated fields to views under the given root and routes clicks on
 * the header row to onClickUserHead. Only that row gets a listener, so it is the only view kept in
 * a field for unbind to detach. unbind nulls each bound field and may be called only once.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

//个人信息页面
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View view2131755365;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.me_user_head, "field 'mUserHead'", ImageView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.me_iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.me_text_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.me_tv_login, "field 'mTvLogin'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.me_text_user_name, "field 'mTvUserName'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.me_ll_head, "field 'mHeadLayout'", LinearLayout.class);
    // The row is fetched once as a plain View so it can fill mLinearLayout and also receive the
    // debounced click listener, which makes quick repeated taps run the handler once.
    view = Utils.findRequiredView(source, R.id.rl_layout, "field 'mLinearLayout' and method 'onClickUserHead'");
    target.mLinearLayout = Utils.castView(view, R.id.rl_layout, "field 'mLinearLayout'", LinearLayout.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserHead();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_user_rc, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mIvEdit = null;
    target.mTvPhoneNumber = null;
    target.mTvLogin = null;
    target.mTvUserName = null;
    target.mHeadLayout = null;
    target.mLinearLayout = null;
    target.mRecyclerView = null;

    view2131755365.setOnClickListener(null);
    view2131755365 = null;
  }
}
