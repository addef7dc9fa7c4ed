package com.umeng.b;

import java.io.Serializable;

/**
 * Stand-in for the app-update service SDK: the update server's response. The app only passes it
 * on to the update dialog, so it carries nothing here.
 */
public class f implements Serializable {
}
