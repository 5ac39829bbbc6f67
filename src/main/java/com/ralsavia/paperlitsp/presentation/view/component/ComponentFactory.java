package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Injected into the screens that list items; they call nothing on it yet.
 */
public class ComponentFactory {
}
