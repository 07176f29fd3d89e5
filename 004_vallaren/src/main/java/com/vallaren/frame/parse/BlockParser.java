package com.vallaren.frame.parse;

/**
 * The parse state of a source that is open in an editor: its outline and completion data are
 * kept besides its declarations (the engine parses it with the tracking visitor).
 */
public class BlockParser extends Parser
{
}
