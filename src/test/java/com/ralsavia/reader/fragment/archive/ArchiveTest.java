/*
 * Exercises the daily's archive panel with issues downloaded from the test server. It covers
 * listing them with covers, deleting in edit mode through a yes/no dialog, picking up downloads
 * made while the panel is shown, coming back from the back stack and opening an issue by its link.
 * A receiver registered before each test collects the deletion broadcasts. showArchivePanel shows
 * the panel in a fresh activity, keeps that activity in the field and waits for an exact row
 * count.
 */
package com.ralsavia.reader.fragment.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.paperlitcore.domain.Publication;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.fragment.panel.archive.ArchivePanelFragment;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.issue.PPIssue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class ArchiveTest extends DownloadedIssueTest {

    /**
     * Every deletion broadcast received during the test, in arrival order.
     */
    private final List<Intent> deletions = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deletions.add(intent);
            }
        }, new IntentFilter("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED"));
    }

    /**
     * The archive panel of the daily, shown as the panel in front; it activates its archive.
     */
    private RecyclerView showArchivePanel(int rows) throws InterruptedException {
        // Built for the daily with 0 and true passed as given; the rows below come from every
        // publication downloaded in the test.
        activity = show(ArchivePanelFragment.newInstance(new Publication().parseJson("{\"publicationId\":\"daily\"}"), 0, true));
        RecyclerView list = activity.findViewById(R.id.rv_archivepanel_issues);
        // rows is the exact number of laid-out rows to wait for, not a minimum.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Matches the name text exactly, and the panel shows names upper-cased. A title with no
     * laid-out row fails the test with an AssertionError.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_issue_item_name)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDownloadedIssuesAreListedWithCoversAndTheSelectedOnesDeleted() throws Exception {
        download("daily", "d1");
        download("weekly", "w1");
        download("sport", "s1");
        RecyclerView list = showArchivePanel(3);
        // Keeps waiting while any laid-out row has no cover drawable yet.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_issue_item_cover)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        // Edit mode shows select-all. In that mode, tapping a cover selects its row and enables
        // delete.
        activity.findViewById(R.id.btn_archivepanel_modify).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_archivepanel_select_all).getVisibility());
        row(list, "WEEKLY REVIEW 48").findViewById(R.id.iv_issue_item_cover).performClick();
        assertEquals(View.VISIBLE, row(list, "WEEKLY REVIEW 48").findViewById(R.id.iv_issue_item_selected).getVisibility());
        assertTrue(activity.findViewById(R.id.ib_archivepanel_delete).isEnabled());
        activity.findViewById(R.id.ib_archivepanel_delete).performClick();
        settle();
        // The confirmation is the YesNoDialogFragment tagged dialog_yes_no, and its AlertDialog's
        // positive button confirms.
        YesNoDialogFragment confirm = (YesNoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_yes_no");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both conditions are awaited together, since the broadcast and the list update may land
        // in either order.
        await(() -> deletions.size() == 1 && list.getChildCount() == 2);
        // The broadcast carries the deleted PPIssues as a parcelable list under its own key; w1
        // was the only one selected.
        assertEquals("w1", deletions.get(0).<PPIssue>getParcelableArrayListExtra("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED_LIST").get(0).getIssueId());
        ContextIssueRepository archive = new ContextIssueRepository(app);
        assertNull(archive.getIssue("weekly", "w1"));
        // Both the issue's content files and its publication entry are gone from the files dir,
        // while the two unselected issues stay in the archive.
        assertFalse(new File(app.getFilesDir(), "content/files/weekly/w1").exists());
        assertFalse(new File(app.getFilesDir(), "content/publications/weekly/issues/w1").exists());
        assertNotNull(archive.getIssue("daily", "d1"));
        assertNotNull(archive.getIssue("sport", "s1"));
        // Once the deletion is done, edit mode ends and select-all is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_archivepanel_select_all).getVisibility());
    }

    @Test
    public void anIssueDownloadedWhileTheArchiveIsShownIsAddedToIt() throws Exception {
        download("daily", "d1");
        RecyclerView list = showArchivePanel(1);

        // Downloaded after the panel is up; the panel has to add the row by itself, without being
        // shown again.
        download("weekly", "w1");

        await(() -> list.getChildCount() == 2);
        assertNotNull(row(list, "WEEKLY REVIEW 48"));
    }

    @Test
    public void issuesDownloadedWhileTheArchiveIsShownTakeTheirPlaceInIt() throws Exception {
        download("weekly", "w1");
        download("sport", "s1");
        RecyclerView list = showArchivePanel(2);

        download("daily", "d1");
        // The expected order is download order, with these two appended after the two issues
        // listed at the start.
        download("daily", "d2");

        await(() -> list.getChildCount() == 4);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Rows are read by adapter position, so the check follows the list's order rather than
            // the order of child views.
            titles.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_issue_item_name)).getText()).append('|');
        }
        assertEquals("WEEKLY REVIEW 48|SPORT MONTHLY NOVEMBER|THE DAILY, 7 DECEMBER|THE DAILY, 30 NOVEMBER|", titles.toString());
    }

    @Test
    public void theArchiveShownAgainFromTheBackStackListsItsIssuesAndHearsOfNewOnes() throws Exception {
        download("daily", "d1");
        showArchivePanel(1);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Swaps the panel for an empty fragment on the back stack, then pops it so the panel's
        // view is created again.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        RecyclerView list = activity.findViewById(R.id.rv_archivepanel_issues);
        await(() -> list.getChildCount() == 1);

        download("weekly", "w1");

        // The recreated view must still hear of new downloads.
        await(() -> list.getChildCount() == 2);
    }

    @Test
    public void anIssueOfTheArchivePanelOpensByItsLink() throws Exception {
        download("daily", "d1");
        RecyclerView list = showArchivePanel(1);

        // Outside edit mode, tapping a cover starts an activity for the issue's ralsavia read
        // link.
        list.getChildAt(0).findViewById(R.id.iv_issue_item_cover).performClick();

        assertEquals("ralsavia://read/daily/d1", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
