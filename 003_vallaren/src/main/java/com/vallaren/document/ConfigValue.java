package com.vallaren.document;

/**
 * Outline leaf for a variable or field, kept in a {@link NamedGroup} of the document's model.
 */
public class ConfigValue implements NamedElement {
  private String name;

  public String getName() {
    return this.name;
  }

  public ConfigValue(String label) {
    this.name = label;
  }
}
