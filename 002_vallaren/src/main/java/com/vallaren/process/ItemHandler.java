package com.vallaren.process;

/**
 * Hears the runs of a tool (ProgramRunner): started, failed, ended.
 */
public interface ItemHandler {
    void start();

    void stop();

    void finish();
}
