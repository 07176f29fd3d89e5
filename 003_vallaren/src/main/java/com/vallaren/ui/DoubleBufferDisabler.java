package com.vallaren.ui;

import com.sun.java.swing.JComponent;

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
