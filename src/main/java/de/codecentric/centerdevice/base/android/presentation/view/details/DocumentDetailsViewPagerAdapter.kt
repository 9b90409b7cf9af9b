/*
 * Supplies the tab pages of a document's details screen to a ViewPager. update rebuilds the
 * ordered list of title and fragment pairs for one document model and then notifies the pager.
 * getItem, getCount and getPageTitle read from that list, and getItemId gives each page an id from
 * its fragment's class. Until update has run, the list is empty and the pager shows no pages.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.FragmentHolderModel
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.DetailsInfoFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.DetailsPreviewFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.DetailsPublicLinkFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments.DetailsCommentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath.DetailsPathFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.sharings.DetailsSharingsFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.tags.DetailsTagsFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.DetailsVersionsFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow.DetailsWorkflowsFragment

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * The activity must still be reachable when the adapter is constructed, because the !! throws
 * NullPointerException if the weak reference has already been cleared. Later calls read it with ?.
 * so they do not throw.
 */
class DocumentDetailsViewPagerAdapter(private val activity: WeakReference<BaseActivity>) : FragmentPagerAdapter(activity.get()!!.getSupportFragmentManager()) {
    /**
     * Position i in this list is tab i. The list is replaced as a whole on each update.
     */
    private val pages: MutableList<FragmentHolderModel> = ArrayList<FragmentHolderModel>()

    /**
     * Builds 8 pages, or 9 when showWorkflowTab is true, in a fixed order. For example, the path
     * tab sits at position 2 without the workflow tab and at position 3 with it. If the activity
     * has been collected, each title is null instead of a string.
     */
    fun update(model: DocumentDetailsModel, isPublicLinkGenerated: Boolean, showWorkflowTab: Boolean) {
        this.pages.clear()
        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_preview_tab_text),
                DetailsPreviewFragment.newInstance(model)))
        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_info_tab_text),
                DetailsInfoFragment.newInstance(model)))
        // Only this tab is optional. Inserting it shifts every later tab one position to the
        // right.
        if (showWorkflowTab)
            this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_requests_tab_text),
                    DetailsWorkflowsFragment.newInstance(model)))
        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_info_path_tab_text),
                DetailsPathFragment.newInstance(model)))
        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_sharings_tab_text),
                DetailsSharingsFragment.newInstance(model)))

        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_link_tab_text),
                DetailsPublicLinkFragment.newInstance(model)))

        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_comments_tab_text),
                DetailsCommentsFragment.newInstance(model, isPublicLinkGenerated)))

        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_tag_tab_text),
                DetailsTagsFragment.newInstance(model)))

        this.pages.add(FragmentHolderModel(activity.get()?.getString(R.string.details_versions_tab_text),
                DetailsVersionsFragment.newInstance(model)))
        // ViewPager throws IllegalStateException if the adapter's count changes without this
        // notification, which can happen when showWorkflowTab flips.
        notifyDataSetChanged()
    }

    /**
     * A position outside the current page count throws IndexOutOfBoundsException. Before the first
     * update, every position is outside it.
     */
    override fun getItem(position: Int): Fragment {
        return pages.get(position).fragment
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pages.get(position).tabText
    }

    /**
     * Ids follow the page's kind, so FragmentPagerAdapter reuses an added fragment only for a page
     * of the same kind, even when the optional workflow tab shifts the positions. getItem is
     * called only for pages without one.
     */
    override fun getItemId(position: Int): Long {
        // String.hashCode depends only on the characters, so the same fragment class gets the same
        // id on every update.
        return pages.get(position).fragment.javaClass.name.hashCode().toLong()
    }

    companion object
}
