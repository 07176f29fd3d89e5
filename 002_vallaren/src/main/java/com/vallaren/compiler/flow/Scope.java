/*
 * Tracks what is in scope at one program point: the locals declared here, allVariables visible
 * from enclosing scopes, names bound to class symbols, an optional name bound to an Environment,
 * and the next free slot offset. copy, extend, copyWithoutLocals and copyKeepOffset each make a
 * child that points back through parent and holds shallow clones of the tables. Later additions on
 * either side therefore stay separate, while the LocalVariable objects themselves are shared.
 * addVariable hands out offsets, and only lookupBinding walks the parent chain.
 */
package com.vallaren.compiler.flow;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.errors.SymbolNotFoundException;

import java.util.Hashtable;

/**
 * Represents the variables and bindings in scope at a program point.
 * <p>
 * Variables in scope are represented as either
 *
 * <ul>
 * <li><b>Local variables</b>. Strings that map to {@link
 * LocalVariable}s.
 * <li><b>Bindings</b>. Strings that map to {@link ClassSymbol}s.
 * </ul>
 */
public class Scope implements TokenKinds
{
  private Hashtable bindings;
  /**
   * Only extend sets named to true, and lookupBinding matches a scope's name only when this flag
   * is set.
   */
  private boolean named;
  private String name;
  private Environment binding;
  /**
   * Stays null until a copy seeds it, so in a root scope findVariable fails even for variables
   * added with addVariable.
   */
  private Hashtable allVariables;
  private Scope parent = null;
  private int offset;
  private Hashtable locals;

  /**
   * Returns a child scope holding copies of this scope's variables
   * and bindings, with the same offset.
   * @return The new scope.
   */
  public Scope copy()
  {
    Scope result = new Scope();
    result.parent = this;
    // The name and binding are copied but named is false, so lookupBinding skips this child and
    // finds the binding on the parent.
    result.named = false;
    result.binding = binding;
    result.name = name;

    if (allVariables == null)
    {
      result.allVariables = null;
    }
    else
    {
      result.allVariables = (Hashtable) allVariables.clone();
    }

    if (locals != null)
    {
      result.locals = (Hashtable) locals.clone();
    }
    else
    {
      result.locals = null;
    }

    if (bindings == null)
    {
      result.bindings = null;
    }
    else
    {
      result.bindings = (Hashtable) bindings.clone();
    }

    result.offset = offset;

    return result;
  }

  public Scope define(String bindingName, ClassSymbol binding)
  {
    if (bindings == null)
    {
      bindings = new Hashtable();
    }

    bindings.put(bindingName, binding);
    return this;
  }

  public Scope extend(String name, Environment binding)
  {
    Scope result = new Scope();
    result.parent = this;

    if (locals != null)
    {
      result.locals = (Hashtable) locals.clone();
    }
    else
    {
      result.locals = null;
    }

    if (allVariables != null)
    {
      result.allVariables = (Hashtable) allVariables.clone();
    }
    else
    {
      result.allVariables = null;
    }

    if (bindings != null)
    {
      result.bindings = (Hashtable) bindings.clone();
    }
    else
    {
      result.bindings = null;
    }

    result.offset = offset;
    // Marking the child as named makes lookupBinding return this binding before any same-named
    // binding further up the chain.
    result.named = true;
    result.name = name;
    result.binding = binding;

    return result;
  }

  public Scope copyWithoutLocals()
  {
    Scope result = new Scope();
    result.parent = this;
    result.named = false;
    result.binding = binding;
    result.name = name;
    result.locals = null;

    // When this scope has no allVariables, its locals become the child's visible variables;
    // otherwise the cloned allVariables carries every local that addVariable added while the table
    // existed.
    if (allVariables == null)
    {
      if (locals == null)
      {
        result.allVariables = null;
      }
      else
      {
        result.allVariables = (Hashtable) locals.clone();
      }
    }
    else
    {
      result.allVariables = (Hashtable) allVariables.clone();
    }

    if (bindings == null)
    {
      result.bindings = null;
    }
    else
    {
      result.bindings = (Hashtable) bindings.clone();
    }

    // The child numbers its own variables from slot 0, unlike copyKeepOffset, which continues from
    // this scope's offset.
    result.offset = 0;

    return result;
  }

  /**
   * Returns a new child scope without local variables that keeps the
   * offset of <tt>this</tt>.
   * @return A new Scope.
   */
  public Scope copyKeepOffset()
  {
    // Unlike copyWithoutLocals, locals are dropped when allVariables is null. Example: a root
    // scope holding x gives a child whose findVariable cannot find x.
    Scope result = new Scope();
    result.parent = this;
    result.named = false;
    result.binding = binding;
    result.name = name;
    result.locals = null;

    if (allVariables == null)
    {
      result.allVariables = null;
    }
    else
    {
      result.allVariables = (Hashtable) allVariables.clone();
    }

    if (bindings == null)
    {
      result.bindings = null;
    }
    else
    {
      result.bindings = (Hashtable) bindings.clone();
    }

    result.offset = offset;

    return result;
  }

  /**
   * Adds a local variable.
   * @param variable
   * @return A scope
   */
  public Scope addVariable(LocalVariable variable)
  {
    if (locals == null)
    {
      locals = new Hashtable();
    }

    if (allVariables != null)
    {
      // Keeping allVariables in step lets children made by the copy methods see this variable
      // through findVariable.
      allVariables.put(variable.getName(), variable);
    }

    // A duplicate name replaces the earlier entry while the offset still advances, so the old slot
    // is not reused. Example: adding a one-slot x twice from offset 0 gives slots 0 and 1 and
    // leaves the offset at 2.
    locals.put(variable.getName(), variable);
    // The variable takes the offset before it is advanced. Example: from offset 0, a kind 7
    // variable gets slot 0 and the next variable gets slot 2.
    variable.setOffset(offset);

    // Kinds 7 and 9 take two slots

    try
    {
      switch (variable.getType().getKind())
      {
        case 7:
        case 9:
          offset += 2;
          break;

        default:
          offset++;
      }
    }
    catch (SymbolNotFoundException e)
    {
      offset++;
    }

    return this;
  }

  /**
   * Returns the offset where the next local variable will go.
   * @return An integer.
   */
  public int getOffset()
  {
    return offset;
  }

  /**
   * Checks allVariables only, not locals, and signals absence by throwing rather than returning
   * null.
   */
  public LocalVariable findVariable(String name) throws
    NotFoundException
  {
    if (allVariables == null)
    {
      throw new NotFoundException();
    }

    if (allVariables.containsKey(name))
    {
      return (LocalVariable) allVariables.get(name);
    }
    else
    {
      throw new NotFoundException();
    }
  }

  /**
   * Retrieves the binding for a name.
   * @param name String
   * @return A binding.
   */
  public Environment lookupBinding(String name)
  {
    // The nearest named scope with a matching name wins; the result is null when nothing along the
    // chain matches.
    for (Scope where = this; where != null; where = where.parent)
    {
      if (where.named && where.name.equals(name))
      {
        return where.binding;
      }
    }

    return null;
  }

  /**
   * When the first part names a binding in this scope, each later part is loaded as a member of
   * the previous result and until is not used; otherwise the whole lookup goes to the environment
   * of from. Example: parts A and B with A bound resolve to A.loadMember(from, "B").
   */
  public Type resolveType(ClassSymbol from, String[] parts, int until)
  throws SymbolNotFoundException
  {
    if (bindings != null && bindings.containsKey(parts[0]))
    {
      Object obj = bindings.get(parts[0]);
      ClassSymbol result = (ClassSymbol) obj;

      for (int i = 1; i < parts.length; i++)
      {
        result = result.loadMember(from, parts[i]);
      }

      return result;
    }

    return from.getEnvironment().resolveType(from, parts, until);
  }

  public LocalVariable getLocal(String name) throws
    NotFoundException
  {
    if (locals == null)
    {
      throw new NotFoundException();
    }

    if (locals.containsKey(name))
    {
      return (LocalVariable) locals.get(name);
    }
    else
    {
      throw new NotFoundException();
    }
  }

  public boolean hasBinding(String name)
  {
    if (lookupBinding(name) == null)
    {
      return false;
    }

    return true;
  }

  /**
   * Tries locals and then allVariables, treating each NotFoundException as a miss.
   */
  public boolean hasVariable(String name)
  {
    try
    {
      getLocal(name);

      return true;
    }
    catch (NotFoundException e)
    {
    }

    try
    {
      findVariable(name);

      return true;
    }
    catch (NotFoundException e2)
    {
    }

    return false;
  }

  public Scope()
  {
    named = false;
    offset = 0;
    locals = null;
    allVariables = null;
    bindings = null;
  }
}
