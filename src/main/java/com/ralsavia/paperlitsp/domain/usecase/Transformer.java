package com.ralsavia.paperlitsp.domain.usecase;

/**
 * A use case the application module binds as TransformerBase; nothing else in the app uses it.
 */
public interface Transformer extends TransformerBase {
}
