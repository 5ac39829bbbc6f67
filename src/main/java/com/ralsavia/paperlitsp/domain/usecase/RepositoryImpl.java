package com.ralsavia.paperlitsp.domain.usecase;

/**
 * The use case the application module binds to Repository.
 */
public class RepositoryImpl implements Repository {
}
