package com.vallaren.process;

/**
 * Hears the runs of a class (JavaClassRunner): started (onUpdate), failed (onBegin), ended (onComplete).
 */
public interface StateListener {
    void onBegin();

    void onUpdate();

    void onComplete();
}
