/*
 * Builds the home screen's pager pages: a newsstand tab always comes first, and a feed tab follows
 * only when the template and configuration allow it. Fragments the fragment manager already holds
 * are reused instead of created again. Each page is added to the manager under a fixed tag and set
 * up in instantiateItem. Later lookups find the live fragments through the manager, first by type
 * and then by tag. The tab strip is hidden when only one page exists.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup
import com.ralsavia.paperlitcore.configuration.AppConfiguration
import com.ralsavia.paperlitcore.configuration.HeaderFeedChannel
import com.ralsavia.paperlitsp.R
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout
import com.ralsavia.paperlitsp.presentation.view.fragment.HomeTabbedFragment
import com.ralsavia.paperlitsp.presentation.view.fragment.NativeHomeFeedFragment
import com.ralsavia.paperlitsp.presentation.view.fragment.NewsstandFragment

class NativeHomePagerAdapter(

    private val activity: PPNativeHomeActivity,
    private val fragmentManager: FragmentManager,
    private val selectedTemplate: Int,
    private val tabLayout: SlidingTabLayout,
    private val issueLayoutProvider: IssueLayoutProvider,
    private val configuration: AppConfiguration

) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Pager positions index into this list: newsstand at 0, feed at 1 when present.
     */
    private val tabbedFragments: MutableList<HomeTabbedFragment>

    /**
     * Holds only the tabs that react to template changes. NewsstandFragment is one of them.
     */
    val templateTabs: ArrayList<IssueLayoutProvider.LayoutChangeListener>
        get() = tabbedFragments
            .filterIsInstance<IssueLayoutProvider.LayoutChangeListener>()
            .toCollection(ArrayList())

    /**
     * Searches the fragment manager, not the list. A feed tab that was just created and not yet
     * added to the manager therefore gives -1, as does having no feed tab at all.
     */
    val feedIndex: Int
        get() = findFeedFragment()?.let { tabbedFragments.indexOf(it) } ?: -1

    init {
        // Must be set before addTabs fills it.
        this.tabbedFragments = ArrayList()
        this.addTabs()
        // Runs after addTabs because it reads count, which is the size of the list.
        this.updateTabVisibility()
    }

    override fun getItem(index: Int): Fragment {
        return this.getTabbedFragment(index)
    }

    override fun getCount(): Int {
        return tabbedFragments.size
    }

    fun getTabbedFragment(index: Int): HomeTabbedFragment {
        return tabbedFragments[index]
    }

    override fun getPageTitle(index: Int): CharSequence? {
        return activity.resources.getString(tabbedFragments[index].titleResId)
    }

    /**
     * Maps a tab's title to its key resource. A title other than the two shown gives -1.
     */
    fun getTabKeyRes(index: Int): Int {
        return when (tabbedFragments[index].titleResId) {
            R.string.sp_header_channels -> R.string.key_channel_header_label
            R.string.sp_header_newsstand -> R.string.key_newsstand_header_label
            else -> -1
        }
    }

    fun getTabType(index: Int): HomeTabbedFragment.FeedType {
        return tabbedFragments[index].feedType
    }

    /**
     * Transactions are handled here instead of by the base class, under the tag the tab is looked
     * up by, and run at once so that setupViews finds the tab created. On phones, a fragment
     * already found under that tag is left as it is.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The tag depends only on the fragment's type, so the manager keeps at most one newsstand
        // page and one feed page under these tags.
        val fragment = getTabbedFragment(position)
        // An IllegalStateException from any transaction below is only printed. setupViews still
        // runs and the fragment is still returned.
        try {
            (if (fragment is NewsstandFragment) TAG_NEWSSTAND_FRAGMENT else TAG_FEED_FRAGMENT).let { id ->

                if (getFragmentByTag(id) == null) {
                    fragmentManager
                        .beginTransaction()
                        .add(container.id, fragment, id)
                        .commitNow()
                } else if (!activity.resources.getBoolean(R.bool.is_phone)) {
                    // On tablets an already known fragment is put back into the container
                    if (fragment.isAdded) {
                        // The fragment's current state is captured and set as its initial state
                        // before it is replaced into the container.
                        fragment.setInitialSavedState(fragmentManager.saveFragmentInstanceState(fragment))
                        fragmentManager
                            .beginTransaction()
                            .replace(container.id, fragment, id)
                            .commitNow()
                    } else {
                        fragmentManager
                            .beginTransaction()
                            .add(container.id, fragment, id)
                            .commitNow()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Called on every instantiation, even when no transaction ran. Setup must therefore
        // tolerate being repeated.
        fragment.setupViews()
        return fragment
    }

    private fun getFragmentByTag(tag: String): Fragment? {
        return fragmentManager.findFragmentByTag(tag)
    }

    /**
     * Uses the tag lookup only and returns null when no newsstand fragment is registered.
     */
    fun getNewsstandPublicationId(): String? {
        return getFragmentByTag(TAG_NEWSSTAND_FRAGMENT)
            ?.let { (it as NewsstandFragment).getPublicationId() }
    }

    fun openNewsstandSelection() {
        findNewsstandFragment()?.openPublicationSelection()
    }

    fun refreshNewsstandTab() {
        findNewsstandFragment()?.refreshTabbedContent()
    }

    /**
     * Returns the first NewsstandFragment the manager lists, whatever its tag. It uses the tag
     * only when the list has none, and returns null when both fail.
     */
    private fun findNewsstandFragment(): NewsstandFragment? {
        // Try to find by iterating fragments first
        fragmentManager.fragments?.forEach { fragment ->
            if (fragment is NewsstandFragment) return fragment
        }
        // Fall back to tag lookup
        return getFragmentByTag(TAG_NEWSSTAND_FRAGMENT) as NewsstandFragment?
    }

    private fun findFeedFragment(): NativeHomeFeedFragment? {
        // Try to find by iterating fragments first
        fragmentManager.fragments?.forEach { fragment ->
            if (fragment is NativeHomeFeedFragment) return fragment
        }
        // Fall back to tag lookup
        return getFragmentByTag(TAG_FEED_FRAGMENT) as NativeHomeFeedFragment?
    }

    /**
     * Does nothing when no feed fragment is found.
     */
    fun setFeedSelection(item: Int) {
        findFeedFragment()?.updateFeedChannel(item)
    }

    private fun updateTabVisibility() {
        // For example, a single newsstand tab gives a count of 1, so the strip is GONE.
        val visibility = if (count > 1) View.VISIBLE else View.GONE
        tabLayout.visibility = visibility
    }

    private fun addTabs() {
        // This order puts newsstand at index 0 and feed after it.
        addNewsstandTab()
        addFeedTab()
    }

    private fun addNewsstandTab() {
        // Try to find an existing fragment first
        val fragment = findNewsstandFragment()
            ?: NewsstandFragment.Factory.newInstance(selectedTemplate)
        tabbedFragments.add(fragment)
    }

    private fun addFeedTab() {
        if (shouldShowFeed()) {
            // Try to find an existing fragment first
            val fragment = findFeedFragment()
                ?: NativeHomeFeedFragment().newInstance(feedTemplateId)
            tabbedFragments.add(fragment)
        }
    }

    /**
     * Reads the id of the first header feed channel. It is read only when shouldShowFeed holds,
     * and it expects that list to be non-empty.
     */
    private val feedTemplateId: Int
        get() = (configuration.getHeaderFeedChannels()[0] as HeaderFeedChannel).getId()

    private fun shouldShowFeed(): Boolean {
        // All four checks must pass. Any one of them being false leaves out the feed tab.
        return issueLayoutProvider.supportsFeedTab(selectedTemplate) &&
                configuration.isFeedEnabled() && configuration.isHeaderFeedEnabled() && configuration.isFeedTabEnabled()
    }

    companion object {

        /**
         * The same tags are used to add pages and to look them up, so they must stay unchanged.
         */
        private const val TAG_NEWSSTAND_FRAGMENT = "NativeHomeAdapter.newsstandFragment"
        private const val TAG_FEED_FRAGMENT = "NativeHomeAdapter.feedFragment"
    }
}
