package com.vallaren.document;

/**
 * Outline leaf for an initializer block, kept in a {@link NamedGroup} of the document's model.
 */
public class ConfigSeparator implements NamedElement {
  private String name;

  public String getName() {
    return this.name;
  }

  public ConfigSeparator(String label) {
    this.name = label;
  }
}
