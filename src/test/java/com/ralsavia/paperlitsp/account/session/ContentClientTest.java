/*
 * Checks loading publications, issues, search results and channels from the stub content server.
 * Callback loads put what they report, a list or an ErrorResult, into answer and the test waits
 * until it is set; issue loads and search are called directly and return their results.
 */
package com.ralsavia.paperlitsp.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralsavia.paperlitcore.domain.ChannelList;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.SearchIssue;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.domain.controller.ListingController;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.test.ServerTest;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ContentClientTest extends ServerTest {

    /**
     * Holds what a load reported, success or error; tests wait for it to be non-null.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    private PublicationRepository.PublicationListCallback publicationCallback() {
        return new PublicationRepository.PublicationListCallback() {
            @Override
            public void onPublicationListLoaded(PublicationList publications) {
                answer.set(publications);
            }

            @Override
            public void onPublicationListFailed(ErrorResult errorResult) {
                answer.set(errorResult);
            }
        };
    }

    @Test
    public void publicationsLoadOverEveryPage() throws Exception {
        // Loads on a background executor; daily, weekly and sport are expected in that order,
        // gathered over every page.
        new PublicationRepository(new AppUserSession(app), new ThreadExecutor()).load(publicationCallback());
        await(() -> answer.get() != null);

        assertEquals(Arrays.asList("daily", "weekly", "sport"), ((PublicationList) answer.get()).getPublicationIds());
    }

    @Test
    public void publicationsThatCannotLoadTellTheError() throws Exception {
        // With the server stopped before the load, the callback must get an error, not a list.
        server.stop();
        new PublicationRepository(new AppUserSession(app), new ThreadExecutor()).load(publicationCallback());
        await(() -> answer.get() != null);

        assertTrue(answer.get() instanceof ErrorResult);
    }

    @Test
    public void issuesOfAPublicationLoadPageAfterPage() throws IOException {
        AppUserSession session = new AppUserSession(app);
        // Before any load there is no list for the publication.
        assertNull(session.getIssueList("daily"));

        IssueList first = session.loadIssues("daily", null);
        // The first page holds six issues and names a next one.
        assertEquals(6, first.size());
        assertNotNull(first.getNextPage());
        IssueList second = session.loadIssues("daily", first.getNextPage());
        assertTrue(second.size() > 0);

        IssueList all = session.getIssueList("daily");
        // all holds more than six issues yet has first's size, so the second page was added to the
        // very list the first call returned, with the publication id set on the added issues.
        assertEquals(first.size(), all.size());
        assertEquals(second.getIssue(0).getIssueId(), all.getIssue(6).getIssueId());
        assertEquals("daily", all.getIssue(6).getPublicationId());

        // the first page again starts the list over
        assertEquals(6, session.loadIssues("daily", null).size());
        // The kept list is reset to six too, not just the returned one.
        assertEquals(6, session.getIssueList("daily").size());
    }

    @Test
    public void anUnknownPublicationHasNoIssues() throws IOException {
        IssueList issues = new AppUserSession(app).loadIssues("no-such-publication", null);

        // An unknown publication gives an empty list rather than failing, and on it findIssue
        // gives null.
        assertEquals(0, issues.size());
        assertNull(issues.findIssue("x"));
    }

    @Test
    public void searchFindsIssuesByAWordOfTheirName() throws IOException {
        IssueList daily = new AppUserSession(app).loadIssues("daily", null);
        String name = daily.getIssue(0).getIssueName();
        // The last word of the first issue's name, lowercased, so the search has something to
        // find.
        String word = name.split(" ")[name.split(" ").length - 1].toLowerCase();

        List<SearchIssue> found = new AppUserSession(app).search(word).getIssues();

        assertFalse(found.isEmpty());
        for (SearchIssue issue : found) {
            // Each hit must have the word in its name or caption and a positive count of results.
            assertTrue((issue.getIssueName() + " " + issue.getCaption()).toLowerCase().contains(word));
            assertTrue(issue.getResultFound() > 0);
        }
        assertTrue(new AppUserSession(app).search("zzzunknownzzz").getIssues().isEmpty());
    }

    @Test
    public void channelsLoad() throws Exception {
        // Only onChannelsLoaded and onError set answer; onComplete leaves it alone.
        new ListingController(new AppUserSession(app), new ThreadExecutor()).loadChannels(new ListingController.ChannelListener() {
            @Override
            public void onChannelsLoaded(ChannelList channelList) {
                answer.set(channelList);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ErrorResult errorResult) {
                answer.set(errorResult);
            }
        }, true);
        await(() -> answer.get() != null);

        ChannelList channels = (ChannelList) answer.get();
        // At least two channels are expected, the first with a name.
        assertTrue(channels.getChannels().size() >= 2);
        assertNotNull(channels.getChannels().get(0).getName());
    }
}
