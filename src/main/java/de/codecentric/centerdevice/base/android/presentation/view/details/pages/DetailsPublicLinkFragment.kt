/*
 * Shows a document's public link on a details page: either the underlined web URL with open, share
 * and edit actions, or an empty state with a create button. The document model arrives from the
 * fragment arguments set by newInstance and later from the activity's update subject, and each
 * arrival goes through onFirstStart. onFirstStart renders a link that already has a web URL and
 * otherwise asks GetPublicLinkPresenter to fetch it by id; the GetPublicLinkView callback
 * presentPublicLink then renders the fetched link the same way. Injection and attachView happen in
 * onActivityCreated, before the first render, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ShareCompat

import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsLinkBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.DetailsComponent
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkView
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.isVisible
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class DetailsPublicLinkFragment : BaseFragment(), GetPublicLinkView {

  @Inject
  lateinit var getPublicLinkPresenter: GetPublicLinkPresenter

  /**
   * Latest document details, read by callCreateOrEditLink when create or edit is tapped; stays
   * null until arguments or an update supply it.
   */
  private var detailModel: DocumentDetailsModel? = null

  private var _binding: FragmentDetailsLinkBinding? = null
  /**
   * Throws if read outside the view lifecycle, for example after onDestroyView has cleared
   * _binding.
   */
  private val binding get() = _binding!!


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentDetailsLinkBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only stores the model here; rendering waits for onActivityCreated, which runs after this
    // method, so the presenter is attached first.
    arguments?.let { bundle ->
      detailModel = bundle.getParcelable(ARGUMENTS_KEY)
    }

    // refresh when the details are updated by the activity
    val disposable: Disposable = DocumentDetailsBaseActivity.updateSubject.subscribe({ model ->
      detailModel = model
      // A null update still clears detailModel but skips rendering, so the previous link or empty
      // state stays on screen.
      onFirstStart(model ?: return@subscribe)
    }, { error -> Timber.e(error) })
    disposables.add(disposable)

    // adapt button position according to detail page state
    if (binding.detailsCreateButtonContainer.isVisible()) {
      // Pushes whichever container the layout shows by default down 56 dp in 200 ms;
      // setUserVisibleHint slides it back to 0 when the page becomes visible.
      binding.detailsCreateButtonContainer.animate().translationY(
        ViewUtils.toPixels(56, requireContext()).toFloat()
      ).setDuration(200)
    } else {
      binding.detailsEditButtonContainer.animate().translationY(
        ViewUtils.toPixels(56, requireContext()).toFloat()
      ).setDuration(200)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, any binding access throws, so listeners and callbacks must not touch views past
    // this point.
    _binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Injection fills getPublicLinkPresenter, which must be set before attachView on the next
    // lines.
    val detailsComponent: DetailsComponent? = getComponent(DetailsComponent::class.java)
    if (detailsComponent != null) {
      detailsComponent.inject(this)
    }
    getPublicLinkPresenter.attachView(this)
    // Renders the model from the arguments now that the presenter can receive a fetch request.
    detailModel?.let { onFirstStart(model = it) }
  }

  override fun onDestroy() {
    super.onDestroy()
    getPublicLinkPresenter.detachView(this)
  }

// ----- PUBLIC -----

  public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // This hint can arrive before the fragment is added, when no binding exists; returning avoids
    // a crash.
    if (!isAdded) {
      return
    }
    // Visible: slide to 0 after a 200 ms delay; hidden: slide down by the container's own height.
    if (isVisibleToUser) {
      if (binding.detailsCreateButtonContainer.isVisible()) {
        binding.detailsCreateButtonContainer.animate()
          .translationY(0.0f)
          .setDuration(200L)
          .setStartDelay(200L)
      } else {
        binding.detailsEditButtonContainer.animate()
          .translationY(0.0f)
          .setDuration(200L)
          .setStartDelay(200L)
      }
    } else {
      if (binding.detailsCreateButtonContainer.isVisible()) {
        binding.detailsCreateButtonContainer.animate()
          .translationY(binding.detailsCreateButtonContainer.height.toFloat())
          .setDuration(200L)
          .setStartDelay(200L)
      } else {
        binding.detailsEditButtonContainer.animate()
          .translationY(binding.detailsEditButtonContainer.height.toFloat())
          .setDuration(200L)
          .setStartDelay(200L)
      }
    }
  }

// ----- PRIVATE -----

  private fun onFirstStart(model: DocumentDetailsModel) {
    detailModel = model
    // Three outcomes: link with webUrl renders directly, link without webUrl is fetched by linkId,
    // which must be non-null or the !! throws, no link shows the empty state.
    when {
      // check for link in details object
      model.publicLink != null -> {
        val link = model.publicLink!!
        // check for web url
        if (link.webUrl != null) {
          doOnLinkExists(link)
        } else {
          // no web url in the details, fetch the link from the server
          getPublicLinkPresenter.getPublicLink(link.linkId!!)
        }
      }
      // link does not exist, just display empty state
      else -> doOnLinkDoesNotExist()
    }
  }

  private fun doOnLinkExists(model: PublicLinkModel) {
    binding.detailsEditButtonContainer.makeVisible()
    binding.detailsCreateButtonContainer.makeGone()

    // The underline spans the whole URL; with a null webUrl the text stays unchanged, but the
    // click listener is still set.
    binding.detailsPublicLinkText.let { textView ->
      model.webUrl?.let {
        val content = SpannableString(it)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        textView.text = content
      }
      textView.setOnClickListener {
        // Reads model.webUrl when tapped, so it opens the URL of the link last passed here.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.webUrl))
        textView.context.startActivity(intent)
      }
    }

    // The shared text comes from the link passed to this method.
    binding.detailsPublicLinkShare.setOnClickListener {
      ShareCompat.IntentBuilder.from(requireActivity())
        .setType("text/plain")
        .setChooserTitle(getString(de.centerdevice.android.R.string.share))
        .setText(model.webUrl)
        .startChooser()
    }

    binding.detailsLinkEdit.setOnClickListener {
      // Edit and create both lead to the same public-link screen.
      callCreateOrEditLink()
    }
  }

  private fun doOnLinkDoesNotExist() {
    binding.detailsCreateButtonContainer.makeVisible()
    binding.detailsEditButtonContainer.makeGone()
    binding.detailsPublicLinkText.text =
      getString(de.centerdevice.android.R.string.details_public_link_not_created)
    binding.detailsLinkCreate.setOnClickListener {
      callCreateOrEditLink()
    }
  }

  private fun callCreateOrEditLink() {
    // Uses detailModel, not the link model, so the newest document details are passed on; nothing
    // happens while it is null.
    detailModel?.let { model ->
      intentController.navigateToPublicLinkActivity(model, requireActivity())
    }
  }

// ----- GETPUBLICLINKVIEW -----

  override fun presentPublicLink(linkViewModel: PublicLinkModel) {
    // A fetched link is rendered exactly like one embedded in the details.
    doOnLinkExists(linkViewModel)
  }

  override fun getAppContext(): Context = requireContext()

  /**
   * No loading indicator is shown while the link is fetched.
   */
  override fun showLoading() {
    // do nothing
  }

  override fun hideLoading() {
    // do nothing
  }

  override fun showError(errorMessage: String) {
    showMessage(errorMessage)
  }

  companion object {
    /**
     * Shared by newInstance, which writes the model, and onViewCreated, which reads it back.
     */
    private const val ARGUMENTS_KEY = "details_link"

    fun newInstance(
      documentDetailsModel: DocumentDetailsModel
    ): DetailsPublicLinkFragment {
      // Putting the model in arguments lets the fragment read it again after the system recreates
      // it.
      return DetailsPublicLinkFragment().apply {
        arguments = Bundle().apply {
          putParcelable(ARGUMENTS_KEY, documentDetailsModel)
        }
      }
    }
  }
}
