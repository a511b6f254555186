/*
 * Connects ModifyNameActivity's annotated fields to views. The constructor looks up each id under
 * the source view, which by default is the window's decor view, and casts it to the field's type.
 * It also gives the delete button a debounced click listener that forwards taps to onClickDelete.
 * unbind reverses this by nulling the target's fields and removing that listener.
 */
package com.norrinia.sdxpro.fragment.me;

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
   * Keeps the delete button so unbind can detach the listener it was given.
   */
  private View view2131755350;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    target.mModifyNameEt = Utils.findRequiredViewAsType(source, R.id.modify_name_et, "field 'mModifyNameEt'", EditText.class);
    // A required lookup throws an exception naming the field when the id is missing. The layout
    // set in onCreate must therefore contain every id used here.
    view = Utils.findRequiredView(source, R.id.modify_name_delete, "field 'mModifyNameDelete' and method 'onClickDelete'");
    target.mModifyNameDelete = Utils.castView(view, R.id.modify_name_delete, "field 'mModifyNameDelete'", ImageView.class);
    view2131755350 = view;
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
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyNameEt = null;
    target.mModifyNameDelete = null;
    target.mTopBar = null;

    view2131755350.setOnClickListener(null);
    view2131755350 = null;
  }
}
