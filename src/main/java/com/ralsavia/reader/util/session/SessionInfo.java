package com.ralsavia.reader.util.session;

/**
 * What a reader host knows of the user's reading session.
 */
public interface SessionInfo {
}
