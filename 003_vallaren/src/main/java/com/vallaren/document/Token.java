package com.vallaren.document;

import com.vallaren.rangemap.IntegrityException;

/**
 * One signature of a {@link MatchSet}: the type names and names of its
 * parameters, and whether the caret's argument index still fits it. A type name
 * is null when it could not be resolved.
 */
public class Token {
  private final String[] types;
  private final String[] names;
  private final boolean active;

  public Token(String[] types, String[] names, boolean active) {
    this.types = types;
    this.names = names;
    this.active = active;
  }

  public int size() {
    return this.types.length;
  }

  public boolean isActive() {
    return this.active;
  }


  public String getLabel(int index) throws IntegrityException {
    return checked(this.types[index]);
  }

  public String getAlias(int index) throws IntegrityException {
    return checked(this.names[index]);
  }


  private static String checked(String s) throws IntegrityException {
    if (s == null)
      throw new IntegrityException();
    return s;
  }
}
