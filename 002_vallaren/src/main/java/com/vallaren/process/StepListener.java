package com.vallaren.process;

/**
 * Hears the runs of the compiler (ProcessSession): started (onProgress), failed (onStart), ended (onEnd).
 */
public interface StepListener {
    void onStart();

    void onProgress();

    void onEnd();
}
