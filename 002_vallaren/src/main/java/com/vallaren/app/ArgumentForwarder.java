/*
 * Runnable that, when run, gets the MainApp held by a UsageRecorder and passes it the stored
 * arguments to open as documents.
 */
package com.vallaren.app;

final class ArgumentForwarder implements Runnable
{
    private final UsageRecorder owner;
    private final String[] args;
    
    ArgumentForwarder(String[] args, UsageRecorder owner)
    {
        this.args = args;
        this.owner = owner;
    }
    
    @Override
	public void run()
    {
        MainApp.forwardArgs(UsageRecorder.getRunner(owner), args);
    }
}
