/*
 * Runnable that recomputes a ModeIndicator's width, then invalidates, validates and repaints it,
 * so the layout pass works from the new width.
 */
package com.vallaren.ui.tree;

final class ComponentRefresher implements Runnable {

    public void run() {
        ModeIndicator.updateWidth(component);
        component.invalidate();
        component.validate();
        component.repaint();
    }

    ComponentRefresher(ModeIndicator component) {
        this.component = component;
    }

    private final ModeIndicator component;

}
