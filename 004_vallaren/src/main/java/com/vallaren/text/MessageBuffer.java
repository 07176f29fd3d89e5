package com.vallaren.text;

import com.vallaren.rangemap.ObjectQueue;

/**
 * <code>MessageBuffer</code> is the first-in, first-out store of a
 * <code>MessageQueue</code>.
 */
class MessageBuffer extends ObjectQueue
{
  public void add(Object o) { enqueue(o); }

  public Object take() { return dequeue(); }
}
