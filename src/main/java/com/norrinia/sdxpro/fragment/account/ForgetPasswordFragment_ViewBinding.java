/*
 * Connects ForgetPasswordFragment's annotated fields and click handlers to views in an inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id in source and throws
 * if a view is absent or of the wrong type. The five clickable views are also kept in this
 * object's own fields, so unbind can remove their listeners. unbind may run only once, because a
 * second call throws.
 */
package com.norrinia.sdxpro.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings have already been released.
   */
  private ForgetPasswordFragment target;

  private View mIvUpdateView;

  private View mGainIdentifyingCodeBgView;

  private View mPsTextView;

  private View mPsLoginView;

  private View mPsRegisterView;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, and the description string names the
    // field in any exception message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.forget_pd_title, "field 'mTopBar'", TopBar.class);
    target.mForgetEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.forget_et_input_phone_number, "field 'mForgetEtInputPhoneNumber'", EditText.class);
    target.mForgetEtPictureIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.forget_et_picture_identifying_code, "field 'mForgetEtPictureIdentifyingCode'", EditText.class);
    target.mForgetInputPhoneCode = Utils.findRequiredViewAsType(source, R.id.forget_input_phone_code, "field 'mForgetInputPhoneCode'", EditText.class);
    target.mIvPictureCode = Utils.findRequiredViewAsType(source, R.id.forget_picture_identifying_code, "field 'mIvPictureCode'", ImageView.class);
    // Reused for each clickable view: it is found once, cast into the fragment field, stored here
    // and given its click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.forget_iv_update, "field 'mIvUpdate' and method 'onClickIvUpdate'");
    target.mIvUpdate = Utils.castView(view, R.id.forget_iv_update, "field 'mIvUpdate'", ImageView.class);
    mIvUpdateView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one it handled,
    // so a double tap calls onClickIvUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_gain_identifying_code_bg, "field 'mForgetGainIdentifyingCodeBg' and method 'onClickIdentifyingCode'");
    target.mForgetGainIdentifyingCodeBg = Utils.castView(view, R.id.forget_gain_identifying_code_bg, "field 'mForgetGainIdentifyingCodeBg'", LinearLayout.class);
    mGainIdentifyingCodeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIdentifyingCode();
      }
    });
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgetPassword'", EditText.class);
    target.mForgetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.forget_confirm_password, "field 'mForgetConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_ps_text, "field 'mForgetPsText' and method 'onClickDeterMine'");
    target.mForgetPsText = Utils.castView(view, R.id.forget_ps_text, "field 'mForgetPsText'", TextView.class);
    mPsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeterMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_ps_login, "field 'mForgetPsLogin' and method 'onClickGoLogin'");
    target.mForgetPsLogin = Utils.castView(view, R.id.forget_ps_login, "field 'mForgetPsLogin'", TextView.class);
    mPsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_ps_register, "field 'mForgetRegister' and method 'onClickGoRegister'");
    target.mForgetRegister = Utils.castView(view, R.id.forget_ps_register, "field 'mForgetRegister'", TextView.class);
    mPsRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its references to the view hierarchy.
    target.mTopBar = null;
    target.mForgetEtInputPhoneNumber = null;
    target.mForgetEtPictureIdentifyingCode = null;
    target.mForgetInputPhoneCode = null;
    target.mIvPictureCode = null;
    target.mIvUpdate = null;
    target.mForgetGainIdentifyingCodeBg = null;
    target.mForgetPassword = null;
    target.mForgetConfirmPassword = null;
    target.mForgetPsText = null;
    target.mForgetPsLogin = null;
    target.mForgetRegister = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references target.
    mIvUpdateView.setOnClickListener(null);
    mIvUpdateView = null;
    mGainIdentifyingCodeBgView.setOnClickListener(null);
    mGainIdentifyingCodeBgView = null;
    mPsTextView.setOnClickListener(null);
    mPsTextView = null;
    mPsLoginView.setOnClickListener(null);
    mPsLoginView = null;
    mPsRegisterView.setOnClickListener(null);
    mPsRegisterView = null;
  }
}
