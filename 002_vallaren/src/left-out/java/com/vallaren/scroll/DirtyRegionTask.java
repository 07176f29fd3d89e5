/*
 * Runs one repaint pass for a BufferedRepaintManager: it clears the pending flag, validates
 * invalid components, then paints the dirty regions.
 */
package com.vallaren.scroll;

class DirtyRegionTask implements Runnable
{
	boolean pending;
	private BufferedRepaintManager manager;

	DirtyRegionTask(BufferedRepaintManager manager)
	{
		this.manager = manager;
		this.manager = manager;
	}

	public void run() 
	{
		pending = false;			
		manager.validateInvalidComponents();
		manager.paintDirtyRegions();
	}

}
