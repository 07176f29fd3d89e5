/*
 * Repaints everything through the app context when a tab is removed or replaced; the index and the
 * new text view are not used.
 */
package com.vallaren.ui.tree;

final class RepaintListener implements SelectionListener {
    private final AppContext appContext;
    
    RepaintListener(final AppContext appContext) {
        this.appContext = appContext;
    }
    
    public void removeAt(final int n) {
        AppContext.repaintAll(this.appContext);
    }
    
    public void onTabReplaced(final int n, final EditorTextArea textView) {
        AppContext.repaintAll(this.appContext);
    }
}
