/*
 * Dagger factory with no dependencies: create always returns one shared factory instance, while
 * each get builds a new IssueLinkMapper.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import dagger.internal.Factory;

public final class IssueLinkMapperFactory implements Factory<IssueLinkMapper> {
    private static final IssueLinkMapperFactory INSTANCE = new IssueLinkMapperFactory();

  @Override
  public IssueLinkMapper get() {  
    return new IssueLinkMapper();
  }

  public static Factory<IssueLinkMapper> create() {
      return INSTANCE;
  }
}
