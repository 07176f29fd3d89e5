package com.vallaren.compiler.flow;

import com.vallaren.parser.SourcePosition;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.rangemap.EmptyEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A table of exception handlers.
 */
public class ExceptionTable
{
  /**
   * A vector of ExceptionEntry entries.
   */
  private Vector entries = null;

  /**
   * Adds a handler, unless the type is contained in the runtime
   * exception or error class of its environment.
   * @param min A source position.
   * @param max A source position.
   * @param type A type of thing thrown.
   * @return This instance.
   */
  public ExceptionTable addHandler(SourcePosition min,
                                   SourcePosition max,
                                   ClassSymbol type)
  {
    // The vector is allocated before the filters, so a table can hold an empty but non-null
    // vector.
    if (entries == null) entries = new Vector();
    if (type.containsClass(type.getEnvironment().getRuntimeExceptionClass())) return this;
    if (type.containsClass(type.getEnvironment().getErrorClass())) return this;
    entries.addElement(new ExceptionEntry(min, max, type));
    return this;
  }

  /**
   * Returns true if a type is handled in this table, or is related
   * to the runtime exception or error class of its environment.
   * @param type A return type.
   * @return true if a handler exists.
   */
  public boolean handles(ClassSymbol type)
  {
    if (entries != null)
    {
      for (int i = 0; i < entries.size(); i++)
      {
        ExceptionEntry entry = (ExceptionEntry) entries.elementAt(i);
        // A containsClass match in either direction counts.
        if (entry.getType().containsClass(type)) return true;
        if (type.containsClass(entry.getType())) return true;
      }
    }

    // Relatives of the runtime exception or error class count as handled even when the table has
    // no entries.
    if (type.containsClass(type.getEnvironment().getRuntimeExceptionClass())) return true;
    if (type.getEnvironment().getRuntimeExceptionClass().containsClass(type)) return true;
    if (type.containsClass(type.getEnvironment().getErrorClass())) return true;
    if (type.getEnvironment().getErrorClass().containsClass(type)) return true;
    return false;
  }

  /**
   * Returns an Enumeration of all the entries in the table.
   * @return An enumeration of ExceptionEntry entries.
   */
  public Enumeration getEntries()
  {
    if (entries != null) return entries.elements();
    return new EmptyEnumeration();
  }

  /**
   * Removes all handlers for a specific type.
   * @param type The type of exception that is to be removed
   * from this table.
   * @return This table.
   */
  public ExceptionTable removeHandlers(ClassSymbol type)
  {
    if (this.entries == null) return this;
    int i = 0;

    while (i < entries.size())
    {
      ExceptionEntry entry = (ExceptionEntry) this.entries.elementAt(i);

      if (entry.getType().containsClass(type))
      {
        // Removal shifts later entries down, so the index advances only when nothing was removed.
        entries.removeElementAt(i);
      }
      else
      {
        i++;
      }
    }

    return this;
  }

  /**
   * Combines the entries of two tables.
   * @param e1 An exception table.
   * @param e2 Another exception table.
   * @return An exception table.
   */
  public static ExceptionTable merge(ExceptionTable e1,
                                     ExceptionTable e2)
  {
    // When either side has no vector, the other table itself is returned, not a copy, so later
    // changes to the result reach that input.
    if (e1.entries == null) return e2;
    if (e2.entries == null) return e1;
    ExceptionTable result = new ExceptionTable();
    // Only the vector is new; the entries are shared.
    result.entries = (Vector) e1.entries.clone();

    for (int i = 0; i < e2.entries.size(); i++)
    {
      result.entries.addElement(e2.entries.elementAt(i));
    }

    return result;
  }
}
