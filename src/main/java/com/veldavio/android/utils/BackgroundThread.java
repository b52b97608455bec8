/*
 * HandlerThread that runs at background priority from both constructors; the no-argument
 * constructor supplies a fixed default name.
 */
package com.veldavio.android.utils;

import android.os.HandlerThread;
import android.os.Process;

public class BackgroundThread extends HandlerThread {

    public BackgroundThread() {
        this("Empty tread");
    }

    public BackgroundThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

}
