package com.vallaren.model.symbol;

/** Marker of the nodes that carry a kind and its description. */
public interface Described {
}
