package com.norrinia.sdxpro.fragment.Launcher;

/**
 * Implemented by the host activity to learn how launch ended.
 */
public interface ILauncherListener {
  void onLauncherFinish(OnLauncherFinishTag tag);
}
