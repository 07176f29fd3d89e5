/*
 * Background thread that sleeps for the given seconds, then queues a RegistryReloader on the Swing
 * event thread.
 */
package com.vallaren.app;

import javax.swing.SwingUtilities;

final class DelayedInvoker extends Thread
{
    private final MainApp app;
    private final int delaySeconds;
    
    DelayedInvoker(int seconds, MainApp app)
    {
        delaySeconds = seconds;
        this.app = app;
    }
    
    @Override
	public void run()
    {
        try {
            // An interrupt only ends the wait early; the reload is still queued.
            Thread.sleep(delaySeconds * 1000);
        }
        catch (InterruptedException e) {}
        
        SwingUtilities.invokeLater(new RegistryReloader(app));
    }
}
