package com.vallaren.model.symbol;

/** Marker of the classes that take part in resolving names of the type system. */
public interface ResolutionListener {
}
