/*
 * Lets the host activity learn how the launch flow ended.
 */
package com.norrinia.sdxpro.launcher;

public interface ILauncherListener {
  void onLauncherFinish(OnLauncherFinishTag tag);
}
