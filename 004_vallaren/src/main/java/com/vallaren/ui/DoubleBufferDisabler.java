package com.vallaren.ui;

import javax.swing.JComponent;

final class DoubleBufferDisabler implements Runnable {
    private final OptimizedLayeredPane owner;

    DoubleBufferDisabler(OptimizedLayeredPane optimizedLayeredPane) {
        this.owner = optimizedLayeredPane;
    }

    public void run() {
        if (OptimizedLayeredPane.isOptimizedDrawing(owner)) {
            ((JComponent) owner).setDoubleBuffered(false);
        }
    }

}
