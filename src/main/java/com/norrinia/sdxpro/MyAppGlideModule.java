/*
 * Declares the app's Glide module and disables Glide's manifest scanning for legacy modules.
 */
package com.norrinia.sdxpro;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
