/*
 * Runnable that turns off double buffering on one OptimizedLayeredPane, but only while the pane's
 * optimized-drawing flag reads true.
 */
package com.vallaren.scroll;

final class DoubleBufferDisabler implements Runnable
{
	private final OptimizedLayeredPane component;

	DoubleBufferDisabler(OptimizedLayeredPane component)
	{
		this.component = component;
	}

	public void run() 
	{
		if (OptimizedLayeredPane.getOptimizedDrawing(component))
		{
			component.setDoubleBuffered(false);
		}
	}

}
