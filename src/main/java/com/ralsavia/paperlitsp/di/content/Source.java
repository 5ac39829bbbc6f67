package com.ralsavia.paperlitsp.di.content;

import com.ralsavia.reader.util.Renderer;

/**
 * The renderer the application module binds.
 */
public class Source implements Renderer {
}
