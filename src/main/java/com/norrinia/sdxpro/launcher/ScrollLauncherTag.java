package com.norrinia.sdxpro.launcher;

/**
 * Its name is the preference key marking the first login (and its profile check) as done; until then a launch shows the guide.
 */
public enum ScrollLauncherTag {
HAS_FIRST_LAUNCHER_APP
}
