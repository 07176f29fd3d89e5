/*
 * Resizes the status indicator to fit, invalidates and validates it so the layout picks up the new
 * size, and then repaints it.
 */
package com.vallaren.ui.dialog;

final class RepaintTask implements Runnable
{
    private final StatusIndicator indicator;

    RepaintTask(StatusIndicator indicator)
    {
        this.indicator=indicator;
    }

    public void run()
    {
        StatusIndicator.resizeToFit(indicator);
        indicator.invalidate();
        indicator.validate();

        indicator.repaint();
    }
}
