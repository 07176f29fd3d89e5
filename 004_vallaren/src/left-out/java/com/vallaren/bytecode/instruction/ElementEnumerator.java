/*
 * Walks an ExceptionTable's entries once as a MemberHolder: the constructor takes an Enumeration
 * of them, and getMember casts each next element to Member.
 */
package com.vallaren.bytecode.instruction;

import java.util.Enumeration;

class ElementEnumerator
  implements MemberHolder
{

  public boolean hasMember()
  {
    return elements.hasMoreElements();
  }


  public Member getMember()
  {
    return (Member) elements.nextElement();
  }


  ElementEnumerator(ExceptionTable exceptiontable)
  {
    table = exceptiontable;
    elements = ExceptionTable.entriesOf(table).elements();
  }


  private Enumeration elements;
  private final ExceptionTable table;
}
