/*
 * Connects ModifyNameActivity's annotated fields to views in a layout and sends clicks on the
 * delete icon to onClickDelete. The constructor looks up each view at once, so the layout must
 * already be in place when the binding is created. unbind reverses the work by clearing the fields
 * and the listener, and it may run only once.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  /**
   * Keeps the delete icon so that unbind can remove its listener after the activity reference is
   * dropped.
   */
  private View view2131689860;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // With no explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the description string when the id is
    // absent or of the wrong type.
    target.mModifyNameEt = Utils.findRequiredViewAsType(source, R.id.modify_name_et, "field 'mModifyNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_name_delete, "field 'mModifyNameDelete' and method 'onClickDelete'");
    target.mModifyNameDelete = Utils.castView(view, R.id.modify_name_delete, "field 'mModifyNameDelete'", ImageView.class);
    view2131689860 = view;
    // Butter Knife's debouncing listener ignores taps that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.modify_name_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyNameEt = null;
    target.mModifyNameDelete = null;
    target.mTopBar = null;

    // Detaching the listener stops the view from holding on to the activity through the anonymous
    // callback.
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
  }
}
