package com.ralsavia.paperlitsp.presentation.presenter;

/**
 * The issue coordinator the application module provides.
 */
public class IssueCoordinator {
}
