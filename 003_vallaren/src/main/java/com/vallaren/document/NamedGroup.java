/*
 * Holds a name, a flag fixed at construction, and an ordered list of child elements. DocumentModel
 * adds children through appendPage while it builds pending pages, and readers walk them by
 * position with size and childAt. childAt throws for an index outside 0 to size() - 1.
 */
package com.vallaren.document;

import java.util.Vector;

public class NamedGroup implements NamedElement {
  private boolean flagged;
  private Vector children;
  private String name;
  
  void addChild(NamedElement obj) {
    this.children.addElement(obj);
  }
  
  public NamedElement childAt(int i) {
    return (NamedElement)this.children.elementAt(i);
  }
  
  public String getName() {
    return this.name;
  }
  
  public int size() {
    return this.children.size();
  }
  
  public boolean isFlagged() {
    return this.flagged;
  }
  
  public NamedGroup(String label, boolean topLevel) {
    this.name = label;
    this.flagged = topLevel;
    this.children = new Vector();
  }
}
