/*
 * Callback invoked on each tick of a BaseTimerTask.
 */
package com.norrinia.sdxpro.launcher;

public interface ITimerListener {
  void onTimer();
}
