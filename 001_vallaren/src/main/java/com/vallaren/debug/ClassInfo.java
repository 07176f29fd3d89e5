/*
 * Holds what the debugger knows about one class: its reference, load-state flags, the methods and
 * fields arrays, and per-method code and debug tables. All arrays start empty, so loops over them
 * run safely before anything is loaded.
 */
package com.vallaren.debug;

import com.vallaren.debug.model.BlockResult;
import com.vallaren.debug.model.ItemInfo;
import com.vallaren.debug.model.LinkInfo;
import com.vallaren.debug.model.ListResult;
import com.vallaren.debug.model.NodeInfo;

public class ClassInfo
{
  public ItemInfo classRef;
  public boolean loaded = false;
  
  public boolean compiled = false;
  public boolean verified = false;
  public LinkInfo[] methods;
  public NodeInfo[] fields;
  public BlockResult[] codeInfos;
  public ListResult[] debugInfos;
  public String sourceName;
  
  public ClassInfo()
  {
    this.methods = new LinkInfo[0];
    this.fields = new NodeInfo[0];
    this.codeInfos = new BlockResult[0];
    this.debugInfos = new ListResult[0];
  }
}
