/*
 * Supplies a single extra argument, the given command, to a CommandThread.
 */
package com.vallaren.launch;

/**
 * Runs the command with a single extra argument.
 */
class SingleCommandThread extends com.vallaren.launch.CommandThread {

    private final com.vallaren.launch.ProcessLauncher owner;
    private java.lang.String command;

    /**
     * Always returns one entry, so the base thread runs the process whenever base arguments exist.
     * A null command is passed through unchanged.
     */
    public java.lang.String[] buildArguments() throws java.io.IOException {
        return new java.lang.String[] {command};
    }

    public SingleCommandThread(com.vallaren.launch.ProcessLauncher owner, java.lang.String command, boolean quote, boolean printCmd) {
        super(owner, quote, printCmd);
        this.owner = owner;
        this.command = command;
    }
}
