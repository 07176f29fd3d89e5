package com.vallaren.parser2;

/**
 * Thrown by a syntactic lookahead scan to end it early once enough tokens matched.
 */
final class LookaheadSuccess extends Error
{
}
