/*
 * Checks how an archived issue is filled from the server and read back from the archive, for three
 * formats: pdf parts, an hpub archive URL and a folio root. archived fetches the issue descriptor,
 * parses it with IssueReader and stores the result. fromServer fills that issue through
 * LocalIssuesArchive with an IssueService and a DatabaseManager, then stores the filled issue
 * again. fromArchive reads the issue back through refreshIssue and waits for its callback, so each
 * test builds an issue up in the order archived, fromServer, fromArchive. assertParts checks each
 * part's start page and that part n's URL ends in partn.pdf.
 */
package com.ralsavia.reader.model.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralsavia.paperlitcore.api.IssueService;
import com.ralsavia.paperlitcore.db.DatabaseManager;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.folio.PPIssueFolio;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.test.ServerTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.Test;

public class IssueFillTest extends ServerTest {

    /**
     * The issue as its descriptor tells it, archived.
     */
    private PPIssue archived(String publicationId, String issueId) throws Exception {
        // The descriptor is the body served at the issue path the download tests also fetch.
        String descriptor = AppPaths.fetch(AppConfig.getInstance().resolveIssuePath(publicationId, issueId, true), null,
                new UrlConnectionFactory()).body;
        IssueReader reader = new IssueReader();
        reader.read(new ByteArrayInputStream(descriptor.getBytes(StandardCharsets.UTF_8)), 0);
        new ContextIssueRepository(app).storeIssue(reader.getIssue());
        return reader.getIssue();
    }

    private PPIssue fromServer(PPIssue issue) throws Exception {
        // The filled issue is stored again so that fromArchive reads back what the server filled
        // in.
        PPIssue filled = new LocalIssuesArchive().fillIssueFromServer(issue, new IssueService(), new DatabaseManager(app), false);
        new ContextIssueRepository(app).storeIssue(filled);
        return filled;
    }

    private PPIssue fromArchive(String publicationId, String issueId) throws Exception {
        AtomicReference<PPIssue> filled = new AtomicReference<>();
        // A separate flag is needed because the callback can deliver null, as for an issue that
        // was never archived, so filled alone cannot signal completion.
        AtomicBoolean done = new AtomicBoolean();
        new ContextIssueRepository(app).refreshIssue(publicationId, issueId, false, issue -> {
            filled.set(issue);
            done.set(true);
        }, false);
        await(done::get);
        return filled.get();
    }

    private static void assertParts(PPIssue issue, int... starts) {
        // The count is checked first, so the loop only indexes parts that exist.
        assertEquals(starts.length, issue.getParts().size());
        for (int i = 0; i < starts.length; i++) {
            IssuePart part = issue.getParts().get(i);
            assertEquals(starts[i], part.getStartPage());
            // Part i, counted from 0, is expected at /part(i + 1).pdf. With starts 0 and 2, part 0
            // starts at page 0 and ends in /part1.pdf, and part 1 starts at page 2 and ends in
            // /part2.pdf.
            assertTrue(part.getUrl().endsWith("/part" + (i + 1) + ".pdf"));
        }
    }

    @Test
    public void anIssueIsFilledByItsFormat() throws Exception {
        PPIssue pdf = fromServer(archived("daily", "d1"));
        assertEquals("pdf", pdf.getVariantType());
        assertParts(pdf, 0, 2);
        // Reading back from the archive gives the same parts, so they survive being stored.
        assertParts(fromArchive("daily", "d1"), 0, 2);

        PPIssue hpub = fromServer(archived("weekly", "w1"));
        assertTrue(hpub.getHtmlArchiveUrl().endsWith("/files/weekly/w1/issue.zip"));
        PPIssue hpubFromArchive = fromArchive("weekly", "w1");
        assertEquals(hpub.getHtmlArchiveUrl(), hpubFromArchive.getHtmlArchiveUrl());
        // An hpub issue keeps its archive URL but has no pdf parts.
        assertTrue(hpubFromArchive.getParts().isEmpty());

        // sport/s1 comes back as a PPIssueFolio, whose root and HTML asset both point at the same
        // zip.
        PPIssueFolio folio = (PPIssueFolio) fromServer(archived("sport", "s1"));
        assertTrue(folio.getFolioRootUrl().endsWith("/files/sport/s1/issue.zip"));
        assertTrue(folio.getHtmlAsset().getUrl().endsWith("/files/sport/s1/issue.zip"));
        PPIssueFolio folioFromArchive = (PPIssueFolio) fromArchive("sport", "s1");
        assertEquals(folio.getFolioRootUrl(), folioFromArchive.getFolioRootUrl());
        assertEquals(folio.getHtmlAsset().getUrl(), folioFromArchive.getHtmlAsset().getUrl());
    }

    @Test
    public void aPreviewKeepsOnlyThePartsOfItsPages() throws Exception {
        PPIssue preview = archived("weekly", "w2");
        // Cached mode marks the issue as a preview before it is filled.
        preview.setCachedMode(true);

        // Only the first part, starting at page 0, is kept.
        assertParts(fromServer(preview), 0);
    }

    @Test
    public void anIssueNotInTheArchiveIsFilledWithNothing() throws Exception {
        // d3 was never archived, so the callback delivers null.
        assertNull(fromArchive("daily", "d3"));
    }

    @Test
    public void anIssueArchivedWithoutItsFormatKeepsOnlyItsAssets() throws Exception {
        // A single pdf asset; the issue itself is stored with a null variant type, so it has no
        // format.
        String assets = new JSONArray().put("{\"type\":\"pdf\",\"assetUrl\":\"/files/daily/d1/part1.pdf\"}").toString();
        new ContextIssueRepository(app).storeIssues(new ArrayList<>(Arrays.asList(new Issue("daily", "d1", "Issue d1", "daily", 1.4f,
                "2026-12-01T10:00:00+0000", null, null, null, false, null, -1, null, -1, assets))));

        PPIssue issue = fromArchive("daily", "d1");

        assertEquals("d1", issue.getIssueId());
        assertTrue(issue.getAssetsJson().contains("part1.pdf"));
        // Without a format, no parts are built from the assets.
        assertTrue(issue.getParts().isEmpty());
    }
}
