/*
 * Runnable that clears its scheduled flag, then has its repaint manager validate invalid
 * components before painting dirty regions.
 */
package com.vallaren.ui;

class RepaintTask implements Runnable {

    boolean scheduled;
    private final CachingRepaintManager manager;

    RepaintTask(CachingRepaintManager manager) {
        this.manager = manager;
    }


    public void run() {
        scheduled = false;

        manager.validateInvalidComponents();
        manager.paintDirtyRegions();
    }

}
