/*
 * A Runnable whose run method returns at once and has no effect.
 */
package com.vallaren.ui.tree;

final class NoOpTask
    implements Runnable
{
    @Override
    public void run()
    {
        // noop
    }

    NoOpTask()
    {
    }
}
