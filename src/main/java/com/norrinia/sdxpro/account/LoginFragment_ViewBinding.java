/*
 * Binds LoginFragment's views with ButterKnife. The constructor finds each required view in
 * source, stores it in the fragment, and routes clicks on the register link, login button and
 * forget-password link to the fragment's handlers. Those three views are kept so unbind can detach
 * their listeners and null the fragment's fields; a second unbind throws.
 */
package com.norrinia.sdxpro.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private LoginFragment target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View viewLoginNewRegister;

  private View viewLoginText;

  private View viewLoginForgetPassword;

  /**
   * Runs on the main thread. A missing id makes findRequiredView throw an IllegalStateException,
   * and a view of another type makes castView throw, so a layout mismatch fails at bind time.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.login_phone_password, "field 'mEtPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_new_register, "field 'mTvNewRegister' and method 'onClickNewRegister'");
    target.mTvNewRegister = Utils.castView(view, R.id.login_new_register, "field 'mTvNewRegister'", TextView.class);
    viewLoginNewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'mTvLogin' and method 'onClickLogin'");
    target.mTvLogin = Utils.castView(view, R.id.login_text, "field 'mTvLogin'", TextView.class);
    viewLoginText = view;
    // The debounced listener stops a quick double tap from calling onClickLogin twice, which would
    // otherwise send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'mTvForgetPassword' and method 'onClickForgetPassword'");
    target.mTvForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'mTvForgetPassword'", TextView.class);
    viewLoginForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPassword();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mTopBar'", TopBar.class);
    target.mCbIsShowPassWord = Utils.findRequiredViewAsType(source, R.id.login_is_show, "field 'mCbIsShowPassWord'", CheckBox.class);
  }

  /**
   * Nulls target first so a repeat call fails. It then clears the view fields and removes the
   * listeners, which would otherwise keep the fragment reachable from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;
    target.mEtPassWord = null;
    target.mTvNewRegister = null;
    target.mTvLogin = null;
    target.mTvForgetPassword = null;
    target.mTopBar = null;
    target.mCbIsShowPassWord = null;

    viewLoginNewRegister.setOnClickListener(null);
    viewLoginNewRegister = null;
    viewLoginText.setOnClickListener(null);
    viewLoginText = null;
    viewLoginForgetPassword.setOnClickListener(null);
    viewLoginForgetPassword = null;
  }
}
