package com.vallaren.model.symbol;

/** Marker of the classes that resolve the types of members. */
public interface ResolutionHandler {
}
