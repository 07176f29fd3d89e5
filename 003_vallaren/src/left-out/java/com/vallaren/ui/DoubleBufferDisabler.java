/*
 * Runnable that turns off double buffering on its pane only if
 * OptimizedLayeredPane.isOptimizedDrawing returns true for that pane when the task runs.
 */
package com.vallaren.ui;

import javax.swing.JComponent;

final class DoubleBufferDisabler
implements Runnable
{
    private final OptimizedLayeredPane component;

    DoubleBufferDisabler(OptimizedLayeredPane component) {
        this.component = component;
    }

    public void run() {
        if(OptimizedLayeredPane.isOptimizedDrawing(component))
            ((JComponent)component).setDoubleBuffered(false);
    }

}
