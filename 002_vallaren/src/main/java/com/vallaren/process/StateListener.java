package com.vallaren.process;

/**
 * Hears the runs of a class (JavaClassRunner): started, failed, ended.
 */
public interface StateListener {
    void onBegin();

    void onUpdate();

    void onComplete();
}
