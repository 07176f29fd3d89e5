package com.vallaren.model.nodes;

/** Base of a message-model node of package {@code messages}; the parser that builds these nodes fills the subclass. */
public class LabelNode {
}
