package com.vallaren.model.symbol;

/** Marker of the nodes that carry a label. */
public interface Labeled {
}
