package com.ralsavia.reader.model.archive;

import com.google.gson.Gson;
import com.ralsavia.reader.model.Issue;

/**
 * A remote archive command that could not be sent, kept to be sent again.
 */
public class PendingCommand {

    String command;
    String issueId;
    String publicationId;

    public PendingCommand(String action, Issue issue) {
        this.command = action;
        this.issueId = issue.getIssueId();
        this.publicationId = issue.getPublicationId();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static PendingCommand fromJson(String json) {
        return new Gson().fromJson(json, PendingCommand.class);
    }

    /**
     * The issue the command is about, with no scale.
     */
    public Issue getIssue() {
        return new Issue(publicationId, issueId, null, null, -1, null, null, null, null, null, null, -1, null, -1, null);
    }
}
