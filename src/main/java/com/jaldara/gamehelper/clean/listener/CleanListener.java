/*
 * Serializable callback contract for a cleaning run: start, progress reports, errors and an end
 * notification.
 */
package com.jaldara.gamehelper.clean.listener;

import java.io.Serializable;

public interface CleanListener extends Serializable {
    void onStart();

    void onEnd(int i);

    void onProgress(Object o);

    void onProgress(Object o, int i, int i2, long j);

    void onError(int i);
}
