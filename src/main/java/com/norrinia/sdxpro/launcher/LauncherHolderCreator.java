/*
 * Gives the banner a fresh LauncherHolder for each page it builds.
 */
package com.norrinia.sdxpro.launcher;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class LauncherHolderCreator implements CBViewHolderCreator<LauncherHolder> {
  @Override
  public LauncherHolder createHolder() {
    return new LauncherHolder();
  }
}
