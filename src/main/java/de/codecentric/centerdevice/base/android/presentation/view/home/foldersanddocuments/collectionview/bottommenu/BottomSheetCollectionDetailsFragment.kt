/*
 * Shows a collection's name, sharing state, content counts and owner in a bottom sheet. onCreate
 * injects both presenters, attaches this view to each, reads the collection id from the arguments
 * and requests that collection. presentCollection stores the model, sets the name and then
 * requests the document count. showDocumentsCount fills the remaining fields from the stored
 * model. Both presenters are detached in onDetach.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.CollectionDetailsBottomSheetLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionDocumentsCountPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionDocumentsCountView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionView
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment
import javax.inject.Inject
import timber.log.Timber

/**
 * Show the collection details in a BottomSheetDialog.
 */
class BottomSheetCollectionDetailsFragment : BaseBottomSheetFragment(),
    CollectionDocumentsCountView,
    CollectionView {

    private var _binding: CollectionDetailsBottomSheetLayoutBinding? = null
    /**
     * Valid only between setupDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    private var contentView: View? = null
    /**
     * Read from arguments under the key that newInstance writes. That key holds an id, not a
     * model.
     */
    private var collectionId: String? = null

    /**
     * Holds the last presented collection. showDocumentsCount and the helpers dereference it with
     * !!, so it must be set before a count arrives.
     */
    private var collectionViewModel: CollectionModel? = null

    @Inject
    lateinit var countPresenter: CollectionDocumentsCountPresenter

    @Inject
    lateinit var collectionPresenter: CollectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the lateinit presenters are used on the next lines
        // and would throw if still uninitialized.
        getComponent<HomeComponent>(HomeComponent::class.java).inject(this)
        countPresenter.attachView(this)
        collectionPresenter.attachView(this)
        if (arguments != null) {
            collectionId = requireArguments().getString("collection_details_model")
        }
        // Without an id nothing is requested, and the sheet stays empty.
        collectionId?.let { collectionPresenter.getCollectionBy(it) }
    }

    override fun onDetach() {
        super.onDetach()
        collectionPresenter.detachView(this)
        countPresenter.detachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = CollectionDetailsBottomSheetLayoutBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        contentView = binding.root
        // Same container lookup as in the sort sheet; the cast throws if the parent's params are
        // not CoordinatorLayout params.
        val layoutParams = (contentView?.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }
    }

    override fun presentCollection(collection: CollectionModel) {
        // If an equal model is presented again, re-rendering and the extra count request are
        // skipped.
        if (this.collectionViewModel != null && this.collectionViewModel == collection) {
            return;
        }
        this.collectionViewModel = collection
        binding.collectionDetailsBottomSheetCollectionName.text = this.collectionViewModel?.name
        // The !! throws if no id was supplied in the arguments.
        countPresenter.getCollectionDocumentsCount(this.collectionId!!)
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    /**
     * Throws when the fragment is not attached to a context.
     */
    override fun getAppContext(): Context = context!!

    override fun deleteCollectionFromUi(collectionId: String) {}
    override fun showDocumentsCount(totalDocuments: Long) {
        // The argument order must match the placeholders in collection_content: documents label,
        // document count, folders label, folder count.
        val collectionContentText = String.format(
            getString(R.string.collection_content),
            getString(R.string.home_title_documents),
            totalDocuments,
            getString(R.string.folders),
            collectionViewModel?.folders?.size
        )
        val collectionOwnership = getCollectionOwnership()
        binding.collectionDetailsBottomSheetCollectionType.text = collectionOwnership
        binding.collectionDetailsBottomSheetCollectionContent.text =
            StringUtils.fromHtml(collectionContentText)
        // Throws if the model or its owner is null.
        val collectionOwner: String = java.lang.String.format(
            getString(R.string.collection_owner), collectionViewModel?.owner!!.firstName,
            collectionViewModel?.owner!!.lastName
        )
        binding.collectionDetailsBottomSheetCollectionOwner.text =
            StringUtils.fromHtml(collectionOwner)
    }

    /**
     * Builds the text information for BottomSheet View if the selected collection is shared or no.
     */
    private fun getCollectionOwnership(): Spanned {
        // Private only with zero groups and exactly one user. For example, 0 groups and 1 user
        // gives the private text, while 3 users and 1 group formats as 3, the plural persons text,
        // 1, the singular group text.
        return if ((collectionViewModel?.groups!!.isEmpty()) && collectionViewModel?.users!!.size == 1) {
            StringUtils.fromHtml(getString(R.string.collection_visibility_private))
        } else StringUtils.fromHtml(
            java.lang.String.format(
                getString(R.string.collection_visibility_shared),
                collectionViewModel?.users!!.size, getPersonsText(),
                collectionViewModel?.groups!!.size, getGroupsText()
            )
        )
    }

    /**
     * Manage the grammar for groups.
     */
    private fun getGroupsText(): String {
        // Only exactly 1 uses the singular; 0 uses the plural.
        return if (collectionViewModel?.groups!!.size == 1) {
            getString(R.string.collection_group)
        } else {
            getString(R.string.collection_groups)
        }
    }

    /**
     * Manage the grammar for persons.
     */
    private fun getPersonsText(): String {
        // Same rule as for groups: only a count of 1 picks the singular.
        return if (collectionViewModel?.users!!.size == 1) {
            getString(R.string.collection_person)
        } else {
            getString(R.string.collection_persons)
        }
    }

    override fun showError(errorMessage: String) {
        // Errors are only logged; the sheet shows nothing to the user.
        Timber.e(errorMessage)
    }

    companion object {

        fun newInstance(collectionId: String): BottomSheetCollectionDetailsFragment {
            val frag = BottomSheetCollectionDetailsFragment()
            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putString("collection_details_model", collectionId)
            frag.arguments = args
            return frag
        }
    }
}
