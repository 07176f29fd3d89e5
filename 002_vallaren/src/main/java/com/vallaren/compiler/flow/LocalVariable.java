/*
 * Describes one local variable: its name, type, visibility, initialized flag, optional initializer
 * and the slot offset that Scope.addVariable assigns. getType throws SymbolNotFoundException when
 * no type was given, and toString prints the slots the variable occupies.
 */
package com.vallaren.compiler.flow;

import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.Value;
import com.vallaren.errors.SymbolNotFoundException;

public class LocalVariable implements TokenKinds
{
  private int offset;
  private boolean initialized;
  private boolean visible;
  private String name;
  private Type type;
  private Value initializer;
  public int getOffset() { return offset; }
  public String getName() { return name; }
  public Type getType() throws SymbolNotFoundException
  {
    if (type != null)
    {
      return type;
    }
    // Throwing here lets Scope.addVariable fall back to a single slot for an untyped variable.
    throw new SymbolNotFoundException();
  }

  /**
   * <p>
   * Returns the initializer for this variable, or null if the
   * variable is not visible.
   */
  public Value getInitializer()
  {
    if (visible)
    {
      return initializer;
    }
    return null;
  }

  public boolean isInitialized() { return initialized; }
  public boolean isVisible() { return visible; }
  public LocalVariable(boolean visible,
                       boolean initialized,
                       String name,
                       Type type)
  {
    this.name = name;
    this.type = type;
    this.visible = visible;
    this.initialized = initialized;
    // Assume no initializer
    this.initializer = null;
  }
  public void setOffset(int offset) { this.offset = offset; }
  public void setInitializer(Value initializer) { this.initializer = initializer; }
  public String toString()
  {
    // Kinds 7 and 9 occupy two slots in Scope.addVariable, so both slots are printed; example:
    // offset 3 prints "(3,4)".
    switch (type.getKind())
    {
      case 7:
      case 9:
        // Only visible variables get the unscrambled prefix; the others start straight with the
        // type.
        return (visible ? unscramble("4\u001a91,n") : "") + type + " " +
                        name + " (" + offset + "," + (offset + 1) + ")";

      default:
        return (visible ? unscramble("4\u001a91,n") : "") + type + " " +
                        name + " (" + offset + ")";
    }
  }

  /**
   * Subtracts each key character from the input character at the same position modulo the key
   * length, and adds 127 when the difference is zero or negative. Example: the seventh input
   * character pairs with the key's second character.
   */
  private static String unscramble(String encoded)
  {
    char[] charVector = encoded.toCharArray();
    char[] decode = "M0JO?N".toCharArray();
    int len = charVector.length;
    int period = decode.length;

    for (int i = 0; i < len; i++)
    {
      int di = i % period;
      int c = charVector[i] - decode[di];
      c = c > 0 ? c : c + 127;
      charVector[i] = (char) c;
    }

    return new String(charVector);
  }
}
