/*
 * Turns off double buffering on its layered pane, but only if the pane still reports optimized
 * drawing when run executes.
 */
package com.vallaren.ui;


final class DoubleBufferDisabler implements Runnable {
    private final OptimizedLayeredPane owner;

    DoubleBufferDisabler(OptimizedLayeredPane optimizedLayeredPane) {
        this.owner = optimizedLayeredPane;
    }

    public void run() {
        if (OptimizedLayeredPane.isOptimizedDrawing(owner)) {
            owner.setDoubleBuffered(false);
        }
    }

}
