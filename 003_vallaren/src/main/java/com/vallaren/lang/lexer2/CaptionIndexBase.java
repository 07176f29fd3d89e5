package com.vallaren.lang.lexer2;

/** Base of the source-model node {@code o3.model.CaptionIndex}; the parser that builds these nodes fills the subclass. */
public class CaptionIndexBase {
}
