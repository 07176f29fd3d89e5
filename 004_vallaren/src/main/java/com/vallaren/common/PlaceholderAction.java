package com.vallaren.common;

import com.vallaren.ui.ActionItem;

/**
 * The registry's place for an action whose handler is set later by the document manager.
 */
public class PlaceholderAction extends ActionItem {
}
