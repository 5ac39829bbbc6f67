package com.ralsavia.paperlitsp.model;
public class IssueModel {
    public IssueModel(String p, String i) {}
}
