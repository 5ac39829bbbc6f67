/*
 * Holds one IssuePathResolver created when the class loads and returns that same instance from
 * every getInstance call.
 */
package com.ralsavia.paperlitsp.di.content;

import com.ralsavia.reader.util.IssuePathResolver;

/**
 * Hands out the app's one IssuePathResolver.
 */
public class PathResolverProvider {

    private static final IssuePathResolver instance = new IssuePathResolver();

    public static IssuePathResolver getInstance() {
        return instance;
    }
}
