/*
 * Shows the launcher layout with LauncherFragment inside it, and when the fragment reports, opens
 * MainActivity for LOGIN or LoginActivity for NOT_LOGIN, then closes itself.
 */
package com.norrinia.sdxpro.launcher;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.activity.MainActivity;

/**
 * The app's start: hosts the splash (LauncherFragment, which may hand over to the guide pages) and
 * opens the home screen or the login screen when it reports.
 */
public class LauncherActivity extends BaseActivity implements ILauncherListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Only on a fresh start: after recreation the fragment manager brings the fragment back,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.launcher_frameLayout, new LauncherFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onLauncherFinish(OnLauncherFinishTag tag) {
        switch (tag) {
            case LOGIN:
                startActivity(MainActivity.class);
                break;
            case NOT_LOGIN:
                Bundle bundle = new Bundle();
                bundle.putInt("login_start_type", ItemType.LAUNCHER_LOGIN);
                startActivity(LoginActivity.class, bundle);
                break;
            default:
                break;
        }
        // Finishes for every tag, including ones that open nothing, so the splash is not left
        // under the next screen.
        finish();
    }
}
