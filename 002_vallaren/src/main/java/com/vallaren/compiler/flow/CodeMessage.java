package com.vallaren.compiler.flow;

import com.vallaren.o3.compiler.KindLabel;

/**
 * The modifier node of the flow checker: a modifier kind (code) and its name for messages.
 */
public class CodeMessage extends KindLabel
{
}
