package com.vallaren.compiler.flow;

import java.util.Vector;

/**
 * A collection of Definitions, each tied to an Environment.
 */
public class DefinitionSet
{
  private Vector definitions = new Vector();
  /**
   * Drops definitions whose variable is this exact object; the comparison is by reference.
   */
  public DefinitionSet excluding(Environment excluded)
  {
    DefinitionSet result = new DefinitionSet();

    for (int i = 0; i < definitions.size(); i++)
    {
      if (((Definition) definitions.elementAt(i)).getVariable() != excluded)
      {
        result.definitions.addElement(definitions.elementAt(i));
      }
    }

    return result;
  }

  /**
   * Returns the intersection of the bits of all the definitions.
   * @return A bit vector.
   */
  public BitVector unionBits()
  {
    // No definitions give an empty vector. One definition returns its own vector, not a copy.
    BitVector bits = new BitVector();

    if (definitions.size() > 0)
    {
      bits = ((Definition) definitions.elementAt(0)).getBits();
    }

    for (int i = 1; i < definitions.size(); i++)
    {
      bits = BitVector.intersect(bits, ((Definition) definitions.elementAt(i)).getBits());
    }

    return bits;
  }

  public boolean isEmpty()
  {
    if (definitions.size() != 0)
    {
      return false;
    }

    return true;
  }

  /**
   * Creates a set with one definition for <i>variable</i>, holding a
   * copy of the globals of <i>globals</i>.
   * @param globals
   */
  public DefinitionSet(Environment globals, Environment variable)
  {
    // Holds a copy of the globals, not the environment's own vector.
    definitions.addElement(new Definition(variable, globals.getGlobals().copy()));
  }
  public DefinitionSet()
  {
  }
  public String toString()
  {
    // Prints only the count.
    return String.valueOf(definitions.size());
  }

  /**
   * Returns a set holding the definitions of both input sets.
   * @param in1 The first definition set.
   * @param in2 The second definition set.
   * @return A definition set.
   */
  public static DefinitionSet merge(DefinitionSet in1,
                                    DefinitionSet in2)
  {
    // Definitions are shared, not copied, and duplicates are kept. Neither input changes.
    DefinitionSet result = new DefinitionSet();

    for (int i = 0; i < in1.definitions.size(); i++)
    {
      result.definitions.addElement(in1.definitions.elementAt(i));
    }

    for (int i = 0; i < in2.definitions.size(); i++)
    {
      result.definitions.addElement(in2.definitions.elementAt(i));
    }

    return result;
  }
}
