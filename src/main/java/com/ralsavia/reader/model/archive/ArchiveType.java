package com.ralsavia.reader.model.archive;

/**
 * Where the user's archive of issues is kept: on the device only, or also on the server.
 */
public enum ArchiveType {
    LOCAL_ARCHIVE, REMOTE_ARCHIVE
}
