/*
 * Connects PersonHeadActivity's views and its replace click. The constructor looks up each id
 * under the source view and fails with the quoted field description if a view is missing or of the
 * wrong type. It routes clicks on the replace text to onClickReplace. unbind clears the fields and
 * the listener, and a second call throws.
 */
package com.norrinia.sdxpro.activity.me;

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

	private View replaceView;

	@UiThread
	public PersonHeadActivity_ViewBinding(PersonHeadActivity target) {
		// With no source given, the activity window's decor view is the root searched for the ids.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonHeadActivity_ViewBinding(final PersonHeadActivity target, View source) {
		this.target = target;
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.personal_head_top, "field 'mTopBar'", TopBar.class);
		target.mIvHead = Utils.findRequiredViewAsType(source, R.id.personal_head_iv, "field 'mIvHead'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id.personal_tv_replace, "field 'mTvReplace' and method 'onClickReplace'");
		target.mTvReplace = Utils.castView(view, R.id.personal_tv_replace, "field 'mTvReplace'", TextView.class);
		replaceView = view;
		// A debouncing listener drops repeated clicks that come in quick succession.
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
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopBar = null;
		target.mIvHead = null;
		target.mTvReplace = null;

		// The anonymous listener holds target, so removing it releases the activity.
		replaceView.setOnClickListener(null);
		replaceView = null;
	}
}
