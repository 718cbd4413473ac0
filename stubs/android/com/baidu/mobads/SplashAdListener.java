package com.baidu.mobads;

/**
 * Stand-in for the Baidu splash ad's listener: the splash stand-in only ever reports that no ad came.
 */
public interface SplashAdListener {
    void onAdFailed(String reason);
}
