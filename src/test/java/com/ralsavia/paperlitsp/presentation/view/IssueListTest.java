/*
 * Renders the daily publication's issues through the app's adapters inside a Robolectric
 * FragmentActivity and checks texts, colours, clicks, cover requests and fragments. Before each
 * test a purchase is recorded and LoadedIssues loads the first page through a real presenter whose
 * navigator records every call; after each test the purchases are cleared so none leaks into the
 * next. issueList builds an IssueListAdapter for a template, show attaches any adapter and lets
 * layout run, row finds a laid-out child by its IssueModel tag, and setting writes a configuration
 * preference.
 */
package com.ralsavia.paperlitsp.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl;
import com.ralsavia.paperlitsp.presentation.view.adapter.CoverFlowIssueAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.CoverFlowIssueFragment;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueListAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class IssueListTest extends ServerTest {

    private FragmentActivity activity;
    private LoadedIssues daily;
    private AppGraph graph;

    /** The user owns d1; the other daily issues are for sale. */
    @Before
    public void loadDaily() throws Exception {
        // Single-issue product 101, valid on the daily publication; it is recorded before
        // LoadedIssues starts loading so the loaded issues already see it.
        BillingService.recordPurchase(new PurchasedTransaction("p1", new Date(), new StoreProduct().parse(
                "{\"productId\":101,\"type\":\"singleissue\",\"validOn\":{\"publications\":[\"daily\"]}}"), new ArrayList<>()));
        graph = SPApplication.getGraph();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        daily = new LoadedIssues(app, "daily");
        // issues is set only by showIssues, on the presenter's schedule, so wait for it.
        await(() -> daily.issues != null);
    }

    @After
    public void forgetPurchases() {
        BillingService.clearPurchases();
    }

    /**
     * The layout manager is set before the adapter, and setContentView attaches the list so settle
     * can lay out its rows; only laid-out children can be found by row.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView view, int orientation) throws InterruptedException {
        view.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        view.setAdapter(adapter);
        activity.setContentView(view);
        settle();
        return view;
    }

    private RecyclerView issueList(int template) throws InterruptedException {
        RecyclerView view = new RecyclerView(activity);
        IssueListAdapter adapter = new IssueListAdapter(activity, false, graph.appConfiguration(), daily.presenter, view,
                graph.colorManager(), template, graph.issueLayoutProvider(), null, graph.billingService());
        // The adapter shares the LoadedIssues presenter, so taps reach its recording navigator.
        adapter.setIssues(daily.issues);
        return show(adapter, view, LinearLayoutManager.VERTICAL);
    }

    /**
     * Matches on the tag the adapter put on each row; returns null when the issue has no row on
     * screen, and callers then fail on the null.
     */
    private static View row(RecyclerView list, String issueId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((IssueModel) list.getChildAt(i).getTag()).getIssueId().equals(issueId)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * commit writes synchronously, so the colour assertions right after each call see views that
     * have already reacted.
     */
    private void setting(String key, String value) {
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void anIssueListShowsItsIssuesInTheLayoutOfItsTemplate() throws Exception {
        RecyclerView grid = issueList(1);
        View d1 = row(grid, "d1");
        View d2 = row(grid, "d2");
        // In template 1 the owned issue d1 shows "Read" and the issue for sale d2 shows "Buy".
        assertEquals("The Daily, 7 December", text(d1, R.id.issue_list_element_issue_name));
        assertEquals("Read", text(d1, R.id.issue_list_element_price));
        assertEquals("Buy", text(d2, R.id.issue_list_element_price));
        assertNotNull(d1.findViewById(R.id.issue_list_element_toc_button));
        // Binding a row asks the server for its cover; wait until that request is logged.
        await(() -> server.getRequests().contains("GET /covers/daily/d1.png"));

        // Template 4 adds the publication title on a second line of the name and has no
        // table-of-contents button.
        View listed = row(issueList(4), "d2");
        assertEquals("The Daily, 30 November\n" + daily.get("d2").getPublicationTitle(),
                text(listed, R.id.issue_list_element_issue_name));
        assertEquals("Buy", text(listed, R.id.issue_list_element_price));
        assertNull(listed.findViewById(R.id.issue_list_element_toc_button));
    }

    @Test
    public void tappingACoverOpensAReadableIssueAndAsksToBuyOneForSale() throws Exception {
        RecyclerView list = issueList(1);
        row(list, "d1").findViewById(R.id.issue_list_element_cover_image).performClick();
        row(list, "d2").findViewById(R.id.issue_list_element_cover_image).performClick();

        // Two taps give two navigator calls: the owned d1 goes to openIssue in the DOWNLOADABLE
        // state, while d2 reaches some other navigator method that mentions d2.
        assertEquals(2, daily.navigated.size());
        assertTrue(daily.navigated.get(0), daily.navigated.get(0).matches("openIssue .*, daily, d1, DOWNLOADABLE, .*"));
        assertTrue(daily.navigated.get(1), !daily.navigated.get(1).startsWith("openIssue") && daily.navigated.get(1).contains("d2"));
    }

    @Test
    public void issueItemColoursFollowTheirTemplatesThemeKeys() throws Exception {
        TextView primary = (TextView) row(issueList(1), "d1").findViewById(R.id.issue_list_element_issue_name);
        // Template 5 reads the secondary theme keys, template 1 the primary ones.
        TextView secondary = (TextView) row(issueList(5), "d1").findViewById(R.id.issue_list_element_issue_name);

        // Only the secondary tint reaches template 5; template 1 keeps its own colour.
        setting("secondary_tint_color_1", "#ff00ff00");
        assertEquals(0xff00ff00, secondary.getCurrentTextColor());
        assertNotEquals(0xff00ff00, primary.getCurrentTextColor());
        setting("primary_tint_color_1", "#ff0000ff");
        assertEquals(0xff0000ff, primary.getCurrentTextColor());
        // template 1's title also takes a shade of the primary background
        setting("primary_background_color_1", "#ff646464");
        // A primary background of 0x64 (100) per channel turns template 1's title into 0x5a (90)
        // per channel, while the secondary view stays green.
        assertEquals(0xff5a5a5a, primary.getCurrentTextColor());
        assertEquals(0xff00ff00, secondary.getCurrentTextColor());
    }

    @Test
    public void theCoverFlowShowsOneCoverFragmentPerIssueOnScreen() throws Exception {
        RecyclerView pager = new RecyclerView(activity);
        // Cover-flow adapter for template 7, sharing the LoadedIssues presenter.
        CoverFlowIssueAdapter adapter = new CoverFlowIssueAdapter(activity, null, false, graph.appConfiguration(), 7, pager,
                graph.issueLayoutProvider(), daily.presenter);
        adapter.setIssues(daily.issues);
        show(adapter, pager, LinearLayoutManager.HORIZONTAL);
        // Scrolling to position 1 brings d2 on screen, whose cover request is awaited below.
        pager.scrollToPosition(1);
        settle();

        List<Fragment> covers = activity.getSupportFragmentManager().getFragments();
        // One CoverFlowIssueFragment exists for each row the pager has laid out, each holding a
        // cover image view.
        assertEquals(pager.getChildCount(), covers.size());
        for (Fragment cover : covers) {
            assertTrue(cover instanceof CoverFlowIssueFragment);
            assertNotNull(cover.getView().findViewById(R.id.issue_list_element_cover_image));
        }
        await(() -> server.getRequests().contains("GET /covers/daily/d2.png"));

        // The first laid-out row after scrolling; its tag tells which issue the click must name.
        View row = pager.getChildAt(0);
        row.findViewById(R.id.issue_list_element_cover_image).performClick();
        assertEquals(1, daily.navigated.size());
        assertTrue(daily.navigated.get(0), daily.navigated.get(0).contains(((IssueModel) row.getTag()).getIssueId()));
    }

    @Test
    public void thePublicationListShowsThePublicationsAndTellsTheChosenOne() throws Exception {
        List<PublicationModelList> loaded = new ArrayList<>();
        // Publications are loaded through the presenter singleton first and then handed to the
        // adapter.
        IssueListPresenterImpl.getInstance().addListener(new ItemSelectionListener() {
            @Override public void onItemSelected(PublicationModelList publications) { loaded.add(publications); }
            @Override public void onItemIdSelected(String message) { }
        });
        IssueListPresenterImpl.getInstance().loadPublications();
        await(() -> !loaded.isEmpty());
        PublicationListAdapter adapter = new PublicationListAdapter(activity, graph.colorManager(), graph.issueLayoutProvider(), 1);
        List<String> chosen = new ArrayList<>();
        adapter.setListener((id, name) -> chosen.add(id + " " + name));
        // The selected id is set before the publications arrive.
        adapter.setSelectedId("weekly");
        adapter.setPublications(loaded.get(0));
        RecyclerView list = show(adapter, new RecyclerView(activity), LinearLayoutManager.VERTICAL);

        assertEquals(3, list.getChildCount());
        assertEquals("Weekly Review", text(list.getChildAt(1), R.id.publication_name_text));
        // Only the row whose id matches weekly (index 1) shows the selected mark.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.row_publication_name_selected).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.row_publication_name_selected).getVisibility());
        list.getChildAt(2).performClick();
        // Clicking row 2 passes that publication's id and name to the listener.
        assertEquals("[sport Sport Monthly]", chosen.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCachedImageViewShowsTheServersCover() throws Exception {
        CachedApiUrlImageView cover = new CachedApiUrlImageView(activity);
        activity.setContentView(cover, new ViewGroup.LayoutParams(150, 200));
        settle();
        cover.setImageURI(daily.get("d1").getThumbnailUri());
        // taken off the screen while it loads, and given the same cover when back
        activity.setContentView(new View(activity));
        activity.setContentView(cover, new ViewGroup.LayoutParams(150, 200));
        cover.setImageURI(daily.get("d1").getThumbnailUri());
        // Wait until the view's drawable is the decoded bitmap rather than any placeholder.
        await(() -> cover.getDrawable() instanceof BitmapDrawable);

        Bitmap image = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        // The centre pixel must equal the given colour, proving the served image was drawn.
        assertEquals(Color.parseColor("#1f77b4"), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        assertTrue(server.getRequests().contains("GET /covers/daily/d1.png"));
    }
}
