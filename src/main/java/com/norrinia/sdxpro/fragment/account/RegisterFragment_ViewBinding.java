/*
 * Binds RegisterFragment's views for its layout. The constructor looks up each required view in
 * the inflated source and casts it into the fragment's field. For the five clickable views it
 * installs a ButterKnife DebouncingOnClickListener that calls the matching fragment click method,
 * and it keeps those views so unbind can detach their listeners. unbind reverses the constructor:
 * it nulls every fragment view field and removes the click listeners, and it may run only once per
 * binding.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private RegisterFragment target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View mGainIdentifyingCodeView;
  private View mRegisterView;
  private View mGoLoginView;
  private View mForgetPasswordView;
  private View mUpdateCodeView;

  /**
   * Must run on the UI thread. A required lookup throws IllegalStateException naming the quoted
   * field and method when the id is missing from source, and castView throws when the view has the
   * wrong type.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_et_input_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtPictureIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.register_et_picture_identifying_code, "field 'mEtPictureIdentifyingCode'", EditText.class);
    target.mIvPictureIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.register_picture_identifying_code, "field 'mIvPictureIdentifyingCode'", ImageView.class);
    target.mEtIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.register_input_phone_code, "field 'mEtIdentifyingCode'", EditText.class);
    // The same local is reused for each clickable view: it is looked up once, cast into the field,
    // remembered, and given its listener.
    View view = Utils.findRequiredView(source, R.id.register_gain_identifying_code, "field 'mTvGainIdentifyingCode' and method 'onClickGainIdentifyingCode'");
    target.mTvGainIdentifyingCode = Utils.castView(view, R.id.register_gain_identifying_code, "field 'mTvGainIdentifyingCode'", TextView.class);
    mGainIdentifyingCodeView = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // burst of taps reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGainIdentifyingCode();
      }
    });
    target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mEtPassWord'", EditText.class);
    target.mEtConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'mEtConfirmPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_text, "field 'mTvRegister' and method 'onClickRegisterLayout'");
    target.mTvRegister = Utils.castView(view, R.id.register_text, "field 'mTvRegister'", TextView.class);
    mRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_go_login, "field 'mTvGoLogin' and method 'onClickGoLogin'");
    target.mTvGoLogin = Utils.castView(view, R.id.register_go_login, "field 'mTvGoLogin'", TextView.class);
    mGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_forget_password, "field 'mTvForgetPassword' and method 'onClickForgetPassword'");
    target.mTvForgetPassword = Utils.castView(view, R.id.register_forget_password, "field 'mTvForgetPassword'", TextView.class);
    mForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_update_code, "field 'mIvUpdateCode' and method 'onClickPictureIdentifyingCode'");
    target.mIvUpdateCode = Utils.castView(view, R.id.register_update_code, "field 'mIvUpdateCode'", ImageView.class);
    mUpdateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPictureIdentifyingCode();
      }
    });
    target.mGainIdentifyingCodeBg = Utils.findRequiredViewAsType(source, R.id.register_gain_identifying_code_bg, "field 'mGainIdentifyingCodeBg'", LinearLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; this is the null
    // case that RegisterFragment.onTimer checks for.
    target.mEtPhoneNumber = null;
    target.mEtPictureIdentifyingCode = null;
    target.mIvPictureIdentifyingCode = null;
    target.mEtIdentifyingCode = null;
    target.mTvGainIdentifyingCode = null;
    target.mEtPassWord = null;
    target.mEtConfirmPassWord = null;
    target.mTvRegister = null;
    target.mTvGoLogin = null;
    target.mTvForgetPassword = null;
    target.mIvUpdateCode = null;
    target.mGainIdentifyingCodeBg = null;
    target.mTopBar = null;

    // Removing the listeners keeps the views from holding the fragment through the anonymous click
    // classes, which capture target.
    mGainIdentifyingCodeView.setOnClickListener(null);
    mGainIdentifyingCodeView = null;
    mRegisterView.setOnClickListener(null);
    mRegisterView = null;
    mGoLoginView.setOnClickListener(null);
    mGoLoginView = null;
    mForgetPasswordView.setOnClickListener(null);
    mForgetPasswordView = null;
    mUpdateCodeView.setOnClickListener(null);
    mUpdateCodeView = null;
  }
}
