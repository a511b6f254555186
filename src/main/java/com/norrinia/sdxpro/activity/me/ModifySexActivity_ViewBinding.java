/*
 * Connects ModifySexActivity's annotated fields to the views in its layout: the top bar, two
 * checkboxes, two labels and two clickable rows. It routes taps on the rows to onClickBoySelector
 * and onClickGirlSelector. Every lookup happens in the constructor, so the layout must be set
 * first. unbind clears all seven fields and both row listeners, and it may be called only once.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  /**
   * Keeps the boy row so that unbind can detach its listener.
   */
  private View view2131689922;

  /**
   * Keeps the girl row so that unbind can detach its listener.
   */
  private View view2131689925;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    // The default search root is the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if its id is missing or the view has
    // an unexpected type, so a layout mismatch fails as soon as the binding is created.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.modify_sex_top, "field 'mTopBar'", TopBar.class);
    target.mCheckBoxBoy = Utils.findRequiredViewAsType(source, R.id.modify_name_boy_selected, "field 'mCheckBoxBoy'", CheckBox.class);
    target.mCheckBoxGirl = Utils.findRequiredViewAsType(source, R.id.modify_name_girl_selected, "field 'mCheckBoxGirl'", CheckBox.class);
    target.mTvGirl = Utils.findRequiredViewAsType(source, R.id.modify_name_girl, "field 'mTvGirl'", TextView.class);
    target.mTvBoy = Utils.findRequiredViewAsType(source, R.id.modify_name_boy, "field 'mTvBoy'", TextView.class);
    // The boy row is both a bound field and a click source, so the view is found once, cast for
    // the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_boy, "field 'mRelativeLayoutBoy' and method 'onClickBoySelector'");
    target.mRelativeLayoutBoy = Utils.castView(view, R.id.rl_boy, "field 'mRelativeLayoutBoy'", RelativeLayout.class);
    view2131689922 = view;
    // The debouncing listener drops a tap that follows too closely on one it has just handled, so
    // a quick double tap selects the row once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoySelector();
      }
    });
    // The girl row is bound the same way and routed to onClickGirlSelector.
    view = Utils.findRequiredView(source, R.id.rl_girl, "field 'mRelativeLayoutGirl' and method 'onClickGirlSelector'");
    target.mRelativeLayoutGirl = Utils.castView(view, R.id.rl_girl, "field 'mRelativeLayoutGirl'", RelativeLayout.class);
    view2131689925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGirlSelector();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySexActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mCheckBoxBoy = null;
    target.mCheckBoxGirl = null;
    target.mTvGirl = null;
    target.mTvBoy = null;
    target.mRelativeLayoutBoy = null;
    target.mRelativeLayoutGirl = null;

    // Both listeners are removed so that neither row keeps a reference to the activity.
    view2131689922.setOnClickListener(null);
    view2131689922 = null;
    view2131689925.setOnClickListener(null);
    view2131689925 = null;
  }
}
