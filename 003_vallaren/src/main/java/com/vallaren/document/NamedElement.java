/*
 * Supplies a name; DocumentModel.getBounds uses its length for element width.
 */
package com.vallaren.document;

public interface NamedElement {
  public String getName();
}
