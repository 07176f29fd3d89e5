package com.vallaren.document;

/**
 * Outline leaf for a method or constructor, kept in a {@link NamedGroup} of the document's model.
 */
public class ConfigFlag implements NamedElement {
  private String name;

  public String getName() {
    return this.name;
  }

  public ConfigFlag(String label) {
    this.name = label;
  }
}
