package com.vallaren.compiler.flow;

import com.vallaren.parser.Operator;
import com.vallaren.evaluator.PackageNode;

/**
 * A target node that also records the package it resolves to. The package stays null until set.
 */
public class TargetState extends Operator
{
  private PackageNode target = null;
  public PackageNode getTarget() { return target; }
  public void setTarget(PackageNode target) { this.target = target; }
}
