/*
 * Checks that update data pushed to the app service changes the states of the daily publication's
 * issues. The test loads every page of daily into issue models; pushAndUpdate pushes one piece of
 * data, waits for the service to hold it, reruns the status updater over the same models and
 * returns their ids and states.
 */
package com.ralsavia.paperlitcore.service;

import static org.junit.Assert.assertEquals;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UpdateDataPushTest extends ServerTest {

    private AppGraph graph;
    private List<IssueModel> daily = new ArrayList<>();

    /**
     * States are read from the models after updateIssues, so the expected results require it to
     * change them in place.
     */
    private String pushAndUpdate(String data) throws Exception {
        AppService database = AppService.getInstance(app);
        database.push(data);
        // The updater runs only after the service's token equals the pushed text.
        await(() -> data.equals(database.getToken()));
        graph.issueStatusUpdater().updateIssues(daily);
        List<String> states = new ArrayList<>();
        for (IssueModel issue : daily) {
            states.add(issue.getIssueId() + "=" + issue.getState());
        }
        return states.toString();
    }

    @Test
    public void pushedUpdateDataMakesTheMatchingIssuesDownloadable() throws Exception {
        graph = SPApplication.getGraph();
        // as the application registers it
        LocalBroadcastManager.getInstance(app).registerReceiver(graph.updateDataReceiver(),
                new IntentFilter("FirebaseDatabaseService.updateDataIntent"));
        // A null page is the first; the loop stops once some issues are in and no next page is
        // given.
        for (String page = null; daily.isEmpty() || page != null; ) {
            IssueList issues = graph.userSession().loadIssues("daily", page);
            daily.addAll(graph.issueListMapper().mapIssueList("The Daily", issues, Collections.emptyList(), Collections.emptyList()));
            page = issues.getNextPage();
        }

        // The key daily_d3 makes only d3 downloadable.
        assertEquals("[d1=FORSALE, d2=FORSALE, d3=DOWNLOADABLE, d4=FORSALE, d5=FORSALE, d6=FORSALE, d7=FORSALE, d8=FORSALE, d9=FORSALE]", pushAndUpdate("{\"issues\":{\"daily_d3\":{}}}"));
        // A package of another publication frees none, and d3 is back for sale, so each push
        // replaces the last instead of adding to it.
        assertEquals("[d1=FORSALE, d2=FORSALE, d3=FORSALE, d4=FORSALE, d5=FORSALE, d6=FORSALE, d7=FORSALE, d8=FORSALE, d9=FORSALE]", pushAndUpdate("{\"packages\":{\"weekly\":{}}}"));
        // The daily package frees all nine, and a full update keeps them so.
        assertEquals("[d1=DOWNLOADABLE, d2=DOWNLOADABLE, d3=DOWNLOADABLE, d4=DOWNLOADABLE, d5=DOWNLOADABLE, d6=DOWNLOADABLE, d7=DOWNLOADABLE, d8=DOWNLOADABLE, d9=DOWNLOADABLE]",
                pushAndUpdate("{\"packages\":{\"daily\":{}}}"));
        assertEquals("[d1=DOWNLOADABLE, d2=DOWNLOADABLE, d3=DOWNLOADABLE, d4=DOWNLOADABLE, d5=DOWNLOADABLE, d6=DOWNLOADABLE, d7=DOWNLOADABLE, d8=DOWNLOADABLE, d9=DOWNLOADABLE]", pushAndUpdate("{\"fullUpdate\":true}"));
    }
}
