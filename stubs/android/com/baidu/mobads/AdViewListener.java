package com.baidu.mobads;

/**
 * Stand-in for the Baidu banner's listener: the banner stand-in only ever reports that no ad came.
 */
public interface AdViewListener {
    void onAdFailed(String reason);
}
