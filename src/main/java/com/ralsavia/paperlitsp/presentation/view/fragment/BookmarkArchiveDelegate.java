/*
 * Adapts bookmarks to the archive list by choosing the bookmark item layout, building
 * SPBookmarkViewHolder instances, and turning each bookmark URI into an IssueModel whose page
 * actions come from IssueLayoutProvider. All collaborators are final and set once. The layout id,
 * the publication list and the view helper are fetched or built afresh on each call.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.paperlitsp.presentation.view.ArchiveViewFactory;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolder;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.List;

class BookmarkArchiveDelegate implements ArchiveViewFactory {

  private final ColorManager config;

  private final BookmarkRepository bookmarkRepository;

  private final IssueMapper issueMapper;

  private final IssueLayoutProvider issueLayoutProvider;

  private final int template;

  private final ReaderNavigator readerNavigator;

  private final IssueActions issueActions;

  private final Activity activity;

  BookmarkArchiveDelegate(ColorManager configuration, BookmarkRepository bookmarkRepository,
      int template, IssueMapper issueMapper, IssueLayoutProvider issueLayoutProvider, Activity activity,
      ReaderNavigator readerNavigator, IssueActions issueActions) {
    this.config = configuration;
    this.bookmarkRepository = bookmarkRepository;
    this.issueMapper = issueMapper;
    this.issueLayoutProvider = issueLayoutProvider;
    this.activity = activity;
    this.template = template;
    this.readerNavigator = readerNavigator;
    this.issueActions = issueActions;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, AdapterConfig adapterConfig) {
    // Reads the repository's publications each time a holder is created, so each holder gets
    // whatever the repository returns at that moment.
    return new SPBookmarkViewHolder(bookmarkRepository.getPublications(), config,
        template, view, issueMapper, issueLayoutProvider);
  }

  @Override
  public int getLayoutId() {
    // Recomputed on every call from the is_phone resource rather than cached.
    return issueLayoutProvider.getBookmarkItemLayout(template, activity.getResources().getBoolean(R.bool.is_phone));
  }

  @Override
  public ArchiveItemActions bindViewHolder(RecyclerView.ViewHolder holder, Bookmark bookmark) {

    String bookmarkFullPath = bookmark.getUri();

    // The path is read as publication/issue/sectionType with an optional deliverable. For a path
    // /p1/i9/2 the segments are [p1, i9, 2], so deliverableId becomes "none". Fewer than three
    // segments throws IndexOutOfBoundsException, and a non-numeric third segment throws
    // NumberFormatException.
    List<String> segments = Uri.parse(bookmarkFullPath).getPathSegments();

    String publicationId = segments.get(0);
    String issueId = segments.get(1);
    int sectionType = Integer.parseInt(segments.get(2));
    String deliverableId = segments.size() == 3 ? "none"
        : segments.get(3);
    boolean read = bookmark.isRead();

    IssueModel issue = new IssueModel(publicationId, issueId);
    issue.setDeliverableId(deliverableId);
    issue.setRead(Boolean.valueOf(read));
    // The state is always set to DOWNLOADABLE here, whatever the bookmark holds.
    issue.setState(IssueState.DOWNLOADABLE);

    return issueLayoutProvider.createPageIssueActions(template, activity, issue, readerNavigator, sectionType, issueActions);
  }

  public ArchiveHost createViewHelper() {
    // Builds a new ArchiveHost on each call; release does nothing and the span count is always 0,
    // so only the layout manager depends on the template.
    return new ArchiveHost() {

      @Override
      public void release() {
        //No implementation
      }

      @Override
      public RecyclerView.LayoutManager getLayoutManager() {
        return issueLayoutProvider.createBookmarksLayoutManager(template, activity);
      }

      @Override
      public int getSpanCount() {
        return 0;
      }
    };
  }

}
