/*
 * Displays the fragment_movement layout and nothing else; the class adds no views, state,
 * listeners or requests of its own.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;

/**
 * description: 运动中
 */
public class MovementActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_movement);

    }


}
