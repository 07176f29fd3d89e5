/*
 * Pairs an Environment with a bit vector; both are fixed at construction and read through getters.
 */
package com.vallaren.compiler.flow;

class Definition
{
  private BitVector bits;
  private Environment variable;

  public BitVector getBits() { return bits; }

  public Environment getVariable() { return variable; }
  public Definition(Environment variable, BitVector bits)
  {
    this.bits = bits;
    this.variable = variable;
  }
}
