package com.vallaren.process;

/**
 * Hears the runs of a tool (ProgramRunner): started (stop), failed (start), ended (finish).
 */
public interface ItemHandler {
    void start();

    void stop();

    void finish();
}
