package com.umeng.b;

/**
 * Stand-in for the app-update service SDK: the listener for the update dialog's buttons. The app
 * passes none, so it has no members here.
 */
public interface a {
}
