/*
 * Checks the parsing of catalog JSON into issues, store products, publications and results. Each
 * test parses literal JSON, with screens built by screen, and asserts which variant an issue picks
 * for a display, when a product covers a date, how null or absent fields read, and which failures
 * are expected.
 */
package com.ralsavia.paperlitcore.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.ralsavia.reader.ActivityTracker.DisplayType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomainModelTest {

    /**
     * Three issues of p1: i1 has pdf for phone and tablet plus hpub for tablet, i2 two universal
     * folios of different sizes, and empty only an epub.
     */
    private static final String ISSUES = "{\"nextPage\":\"2\",\"items\":["
            + "{\"issueId\":\"i1\",\"publicationId\":\"p1\",\"isForSale\":true,\"product\":{\"productId\":7,\"title\":\"May\","
            + "\"storeProducts\":{\"googleplay\":{\"storeProductId\":\"sku.may\"}}},\"variants\":["
            + "{\"variantId\":1,\"platform\":\"phone\",\"type\":\"pdf\"},"
            + "{\"variantId\":2,\"platform\":\"tablet\",\"type\":\"pdf\"},"
            + "{\"variantId\":3,\"platform\":\"tablet\",\"type\":\"hpub\"}]},"
            + "{\"issueId\":\"i2\",\"publicationId\":\"p1\",\"isForSale\":false,\"variants\":["
            + "{\"variantId\":4,\"platform\":\"universal\",\"type\":\"folio\",\"narrowDimension\":768,\"wideDimension\":1024},"
            + "{\"variantId\":5,\"platform\":\"universal\",\"type\":\"folio\",\"narrowDimension\":1536,\"wideDimension\":2048}]},"
            + "{\"issueId\":\"empty\",\"publicationId\":\"p1\",\"isForSale\":false,\"variants\":"
            + "[{\"variantId\":6,\"platform\":\"phone\",\"type\":\"epub\"}]}]}";

    /**
     * Only the pixel size is set; density stays at its default.
     */
    private static DisplayMetrics screen(int width, int height) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = width;
        metrics.heightPixels = height;
        return metrics;
    }

    @Test
    public void issueListPicksTheVariantOfTheScreenAndDropsIssuesWithoutContent() {
        // On a phone i1 takes its phone pdf, variant 1, with the googleplay SKU; the issue named
        // empty, having only an epub, is expected dropped, leaving 2.
        IssueList phone = new IssueList(screen(1080, 1920), DisplayType.DISPLAY_PHONE).parse(ISSUES);
        assertEquals(2, phone.size());
        assertEquals(1, phone.getIssue(0).getVariantId());
        assertEquals("sku.may", phone.getIssue(0).getStoreProductId());
        assertEquals("2", phone.getNextPage());
        // universal folio: the smallest variant larger than the screen
        assertEquals(5, phone.getIssue(1).getVariantId());

        // On a 600 by 800 tablet i1 takes its hpub over the pdf, and i2 the 768 by 1024 folio, the
        // smallest covering the screen; on the 1080 by 1920 phone above it fell short, so 1536 by
        // 2048 was taken.
        IssueList tablet = new IssueList(screen(600, 800), DisplayType.DISPLAY_TABLET).parse(ISSUES);
        assertEquals("hpub", tablet.getIssue(0).getVariantType());
        assertEquals(4, tablet.getIssue(1).getVariantId());
        assertEquals("i2", tablet.findIssue("i2").getIssueId());
        // An unknown id is expected to give the list's first issue, not null.
        assertEquals("i1", tablet.findIssue("unknown").getIssueId());
    }

    @Test
    public void anIssueWithNoUsableVariantHasNoContent() {
        // On a phone, neither a tablet pdf nor a variant without a platform counts, so the issue
        // has nothing to show.
        Issue issue = new Issue(screen(1080, 1920), DisplayType.DISPLAY_PHONE)
                .parse("{\"issueId\":\"x\",\"variants\":[{\"platform\":\"tablet\",\"type\":\"pdf\"},{\"type\":\"pdf\"}]}");
        assertFalse(issue.hasContent());
        assertEquals("none", issue.getVariantType());
        assertEquals(-1, issue.getProductId());
    }

    @Test
    public void storeProductIsAvailableForRecentDatesOfItsPublications() {
        // A product valid 30 days back for p1 only; each case fills in the type.
        String json = "{\"productId\":3,\"type\":\"%s\",\"validOn\":{\"backwardDurationInDays\":30,\"publications\":[\"p1\"]}}";
        StoreProduct subscription = new StoreProduct().parse(String.format(json, "subscription"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // 86400000 ms is one day, so the dates fall 10 and 40 days back, written with a zone
        // offset.
        String tenDaysAgo = format.format(new Date(System.currentTimeMillis() - 10L * 86400000));
        String fortyDaysAgo = format.format(new Date(System.currentTimeMillis() - 40L * 86400000));

        assertTrue(subscription.isAvailableFor(tenDaysAgo, "p1"));
        // 40 days is outside the 30-day window, p2 is not listed, an unreadable date gives false
        // rather than throwing, and a single-issue product covers nothing this way.
        assertFalse(subscription.isAvailableFor(fortyDaysAgo, "p1"));
        assertFalse(subscription.isAvailableFor(tenDaysAgo, "p2"));
        assertFalse(subscription.isAvailableFor("not a date", "p1"));
        assertFalse(new StoreProduct().parse(String.format(json, "singleissue")).isAvailableFor(tenDaysAgo, "p1"));
    }

    @Test
    public void jsonNullOrMissingFlagsReadAsAbsent() {
        // A JSON null for bestOffer reads as no offer, as a missing one would.
        StoreProduct product = new StoreProduct().parse("{\"productId\":3,\"validOn\":{\"bestOffer\":null}}");
        assertNull(product.getBestOffer());
        assertFalse(product.hasBestOffer());

        String json = "{\"issueId\":\"x\",\"variants\":[{\"platform\":\"phone\",\"type\":\"pdf\"}]}";
        Issue issue = new Issue(screen(1080, 1920), DisplayType.DISPLAY_PHONE).parse(json);
        // With isForSale absent the issue still does not read as not for sale.
        assertFalse(issue.isNotForSale());
        // Two issues parsed separately from the same JSON are expected equal, so equality goes by
        // content.
        assertEquals(issue, new Issue(screen(1080, 1920), DisplayType.DISPLAY_PHONE).parse(json));
    }

    @Test(expected = IllegalStateException.class)
    public void storeProductOfAnUnknownTypeFailsItsCheck() {
        // An unknown type parses; only the check of the type throws.
        new StoreProduct().parse("{\"productId\":3,\"type\":\"lifetime\"}").isPaidType();
    }

    @Test
    public void publicationListAndResultParse() {
        PublicationList list = new PublicationList().parse(
                "{\"items\":[{\"publicationId\":\"p1\",\"publicationName\":\"Daily\"},{\"publicationId\":\"p2\"}]}");
        // A publication without a name still counts, and ids keep the order of the items.
        assertEquals(Arrays.asList("p1", "p2"), list.getPublicationIds());
        assertEquals(1, list.indexOfPublicationId("p2"));
        assertEquals(-1, list.indexOfPublicationId("p3"));
        assertEquals("Daily", list.getPublication(0).getPublicationName());

        // Only the text SUCCESS reads as success; an error message does not.
        assertTrue(new Result().wrap("SUCCESS").isSuccess());
        assertFalse(new Result().wrap("error: no such user").isSuccess());
    }
}
