/*
 * Runnable whose run does nothing, for callers that need some Runnable.
 */
package com.vallaren.ui.tree;

final class NoOpRunnable implements Runnable
{
   public void run() {}
}
