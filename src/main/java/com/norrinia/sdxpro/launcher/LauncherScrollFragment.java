/*
 * Shows three guide images in a non-looping banner. When opened with start type 0, a click on the
 * last image ends the launch flow. That click asks AccountManager for the login state and reports
 * LOGIN or NOT_LOGIN to the host activity if it implements ILauncherListener. The fragment then
 * removes itself. The start type is put in the arguments bundle by newInstance and read back in
 * onCreate.
 */
package com.norrinia.sdxpro.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.util.AppLogger;

import java.util.ArrayList;

public class LauncherScrollFragment extends MyBaseFragment implements OnItemClickListener {

  private static final String START_TYPE = "startType";
  @BindView(R.id.convenientBanner)
  ConvenientBanner<Integer> mConvenientBanner;
  private ArrayList<Integer> list = new ArrayList<>();
  private ILauncherListener mLauncherListener = null;
  /**
   * Stays 0 when no arguments were set, and 0 is the type that reacts to clicks.
   */
  private int mStartType;

/**
 * @param startType 进入类型，0 为启动页进入
 */
  public static LauncherScrollFragment newInstance(int startType) {
    LauncherScrollFragment fragment = new LauncherScrollFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(START_TYPE, startType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Activity activity = (Activity) context;
    if (activity instanceof ILauncherListener) {
      mLauncherListener = (ILauncherListener) activity;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mStartType = getArguments().getInt(START_TYPE);
    }
  }

  @Override
  protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_lacuncher_scroll, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initData() {
    AppLogger.d("LauncherScrollFragment","LauncherScrollFragment");
    initBanner();
  }

  private void initBanner(){
    list.add(R.drawable.launcher_1);
    list.add(R.drawable.launcher_2);
    list.add(R.drawable.launcher_3);
    // Looping is turned off, so the third image is the real end of the guide.
    mConvenientBanner.setPages(new LauncherHolderCreator(), list)
        .setOnItemClickListener(this)
        .setCanLoop(false);
  }

  @Override
  public void onItemClick(int position) {
    switch (mStartType) {
      case 0:
        // With three pages the last position is 2, so clicks on earlier pages do nothing.
        if (position == list.size() - 1) {
          AccountManager.checkAccount(new IUserChecker() {
            @Override
            public void onLogin() {
              if (mLauncherListener != null) {
                mLauncherListener.onLauncherFinish(OnLauncherFinishTag.LOGIN);
              }
            }

            @Override
            public void onNotLogin() {
              if (mLauncherListener != null) {
                mLauncherListener.onLauncherFinish(OnLauncherFinishTag.NOT_LOGIN);
              }
            }
          });
          // The fragment removes itself after starting the account check, using
          // commitAllowingStateLoss so it does not throw once state is saved.
          getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        break;
      default:
        break;

    }
  }
}
