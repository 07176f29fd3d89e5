/*
 * Runnable that captures a remote value together with its fetched values and, when run, passes
 * them to the panel's loadFieldsOf.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;

final class DeferredApply
  implements Runnable
{
  private final RemoteValue value;
  private final TreeBrowserPanel model;
  private final RemoteValue[] values;

  DeferredApply(RemoteValue value, TreeBrowserPanel model, RemoteValue[] values)
  {
    this.value = value;
    this.model = model;
    this.values = values;
  }

  public void run()
  {
    TreeBrowserPanel.loadFieldsOf(this.model, this.value, this.values);
  }
}
