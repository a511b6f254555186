/*
 * Shows the fragment_movement layout with a translucent status bar; it has no other behaviour.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;

public class MovementActivity extends ProxyActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_movement);
	}

	@Override
	public boolean translucentStatusBar() {
		return true;
	}
}
