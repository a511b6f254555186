/*
 * Shows the splash countdown and then hands off to the host activity. If the preference flag is
 * unset, initData swaps this fragment for the guide pages. Otherwise a Timer runs BaseTimerTask
 * every second, and onTimer updates the skip label on the UI thread. Once the count drops below
 * zero, it cancels the timer and asks AccountManager whether a user is logged in. The answer goes
 * to the attached activity as a LOGIN or NOT_LOGIN tag, but only if that activity implements
 * ILauncherListener.
 */
package com.norrinia.sdxpro.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;

import java.text.MessageFormat;
import java.util.Timer;

public class LauncherFragment extends MyBaseFragment implements ITimerListener{

  @BindView(R.id.tv_launcher_timer)
  AppCompatTextView mTvTimer=null;
  private Timer mTimer=null;
  /**
   * Seconds shown on the label. Starting at 1, the label reads 1s, then 0s, and the count reaching
   * -1 on that second tick ends the countdown.
   */
  private int mCount=1;
  private ILauncherListener mLauncherListener=null;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Activity activity=(Activity)context;
    // Hosts that don't implement ILauncherListener leave the listener null, and the finish
    // callbacks are then skipped.
    if (activity instanceof ILauncherListener) {
      mLauncherListener = (ILauncherListener) activity;
    }
  }

  @Override
  protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view =inflater.inflate(R.layout.fragment_launcher, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initData() {
    AppLogger.d("LauncherFragment", "initData");

    // The flag stays unset until the first login's profile check (LoginActivity, start type LAUNCHER_LOGIN) is done.
    if (!AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name())) {
      final FragmentTransaction transaction = getFragmentManager().beginTransaction();
      final LauncherScrollFragment scrollFragment=LauncherScrollFragment.newInstance(0);
      // commitAllowingStateLoss lets the swap go through even after the activity has saved its
      // state.
      transaction.add(R.id.launcher_frameLayout,scrollFragment).remove(this).hide(scrollFragment)
          .show(scrollFragment).commitAllowingStateLoss();
    }else {
      initTimer();
    }
  }

  private void initTimer(){
    mTimer = new Timer();
    BaseTimerTask task = new BaseTimerTask(this);
    // The first run happens at once, then one every 1000 ms, on the Timer's own background thread.
    mTimer.schedule(task, 0, 1000);
  }

  private void checkFirstGoDownload() {
    if (!AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name())) {
    }
  }

  @Override
  public void onTimer() {
    // The task runs off the main thread, so the label update and the count change are posted to
    // the UI thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mTvTimer != null) {
          mTvTimer.setText(MessageFormat.format("跳过\n{0}s", mCount));
          mCount--;
          if (mCount < 0) {
            // Nulling mTimer after cancel makes this branch run once, so checkLogin is called
            // once, and onDestroy does not cancel the timer again.
            if (mTimer != null) {
              mTimer.cancel();
              mTimer = null;
              checkLogin();
            }
          }
        }
      }
    });
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Leaving the splash early stops the countdown, so no tick or finish follows.
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  private void checkLogin() {
    AccountManager.checkAccount(new IUserChecker() {
      @Override
      public void onLogin() {
        if (mLauncherListener != null) {
          AppLogger.d("LauncherFragment", "启动结束进入登录");
          mLauncherListener.onLauncherFinish(OnLauncherFinishTag.LOGIN);
        }
      }

      @Override
      public void onNotLogin() {
        if (mLauncherListener != null) {
          AppLogger.d("LauncherFragment", "启动结束进入注册");
          mLauncherListener.onLauncherFinish(OnLauncherFinishTag.NOT_LOGIN);
        }
      }
    });
  }
}
