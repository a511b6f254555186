/*
 * Outcome passed to ILauncherListener: user logged in or not.
 */
package com.norrinia.sdxpro.launcher;

public enum  OnLauncherFinishTag {
  LOGIN, NOT_LOGIN
}
