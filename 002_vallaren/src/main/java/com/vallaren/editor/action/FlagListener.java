/*
 * Callback interface that receives one boolean whenever a flag changes value.
 */
package com.vallaren.editor.action;

public interface FlagListener {
  void onFlagChanged(boolean flag);
}
