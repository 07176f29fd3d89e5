package com.vallaren.compiler.flow;

import com.vallaren.o3.compiler.KindLabel;

/**
 * The modifier node of the flow checker: a modifier kind (code) and its name for messages.
 */
public class CodeMessage extends KindLabel
{
  public int getCode() { return getKind(); }
  public void setCode(int code) { setKind(code); }
  public String getMessage() { return getLabel(); }
}
