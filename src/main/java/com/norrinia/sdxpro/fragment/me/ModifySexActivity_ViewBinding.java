/*
 * Connects ModifySexActivity's annotated fields to views found under the source view, which by
 * default is the window's decor view. Both check boxes get debounced click listeners that forward
 * to onClickBoySelector and onClickGirlSelector. The two text views and the top bar are only
 * looked up. unbind clears every field and both listeners, and throws if it is called a second
 * time.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  /**
   * Boy check box, kept so unbind can remove its listener.
   */
  private View view2131755404;

  /**
   * Girl check box, kept for the same reason.
   */
  private View view2131755407;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.modify_sex_top, "field 'mTopBar'", TopBar.class);
    // The lookup and the cast are separate steps because the same view is also needed for the
    // click listener. The cast fails if the id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.modify_name_boy_selected, "field 'mCheckBoxBoy' and method 'onClickBoySelector'");
    target.mCheckBoxBoy = Utils.castView(view, R.id.modify_name_boy_selected, "field 'mCheckBoxBoy'", CheckBox.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoySelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_name_girl_selected, "field 'mCheckBoxGirl' and method 'onClickGirlSelector'");
    target.mCheckBoxGirl = Utils.castView(view, R.id.modify_name_girl_selected, "field 'mCheckBoxGirl'", CheckBox.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGirlSelector();
      }
    });
    target.mTvGirl = Utils.findRequiredViewAsType(source, R.id.modify_name_girl, "field 'mTvGirl'", TextView.class);
    target.mTvBoy = Utils.findRequiredViewAsType(source, R.id.modify_name_boy, "field 'mTvBoy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySexActivity target = this.target;
    // target is nulled first, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mCheckBoxBoy = null;
    target.mCheckBoxGirl = null;
    target.mTvGirl = null;
    target.mTvBoy = null;

    // Removing the listeners lets the views stop holding references to the target through the
    // anonymous callbacks.
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
  }
}
