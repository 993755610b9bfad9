/*
 * A listener with a single method, onComplete, taking no arguments.
 */
package com.soltebex.txutils.network.callback;

public interface CompleteCallback {
    void onComplete();
}
