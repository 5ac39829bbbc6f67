package com.ralsavia.paperlitsp.di.content.cache;

/**
 * The page cache, as the application module binds it.
 */
public interface Cache {
}
