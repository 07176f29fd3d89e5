package com.vallaren.compiler.flow;

import com.vallaren.parser.CompilationUnit;
import com.vallaren.evaluator.PackageNode;

/**
 * The compilation unit node: it records the package it belongs to. The package stays null until set.
 */
public class TargetState extends CompilationUnit
{
  private PackageNode target = null;
  public PackageNode getTarget() { return target; }
  public void setTarget(PackageNode target) { this.target = target; }
}
