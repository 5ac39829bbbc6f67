package com.ralsavia.reader.model.issue;

/**
 * What the user may do with an issue: read it (ARCHIVED, DOWNLOADABLE), take it with a consumable
 * product, or buy it (FORSALE, or FORSSOLOGIN when signing in would give it). NULL is not yet
 * resolved.
 */
public enum IssueState {
    NULL, ARCHIVED, DOWNLOADABLE, FORSALE, FORSSOLOGIN, CONSUMABLE;

    public boolean isReadable() {
        return this == ARCHIVED || this == DOWNLOADABLE;
    }

    public boolean isPurchased() {
        return isReadable();
    }

    /**
     * An issue already in the archive opens with no purchase to check.
     */
    public boolean isFree() {
        return this == ARCHIVED;
    }
}
