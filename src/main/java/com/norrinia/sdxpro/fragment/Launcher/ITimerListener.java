package com.norrinia.sdxpro.fragment.Launcher;

/**
 * Called once per tick, on the timer's background thread.
 */
public interface ITimerListener {
  void onTimer();
}
