package com.norrinia.sdxpro.fragment.Launcher;

/**
 * Its name is the preference key marking the guide as seen.
 */
public enum ScrollLauncherTag {
HAS_FIRST_LAUNCHER_APP
}
