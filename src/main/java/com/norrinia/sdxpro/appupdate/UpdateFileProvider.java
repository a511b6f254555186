/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.norrinia.sdxpro.appupdate;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
