/*
 * Receives the result of an account check: logged in or not.
 */
package com.norrinia.sdxpro.launcher;

public interface IUserChecker {
  void onLogin();
  void onNotLogin();
}
