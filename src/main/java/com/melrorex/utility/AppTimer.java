/*
 * Lazily creates one shared java.util.Timer, so every task scheduled on it runs on its single
 * thread.
 */
package com.melrorex.utility;

import java.util.Timer;

public class AppTimer extends Timer {

    private static AppTimer instance;

    public static AppTimer getInstance() {
        if (instance == null) {
            instance = new AppTimer();
        }
        return instance;
    }
}
