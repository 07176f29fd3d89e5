package com.vallaren.process;

/**
 * Hears the runs of the compiler (ProcessSession): started, failed, ended.
 */
public interface StepListener {
    void onStart();

    void onProgress();

    void onEnd();
}
