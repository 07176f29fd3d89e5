/*
 * Pairs a remote class with an index and keeps a reference to its session.
 */
package com.vallaren.debug;

import sun.tools.debug.RemoteClass;

class ClassEntry
{
  public RemoteClass remoteClass;
  public int classIndex;
private final RemoteSession omniDebugger;
  
  ClassEntry(RemoteSession session)
  {
    this.omniDebugger = session;
  }
}
