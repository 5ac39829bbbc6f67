package com.ralsavia.paperlitsp.di.cache.profile;

/**
 * The profile screen's cache of the signed-in user's data; the screen keeps none yet.
 */
public class CachePresenter {
}
