package com.norrinia.sdxpro.launcher;

/**
 * Its name is the preference key marking the guide as seen.
 */
public enum ScrollLauncherTag {
HAS_FIRST_LAUNCHER_APP
}
