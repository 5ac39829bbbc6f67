/*
 * Stores issues in one SQLite table whose columns are an auto-increment id plus the names in
 * IssueColumns.columns. Each publication id and issue id pair has one row. storeIssue writes an
 * issue's toRow values in column order, and query reads them back by column position. Both
 * therefore depend on the order of IssueColumns.columns. Every lookup goes through query, which
 * returns rows in id order.
 */
package com.ralsavia.paperlitcore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.IssueColumns;

import java.util.ArrayList;

/**
 * The local archive: one row of IssueColumns per issue of a publication.
 */
public class IssueDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "issues";

    public IssueDatabase(Context context) {
        super(context, "archive.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared without types, so each keeps the value it was given. From
        // storeIssue that value is always text or null.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (" + IssueColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : IssueColumns.columns) {
            sql.append(", ").append(column);
        }
        // Because of the unique pair with ON CONFLICT REPLACE, inserting an issue already stored
        // deletes the old row and adds a new one with a new id. The replaced issue therefore moves
        // to the end of the stored order.
        db.execSQL(sql.append(", UNIQUE (publicationId, issueId) ON CONFLICT REPLACE)").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the issue, or replaces the row of the same issue.
     */
    public void storeIssue(Issue issue) {
        ContentValues values = new ContentValues();
        Object[] row = issue.toRow();
        for (int i = 0; i < row.length; i++) {
            // Booleans become "1" or "0", nulls stay null, and any other value is stored as its
            // toString text. The i-th row value must belong to the i-th column name.
            values.put(IssueColumns.columns[i], row[i] == null ? null : row[i] instanceof Boolean ? (Boolean) row[i] ? "1" : "0" : row[i].toString());
        }
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The issues of the given publications (of all when none are given), in the order they were
     * stored.
     */
    public ArrayList<Issue> findIssues(ArrayList<String> publicationIds) {
        String selection = null;
        String[] args = null;
        if (publicationIds != null && !publicationIds.isEmpty()) {
            StringBuilder in = new StringBuilder();
            for (int i = 0; i < publicationIds.size(); i++) {
                // Adds one placeholder per id, so three ids give "?,?,?". The ids are bound as
                // arguments rather than written into the SQL.
                in.append(i == 0 ? "?" : ",?");
            }
            selection = "publicationId IN (" + in + ")";
            args = publicationIds.toArray(new String[0]);
        }
        return query(selection, args);
    }

    public Issue findIssue(String publicationId, String issueId) {
        ArrayList<Issue> issues = query("publicationId = ? AND issueId = ?", new String[] {publicationId, issueId});
        return issues.isEmpty() ? null : issues.get(0);
    }

    public Issue findIssueRecord(String issueId) {
        ArrayList<Issue> issues = query("issueId = ?", new String[] {issueId});
        return issues.isEmpty() ? null : issues.get(0);
    }

    /**
     * The archived edition of an issue record.
     */
    public Edition findEdition(Issue record) {
        return new Edition(record.getEditionId());
    }

    public void deleteIssue(String publicationId, String issueId) {
        getWritableDatabase().delete(TABLE, "publicationId = ? AND issueId = ?", new String[] {publicationId, issueId});
    }

    private ArrayList<Issue> query(String selection, String[] args) {
        ArrayList<Issue> issues = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, IssueColumns.columns, selection, args, null, null, IssueColumns._ID)) {
            while (cursor.moveToNext()) {
                // Positions follow IssueColumns.columns. Position 9 comes back as null when the
                // stored value is null; otherwise it is true for any nonzero number.
                issues.add(new Issue(cursor.getString(3), cursor.getString(2), cursor.getString(1), cursor.getString(0),
                        cursor.getFloat(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.isNull(9) ? null : cursor.getInt(9) != 0, cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getInt(14),
                        cursor.getString(15), cursor.getInt(16), cursor.getString(17)));
            }
        }
        return issues;
    }

    public static class Edition {

        private final int id;

        Edition(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
