package com.vallaren.compiler.flow;

import com.vallaren.evaluator.PackageNode;
import com.vallaren.o3.compiler.TemplateNode;

/**
 * The type declaration node of the flow checker: as the class tree's, it records its package.
 */
public class ClassDeclaration extends TemplateNode
{
  public void setPackage(PackageNode target) { setTag(target); }
}
