/*
 * Binds PersonHeadActivity's views: the constructor finds the top bar, head image and replace text
 * in a source view, assigns them to the activity's fields and routes clicks on the replace text to
 * onClickReplace. unbind undoes this once.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class PersonHeadActivity_ViewBinding implements Unbinder {
  private PersonHeadActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131755375;

  @UiThread
  public PersonHeadActivity_ViewBinding(PersonHeadActivity target) {
    // Uses the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHeadActivity_ViewBinding(final PersonHeadActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the description string names the
    // field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.personal_head_top, "field 'mTopBar'", TopBar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.personal_head_iv, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_tv_replace, "field 'mTvReplace' and method 'onClickReplace'");
    target.mTvReplace = Utils.castView(view, R.id.personal_tv_replace, "field 'mTvReplace'", TextView.class);
    view2131755375 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClickReplace.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHeadActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvHead = null;
    target.mTvReplace = null;

    view2131755375.setOnClickListener(null);
    view2131755375 = null;
  }
}
