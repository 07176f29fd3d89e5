/*
 * Clears repaintScheduled first, so requests made during this pass see it false, then validates
 * components before painting dirty regions.
 */
package com.vallaren.ui;

class RepaintTask implements Runnable {

    boolean repaintScheduled;
    private final RegionRepaintManager manager;

    RepaintTask(RegionRepaintManager regionrepaintmanager) {
        this.manager = regionrepaintmanager;
    }

    public void run() {
        repaintScheduled = false;
        manager.validateInvalidComponents();
        manager.paintDirtyRegions();
    }
}
