/*
 * Shows the newsstand tab for a numbered template. It inflates the tab's layout, adds an
 * issue-detail fragment and a tabbed-container fragment into template-specific containers, and
 * shows that template's view in a fading switcher. A blurred background follows the thumbnail of
 * issues announced by local broadcasts while the fragment is resumed. Order matters: onCreateView
 * injects dependencies and reads the template, the pager adapter calls setupViews to add the child
 * fragments, and onViewStateRestored finds the background and switcher views. A template change
 * removes and re-adds both child fragments and broadcasts the new template.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ViewAnimator
import com.ralsavia.paperlitcore.configuration.ColorManager
import com.ralsavia.paperlitsp.R
import com.ralsavia.paperlitsp.common.util.ActionInjector
import com.ralsavia.paperlitsp.model.IssueModel
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity
import com.ralsavia.paperlitsp.presentation.view.activity.ResideMenuActivity
import com.ralsavia.paperlitsp.presentation.view.component.ImageSwitcherFactory
import javax.inject.Inject

class NewsstandFragment : HomeTabbedFragment(), IssueLayoutProvider.LayoutChangeListener {

    /**
     * Null until setupBlurredBackground runs in onViewStateRestored. Until then, calls through it
     * do nothing.
     */
    private var blurredBackground: ImageSwitcher? = null

    @Inject
    lateinit var issueLayoutProvider: IssueLayoutProvider

    @Inject
    lateinit var colorManager: ColorManager

    private var templateSwitcher: ViewAnimator? = null
    /**
     * Holds the thumbnail URI of the last issue received. It is saved and restored under the
     * publication-id key.
     */
    private var backgroundImageUri: String? = null
    /**
     * Taken from the arguments, then from saved state, then from onTemplateChanged.
     */
    private var selectedTemplate: Int = 0

    /**
     * Registers the receiver for issue detail updates.
     */
    override fun onResume() {
        super.onResume()
        // When no activity is attached, the receiver is not registered. It is unregistered in
        // onPause.
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    this.issueUpdateReceiver,
                    IntentFilter("IssueDetailsFragment.updateDetailInfo")
                )
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(this.issueUpdateReceiver)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must happen before issueLayoutProvider and colorManager are used
        // below.
        ActionInjector.inject(this)
        arguments?.let {
            // Defaults to template 0 when no template argument was given.
            selectedTemplate = it.getInt(TEMPLATE_INDEX, 0)
        }

        val view = inflater.inflate(R.layout.native_home_newsstand, container, false)
        // Colors the inflated root view for the selected template.
        issueLayoutProvider.resolveBackgroundColor(selectedTemplate, colorManager, view, context)
        return view
    }

    override fun setupViews() {
        // Both helpers check by tag before adding, so repeated calls from the adapter do not add
        // duplicates.
        updateDetailFragment()
        ensureTabbedContainer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt(TEMPLATE_INDEX, selectedTemplate)
            putString("PPNativeHomeActivity.publicationId", backgroundImageUri)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Falls back to 0 when the saved bundle has no template.
            selectedTemplate = it.getInt(TEMPLATE_INDEX)
            backgroundImageUri = it.getString("PPNativeHomeActivity.publicationId")
        }

        // The background and switcher views are looked up here, before updateBackgroundImage draws
        // into them.
        setupBlurredBackground()
        setupTemplateSwitcher()
        updateBackgroundImage()
    }

    private fun setupBlurredBackground() {
        blurredBackground = view?.findViewById<View>(R.id.native_home_issue_details_blurred_background) as ImageSwitcher?
        blurredBackground?.setFactory(ImageSwitcherFactory(activity))
    }

    private val issueUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an issue are ignored.
            val issue = intent.getParcelableExtra<IssueModel>("paperlitsp.issuemodel")
            issue?.let {
                backgroundImageUri = it.getThumbnailUri().toString()
                updateBackgroundImage()
            }
        }
    }

    override fun getTitleResId(): Int = R.string.sp_header_newsstand

    override fun getFeedType(): FeedType = FeedType.NEWSSTAND

    private fun setupTemplateSwitcher() {
        templateSwitcher = view?.findViewById<View>(R.id.native_home_activity_template_switcher) as ViewAnimator?

        val inAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
        templateSwitcher?.inAnimation = inAnim

        val outAnim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
        templateSwitcher?.outAnimation = outAnim

        // Turns the template into a view id. The switcher then displays the direct child holding
        // that view.
        val itemId = this.issueLayoutProvider.getTemplateViewId(selectedTemplate)
        showTemplateView(view, itemId)
    }

    private fun showTemplateView(parent: View?, itemId: Int) {
        templateSwitcher?.apply {
           val index = indexOfChild(parent?.findViewById(itemId))
            displayedChild = index
        }
    }

    private fun updateDetailFragment() {
        if (hasDetails(selectedTemplate) &&
            findFragment(TAG_DETAIL_FRAGMENT) == null) {
            addDetailFragment(selectedTemplate)
        }
    }

    private fun ensureTabbedContainer() {
        if (findFragment(TAG_TABBED_CONTAINER_FRAGMENT) == null) {
            addTabbedContainer(selectedTemplate)
        }
    }

    private fun addDetailFragment(template: Int) {
        val fragment = IssueDetailsFragment.newInstance(template)
        // hasDetails has already ensured this id is not -1 for templates that reach here.
        val id = issueLayoutProvider.getDetailContainerId(template)
        replaceFragment(id, fragment, TAG_DETAIL_FRAGMENT)
    }

    private fun addTabbedContainer(template: Int) {
        val fragment = NewstandTabbedContainerFragment.newInstance(template)
        // The value from getTabbedContainerId is used as the container view id.
        val id = issueLayoutProvider.getTabbedContainerId(template)
        replaceFragment(id, fragment, TAG_TABBED_CONTAINER_FRAGMENT)
    }

    private fun updateBackgroundImage() {
        // When the template has details and a background image, a non-empty URI sets the image and
        // is passed to the activity. Otherwise the image is cleared and the background color is
        // recolored.
        if (isTemplateEnabled()) {
            backgroundImageUri?.let {
                if (it.isNotEmpty()) {
                    setBackgroundImage(it)
                    (activity as ResideMenuActivity).onPublicationChanged(it)
                }
            }
        } else {
            clearBackground()
            (activity as PPNativeHomeActivity).getIssueLayoutProvider().resolveBackgroundColor(
                (activity as PPNativeHomeActivity).getSelectedTemplate(),
                colorManager, blurredBackground, activity
            )
        }
    }

    private fun clearBackground() {
        blurredBackground?.setImageDrawable(null)
    }

    private fun setBackgroundImage(path: String) {
        blurredBackground?.setImageURI(Uri.parse(path))
    }

    // Only a template with a detail container shows the issue details.
    private fun hasDetails(template: Int): Boolean = issueLayoutProvider.getDetailContainerId(template) != -1

    private fun isTemplateEnabled(): Boolean {
        return hasDetails(selectedTemplate) && issueLayoutProvider.hasBackgroundImage(selectedTemplate)
    }

    private fun findFragment(tag: String): Fragment? {
        // Requires an attached activity. Tags are looked up in the activity's manager, not in this
        // fragment's child manager.
        return activity!!.supportFragmentManager
            .findFragmentByTag(tag)
    }

    fun openPublicationSelection() {
        // When no tabbed container exists, neither the container nor the activity is told
        // anything.
        findFragment(TAG_TABBED_CONTAINER_FRAGMENT)?.let {
            (it as NewstandTabbedContainerFragment).openPublicationSelectionView()
            (activity as PPNativeHomeActivity).onPublicationSelectionOpened()
        }
    }

    fun refreshTabbedContent() {
        findFragment(TAG_TABBED_CONTAINER_FRAGMENT)?.let {
            (it as NewstandTabbedContainerFragment).refresh()
        }
    }

    /**
     * Each call removes the tagged fragment and re-adds it for the current selectedTemplate.
     */
    private fun removeFragments() {
        removeFragment(TAG_DETAIL_FRAGMENT)
        removeFragment(TAG_TABBED_CONTAINER_FRAGMENT)
    }

    // Drops the fragment with the given tag and adds a fresh one for the selected template
    private fun removeFragment(tag: String) {
        findFragment(tag)?.let {
            removeFragment(it)
        }
        // The detail fragment comes back only if the new template has a detail container. The
        // tabbed container is always re-added.
        when(tag) {
            TAG_DETAIL_FRAGMENT -> {
                if (hasDetails(selectedTemplate)) {
                    addDetailFragment(selectedTemplate)
                }
            }
            TAG_TABBED_CONTAINER_FRAGMENT -> {
                addTabbedContainer(selectedTemplate)
            }
        }
    }

    /**
     * Expects the tabbed container to be present, because the cast to a non-null type fails
     * otherwise.
     */
    fun getPublicationId(): String {
       return (findFragment(TAG_TABBED_CONTAINER_FRAGMENT) as NewstandTabbedContainerFragment).currentPublicationId
    }

    /**
     * The activity is notified even when the template does not change.
     */
    override fun onTemplateChanged(template: Int, viewId: Int) {
        (activity as PPNativeHomeActivity).onTemplateSelected(template)

        // For example, with template 0 selected, a change to 2 switches the displayed view and
        // rebuilds the child fragments. A change to 0 does neither.
        if (selectedTemplate != template) {
            showTemplateView(view, viewId)
            changeTemplate(template)
        }
    }

    private fun changeTemplate(template: Int) {
        // Without an attached activity nothing changes, and selectedTemplate keeps its old value.
        if (selectedTemplate != template) activity?.let {
            // Set before removeFragments, because the re-added fragments read this field.
            selectedTemplate = template
            removeFragments()
            // Announces the new template index under TEMPLATE_INDEX to local receivers.
            val intent = Intent("PPNativeHomeActivity.templateSelection")
            intent.putExtra(TEMPLATE_INDEX, template)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    companion object Factory {

        /**
         * The same key is used for the arguments, the saved state and the broadcast extra.
         */
        private const val TEMPLATE_INDEX = "TemplatedFragment.selectedTemplate"
        private const val TAG_DETAIL_FRAGMENT = "NativeHomeNewsstandFragment.detailFragment"
        private const val TAG_TABBED_CONTAINER_FRAGMENT = "NativeHomeNewsstandFragment.tabbedContainerFragment"

        /**
         * The template passed here becomes selectedTemplate in onCreateView.
         */
        fun newInstance(template: Int): NewsstandFragment {
            val args = Bundle()
            NewsstandFragment().let {
                args.putInt(TEMPLATE_INDEX, template)
                it.arguments = args
                return it
            }
        }
    }
}
