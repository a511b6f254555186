/*
 * TimerTask that passes each run to the listener given at construction, and does nothing if that
 * listener is null.
 */
package com.norrinia.sdxpro.launcher;

import java.util.TimerTask;

public class BaseTimerTask extends TimerTask {
  private ITimerListener mListener=null;

  public BaseTimerTask(ITimerListener timerListener){
    super();
    mListener=timerListener;
  }
  @Override
  public void run() {
    if (mListener != null) {
      mListener.onTimer();
    }
  }
}
