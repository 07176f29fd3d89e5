/*
 * Runnable that calls abortAll on the main window's document list; DelayedInvoker queues it on the
 * Swing thread.
 */
package com.vallaren.app;

final class RegistryReloader implements Runnable
{
    private final MainApp app;
    
    RegistryReloader(MainApp app)
    {
        this.app = app;
    }
    
    @Override
	public void run()
    {
        MainApp.getWindow(app).getDocuments().abortAll();
    }
}
