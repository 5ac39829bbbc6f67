/*
 * Dependency-free Dagger factory: create always returns the single static instance, and each get
 * returns a new PublicationMapper.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import dagger.internal.Factory;

public final class PublicationMapperFactory implements Factory<PublicationMapper> {
    private static final PublicationMapperFactory INSTANCE = new PublicationMapperFactory();

  @Override
  public PublicationMapper get() {  
    return new PublicationMapper();
  }

  public static Factory<PublicationMapper> create() {
    return INSTANCE;
  }
}
