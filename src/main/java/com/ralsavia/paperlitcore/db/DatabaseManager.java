/*
 * Hands out one IssueDatabase that every DatabaseManager shares, built from the application
 * context. The shared helper is closed and reopened only when a manager with a different
 * application context asks for it.
 */
package com.ralsavia.paperlitcore.db;

import android.content.Context;

/**
 * Opens the app's local database, once for the application.
 */
public class DatabaseManager {

    private static IssueDatabase database;
    private static Context databaseContext;

    private final Context context;

    public DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public IssueDatabase getDatabase() {
        // The class lock guards the static database and context pair across threads.
        synchronized (DatabaseManager.class) {
            if (database == null || databaseContext != context) {
                if (database != null) {
                    database.close();
                }
                database = new IssueDatabase(context);
                databaseContext = context;
            }
            return database;
        }
    }
}
