/*
 * Binds VideoTeachingActivity's views from a root view into its fields and gives the back button a
 * debounced click listener that calls onClickBack. The back button is also kept in a private field
 * so unbind can remove that listener after nulling the activity's fields. Lookups throw when an id
 * is missing or has the wrong type, and unbind may be called only once.
 */
package com.norrinia.sdxpro.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.MyVideoView;

public class VideoTeachingActivity_ViewBinding implements Unbinder {
  private VideoTeachingActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view7f0902fa;

  @UiThread
  public VideoTeachingActivity_ViewBinding(VideoTeachingActivity target) {
    // The decor view is the search root, so this must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTeachingActivity_ViewBinding(final VideoTeachingActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", MyVideoView.class);
    // Looked up once and used three ways: cast into mVideoBack, kept for unbind, and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.video_back, "field 'mVideoBack' and method 'onClickBack'");
    target.mVideoBack = Utils.castView(view, R.id.video_back, "field 'mVideoBack'", ImageView.class);
    view7f0902fa = view;
    // The debouncing base drops a repeated tap that arrives while the first is still being
    // handled, so onClickBack, and with it finish, is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mVideoChronometer = Utils.findRequiredViewAsType(source, R.id.video_chronometer, "field 'mVideoChronometer'", Chronometer.class);
    target.mTvCurrentSpeed = Utils.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'mTvCurrentSpeed'", TextView.class);
    target.mTvCurrentDistance = Utils.findRequiredViewAsType(source, R.id.tv_current_distance, "field 'mTvCurrentDistance'", TextView.class);
    target.mTvCurrentCalorie = Utils.findRequiredViewAsType(source, R.id.tv_current_calorie, "field 'mTvCurrentCalorie'", TextView.class);
    target.mVideoBottomTime = Utils.findRequiredViewAsType(source, R.id.video_bottom_time, "field 'mVideoBottomTime'", TextView.class);
    target.mVideoBottomSpeed = Utils.findRequiredViewAsType(source, R.id.video_bottom_speed, "field 'mVideoBottomSpeed'", TextView.class);
    target.mVideoBottomDistance = Utils.findRequiredViewAsType(source, R.id.video_bottom_distance, "field 'mVideoBottomDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTeachingActivity target = this.target;
    // A second call throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mVideoBack = null;
    target.mVideoChronometer = null;
    target.mTvCurrentSpeed = null;
    target.mTvCurrentDistance = null;
    target.mTvCurrentCalorie = null;
    target.mVideoBottomTime = null;
    target.mVideoBottomSpeed = null;
    target.mVideoBottomDistance = null;

    // The listener references the activity, so it is removed through the kept view once the fields
    // are cleared.
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
  }
}
