/*
 * Runs a search screen. Typing in the toolbar edit text feeds a suggestions view model and pushes
 * SearchViewData onto the shared searchRequestSubject, while a two-page view pager moves between
 * page 0 and the results page 1. Filter, reset and empty-result events from SearchFiltersBaseView,
 * and download events from DownloadController, arrive through Rx subscriptions collected in
 * disposable. Most document menu callbacks just emit a DocumentMenuAction code. Send-copy and
 * open-externally instead record documentToExport plus a flag, get the download permission, start
 * a download and finish the job when the matching download reports done. onCreate must run before
 * everything else, because it creates the binding, the suggestion adapter and the view model that
 * the later callbacks use.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivitySearchBinding
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerSearchComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.SearchComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.checkIfAppToOpenExists
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.util.getStringExtraSafe
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.isNetworkAvailable
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.SearchFiltersBaseView
import de.codecentric.centerdevice.base.android.presentation.view.search.searchSuggestion.SearchSearchSuggestionActionListener
import de.codecentric.centerdevice.base.android.presentation.view.search.searchSuggestion.SearchSuggestionAdapter
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionsViewModel

import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * Acts as the text listener, the bottom-sheet document menu callback and the suggestion click
 * listener, so the views on this screen call straight back into it.
 */
class SearchActivity : BaseActivity(), HasComponent<SearchComponent>, TextChangedListener,
	BottomSheetDocumentMenuCallback, SearchSearchSuggestionActionListener {

	companion object {
		/**
		 * Kept in the companion, so any subscriber gets every search request from any
		 * SearchActivity instance; a PublishSubject only delivers items emitted after the
		 * subscription.
		 */
		val searchRequestSubject = PublishSubject.create<SearchViewData>()
		val documentMenuActionSubject = PublishSubject.create<DocumentMenuAction>()
	}

	/**
	 * Document waiting for a download before it is sent or opened. onOpenExternallyOrSendCopy
	 * matches it against finished downloads and clears it, and the download error handler clears
	 * it too.
	 */
	private var documentToExport: DocumentModel? = null
	/**
	 * True while page 1 is active; saved under arg_shown_results and read back in onCreate to
	 * restore the swiping state.
	 */
	private var resultsShown: Boolean = false
	/**
	 * Document from onDocumentMenuSaveDelete waiting for the download permission. This class never
	 * resets it after use.
	 */
	private var documentViewModel: DocumentModel? = null
	internal lateinit var searchActivityBinding: ActivitySearchBinding
	private var searchPagerAdapter: SearchViewPagerAdapter? = null
	private lateinit var searchSuggestionsViewModel: SearchSuggestionsViewModel
	private lateinit var searchSuggestionAdapter: SearchSuggestionAdapter

	/**
	 * Refresh model returned by a REQUEST_CODE_REFRESH child screen; onBackPressed passes it back
	 * as this activity's result.
	 */
	private var refreshObject: RefreshScreenModel? = null
	/**
	 * The live search request. Text changes, filter events and suggestion clicks change it in
	 * place, and the same instance is emitted each time, so any subscriber that keeps it sees
	 * later changes.
	 */
	private var searchViewData: SearchViewData? = null

	/**
	 * Built on first access, from the inject call in onCreate, getSystemService or getComponent,
	 * and then reused, so every caller shares one component.
	 */
	private val searchComponent: SearchComponent by lazy {
		DaggerSearchComponent
			.builder()
			.appComponent(appComponent)
			.build()
	}

	/**
	 * Screen tag and resource id from the launching intent, each read with an empty-string
	 * default; they feed SearchViewData and the pager adapter.
	 */
	private var searchInfo = Pair("", "")
	private var screenHintName = ""

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		searchActivityBinding = ActivitySearchBinding.inflate(layoutInflater)
		setContentView(searchActivityBinding.root)
		setSupportActionBar(searchActivityBinding.searchToolbarIncluded.searchToolbar)
		searchComponent.inject(this)

		intent?.let {
			searchInfo = it.getStringExtraSafe("current_screen_tag", "") to
				it.getStringExtraSafe("current_id_value_key", "")
			screenHintName = it.getStringExtraSafe("current_screen_name_key", "")
		}

		// Created once with an empty query and a default Filter; later steps change this object
		// instead of replacing it.
		searchViewData = SearchViewData(searchInfo.first, searchInfo.second)

		// hideSuggestionsMenu only posts its collapse, so the container is still visible when
		// onBackPressed checks it straight afterwards.
		searchActivityBinding.searchToolbarIncluded.searchToolbar.setNavigationOnClickListener {
			hideSuggestionsMenu()
			onBackPressed()
		}
		searchActivityBinding.searchToolbarIncluded.searchToolbar
			.setNavigationIcon(R.drawable.ic_back_black)

		// subscribe to search TextChanges
		searchActivityBinding.searchToolbarIncluded.searchEditTextView
			.initViews(this, getString(R.string.search_hint), false)
		searchActivityBinding.searchToolbarIncluded.searchEditTextView
			.setBackgroundColor(color(this, android.R.color.transparent))
		searchActivityBinding.searchToolbarIncluded.searchEditTextView
			.setTextColor(color(this, android.R.color.black))
		// screenHintName is the format argument of the hint string.
		searchActivityBinding.searchToolbarIncluded.searchEditTextView
			.setHint(getString(R.string.search_hint, screenHintName))

		searchSuggestionAdapter = SearchSuggestionAdapter(this)
		with(searchActivityBinding.searchSuggestionList) {
			adapter = searchSuggestionAdapter
			layoutManager = LinearLayoutManager(this@SearchActivity)
		}

		with(searchActivityBinding.searchViewPager) {
			isSaveEnabled = true
			searchPagerAdapter = SearchViewPagerAdapter(
				this@SearchActivity, searchActivityBinding.searchViewPager, searchInfo
			)
			adapter = searchPagerAdapter
			// Swiping stays off until results are shown. onBackPressed reads this flag to tell
			// whether it should step back from page 1.
			isSwipingEnabled = false
		}

		// searchQuery is a non-null String, so once searchViewData exists every filter event
		// re-emits the request, adds the query to history, hides suggestions and opens the results
		// page.
		disposable.add(
			SearchFiltersBaseView.filterSubject
				.subscribe({
					searchViewData?.filter = it
					searchViewData?.searchQuery?.let {
						emitSearchRequest(searchViewData)
						addSearchTermToSearchHistory(searchViewData!!)
						hideSuggestionsMenu()
						showResultsScreen()
					}
				}, { it.printStackTrace() })
		)

		disposable.add(
			SearchFiltersBaseView.resetSubject
				.subscribe({
					with(searchActivityBinding) {
						searchViewPager.isSwipingEnabled = false
						searchToolbarIncluded.searchEditTextView.setText("")
					}
				}, { it.printStackTrace() })
		)

		// true keeps the user on this screen with the pager locked; false closes the activity.
		disposable.add(
			SearchFiltersBaseView.emptyResultSubject
				.subscribe({
					when {
						it -> {
							searchActivityBinding.searchViewPager.isSwipingEnabled = false
						}
						else -> {
							finish()
						}
					}
				}, { it.printStackTrace() })
		)

		// Only events marked done are handled. A stream error drops the pending export by clearing
		// both flags and documentToExport, and after that error the subscription receives nothing
		// more.
		disposable.add(
			DownloadController.downloadSubject
				.subscribe({
					when {
						it.done -> onOpenExternallyOrSendCopy(it.documentId)
					}
				}, {
					it.printStackTrace()
					documentToExport?.let {
						exportDocumentCopy = false
						openDocumentExternally = false
						documentToExport = null
					}
				})
		)

		savedInstanceState?.let {
			with(searchActivityBinding) {
				resultsShown = it.getBoolean("arg_shown_results", false)
				// After a configuration change the pager is unlocked again if results were
				// showing.
				searchViewPager.isSwipingEnabled = resultsShown
			}
		}

		// When offline at start, the screen jumps straight to the results page and emits the
		// current query.
		if (!isNetworkAvailable()) {
			switchToOfflineState()
		}

		// ViewModelProviders keeps this view model across configuration changes of the activity.
		searchSuggestionsViewModel = ViewModelProviders.of(this, viewModelFactory)
			.get(SearchSuggestionsViewModel::class.java)

		searchSuggestionsViewModel.searchSuggestions.observe(
			this,
			Observer { state ->
				if (state == null) {
					return@Observer
				} else {
					onSearchSuggestionsResult(state)
				}
			}
		)

		// Values from this LiveData are observed and ignored.
		searchSuggestionsViewModel.searchSuggestionAction.observe(
			this,
			Observer {
				// no-op
			}
		)
	}

	/**
	 * Stores the query string as a history entry through the view model.
	 */
	private fun addSearchTermToSearchHistory(data: SearchViewData) =
		searchSuggestionsViewModel.onSearchEntryResultsAddedToHistory(data.searchQuery)

	/**
	 * Turns swiping on and animates to page 1, the page that onBackPressed and the offline path
	 * treat as the results page.
	 */
	private fun showResultsScreen() {
		with(searchActivityBinding.searchViewPager) {
			isSwipingEnabled = true
			setCurrentItem(1, true)
		}
		resultsShown = true
	}

	/**
	 * A Render state with an empty list shows nothing, because showSuggestionsMenuWith returns
	 * early. Loading and Error states only show their message resource.
	 */
	private fun onSearchSuggestionsResult(state: SearchSuggestionState) {
		when (state) {
			is SearchSuggestionState.Render -> {
				showSuggestionsMenuWith(state.suggestions)
			}
			is SearchSuggestionState.NoResults -> {
				hideSuggestionsMenu()
			}
			is SearchSuggestionState.Loading -> {
				showMessage(this, state.messageRes)
			}
			is SearchSuggestionState.Error -> {
				showMessage(this, state.messageRes)
			}
		}
	}

	private fun showSuggestionsMenuWith(list: List<SearchSuggestionModel>) {

		if (list.isEmpty()) return // No items in the list, do nothing

		// The adapter gets the new list at once; only the reveal of the container waits.
		searchSuggestionAdapter.loadSuggestions(list)

		// Show the suggestions container after a short delay
		Handler().postDelayed({
			searchActivityBinding.searchSuggestionContainer.apply {
				// The expand animation runs only when the container is hidden, so a second batch
				// of results just refreshes the adapter.
				if (!ViewUtils.isVisible(this)) {
					ViewUtils.setVisible(this, true)
					ViewUtils.animateToWrapHeight(this, getPx(200))
				}
			}
		}, 300)
	}

	private fun hideSuggestionsMenu() {

		// The list is emptied at once, while the collapse waits 200 ms.
		searchSuggestionAdapter.clear()

		// Collapse and hide the suggestions container after a short delay
		Handler().postDelayed({
			searchActivityBinding.searchSuggestionContainer.apply {
				// Animates the layout height from the current measured height down to getPx(0)
				// over 300 ms, writing the height and requesting layout on each frame. The view is
				// marked invisible only when the animation ends.
				val va = ValueAnimator.ofInt(measuredHeight, getPx(0)).also {
					it.addUpdateListener { animation ->
						layoutParams.height = animation.animatedValue as Int
						requestLayout()
					}
					it.addListener(object : Animator.AnimatorListener {
						override fun onAnimationEnd(animation: Animator?) {
							ViewUtils.setVisible(searchActivityBinding.searchSuggestionContainer, false)
						}

						override fun onAnimationRepeat(animation: Animator?) {}
						override fun onAnimationCancel(animation: Animator?) {}
						override fun onAnimationStart(animation: Animator?) {}
					})
					it.duration = 300
				}
				va.start()
			}
		}, 200)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Read back in onCreate under the same key.
		outState.putBoolean("arg_shown_results", resultsShown)
	}

	/**
	 * s is the document id from a finished download. Downloads of other documents are ignored.
	 * After a match, both flags, the dialog and documentToExport are reset, so a later download of
	 * the same document does nothing.
	 */
	private fun onOpenExternallyOrSendCopy(s: String) {
		// If the document that is downloaded is the same as the document we want to export externally
		// Then check if the openDocumentExternally flag or exportDocumentCopy is set to true and open externally
		if (s == documentToExport?.documentId) {

			// openDocumentExternally is checked first, so if both flags were ever set, only the
			// open would run.
			when {
				openDocumentExternally -> documentToExport?.let {
					intentController.openFileExternally(
						this, it.getFilePathString(this, PresentationSharedPreferences.tenantId)
					)
					documentMenuActionSubject.onNext(
						DocumentMenuAction(
							7,
							it
						)
					)
				}
				exportDocumentCopy -> documentToExport?.let {
					intentController.sendLocalFileCopyToOtherApp(
						this, it.getFilePathString(this, PresentationSharedPreferences.tenantId)
					)
					documentMenuActionSubject.onNext(
						DocumentMenuAction(
							6,
							it
						)
					)
				}
			}

			openDocumentExternally = false
			exportDocumentCopy = false
			dialogManager.dismiss()
			documentToExport = null
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only request REQUEST_CODE_REFRESH with RESULT_OK and a refresh object re-runs the current
		// search; the object is kept for the result returned in onBackPressed.
		if (requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && data != null) {
			data.getParcelableExtra<RefreshScreenModel>("refresh_obj")?.let {
				emitSearchRequest(searchViewData)
				refreshObject = it
			}
		}
	}

	/**
	 * Going offline locks the pager on the results page. Reconnecting unlocks swiping and passes
	 * the current query back to the filter view.
	 */
	override fun onConnectionChange(connected: Boolean) {
		Timber.e("app online is $connected")

		if (!connected) {
			switchToOfflineState()
		} else {
			// restore offline mode
			with(searchActivityBinding) { searchViewPager.isSwipingEnabled = true }
			searchPagerAdapter?.getFilterView()?.restoreFromOffline(searchViewData?.searchQuery!!)
		}
	}

	/**
	 * Emits a new SearchViewData with the current query but a default Filter, unlike
	 * emitSearchRequest, which sends the shared instance with its filter.
	 */
	private fun switchToOfflineState() {
		// switch to offline mode
		with(searchActivityBinding.searchViewPager) {
			setCurrentItem(1, false)
			isSwipingEnabled = false
		}
		searchRequestSubject.onNext(
			SearchViewData(
				searchInfo.first,
				searchInfo.second,
				searchViewData?.searchQuery!!
			)
		)
	}

	/**
	 * Lets views reach the component by asking their context for the service name
	 * search_component.
	 */
	override fun getSystemService(name: String): Any? {
		return when (name) {
			"search_component" -> searchComponent
			else -> super.getSystemService(name)
		}
	}

	override fun getComponent(): SearchComponent {
		return searchComponent
	}

	/**
	 * Each call both asks for suggestions and emits the shared request with the new text.
	 */
	override fun afterTextChanged(searchText: String) {
		Timber.e("SearchView: $searchText")
		searchSuggestionsViewModel.onSearchTermEntered(searchText)
		searchViewData?.searchQuery = searchText
		emitSearchRequest(searchViewData)
	}

	/**
	 * Back steps down one level at a time. Visible suggestions are hidden first; then, if swiping
	 * is on and page 1 is shown, it returns to page 0 and locks the pager. Only after that does
	 * the activity finish.
	 */
	override fun onBackPressed() {
		when {
			ViewUtils.isVisible(searchActivityBinding.searchSuggestionContainer) -> {
				hideSuggestionsMenu()
				return
			}
			searchActivityBinding.searchViewPager.isSwipingEnabled -> {
				if (searchActivityBinding.searchViewPager.currentItem == 1) {
					with(searchActivityBinding.searchViewPager) {
						setCurrentItem(0, true)
						isSwipingEnabled = false
						resultsShown = false
					}
					return
				}
			}
		}

		// RESULT_OK carries the refresh model only when a child screen asked for a refresh;
		// otherwise the result is RESULT_CANCELED.
		refreshObject?.let {
			setResult(Activity.RESULT_OK, Intent().putExtra("refresh_obj", it))
		} ?: run {
			setResult(Activity.RESULT_CANCELED)
		}
		finish()
		overridePendingTransition(R.anim.activity_back_in_animation, R.anim.activity_back_out_animation)
	}

	public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		val permission = AppPermission.get(requestCode)

		// Pairs each permission with its grant result by index. An empty result list counts as
		// not granted.
		val dataMap = with(ArrayList<Pair<String, Int>>(permissions.size)) {
			for (i in permissions.indices) {
				this.add(permissions[i] to grantResults[i])
			}
			this
		}

		// For example, [GRANTED, DENIED] gives false, [GRANTED] gives true and [] gives false.
		val allPermissionsGranted = dataMap.isNotEmpty() && dataMap.none { it.second == PackageManager.PERMISSION_DENIED }

		when {
			allPermissionsGranted -> when (permission) {
				is DOWNLOAD_COLLECTION -> {
					// Both pending documents are downloaded after a grant, so a pending save and a
					// pending export each resume.
					documentViewModel?.let { udDelegate.triggerDocumentDownload(listOf(it)) }
					documentToExport?.let { udDelegate.triggerDocumentDownload(listOf(it)) }
				}
				else -> {}
			}
			else -> {
				// Any denial shows a dialog whose action opens the settings screen.
				dialogManager.showPermissionDeniedDialogFor(permission, this) { openSettingsScreen() }
			}
		}
	}

	/**
	 * Actions this screen doesn't carry out itself are forwarded as integer codes on
	 * documentMenuActionSubject for its subscribers.
	 */
	override fun onDocumentMenuShare(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction(5, document))

	override fun onDocumentStartWorkflow(document: DocumentModel) = intentController.navigateToWorkflowActivity(this, document.documentId, document.version)

	override fun onDocumentMenuAddTags(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction(8, document))

	/**
	 * An original that is already downloaded is sent at once. Otherwise exportDocumentCopy is set
	 * and the send happens in onOpenExternallyOrSendCopy once the download reports done. The
	 * download starts directly on Lollipop or below, or when the permission is granted; otherwise
	 * a permission request is made, and onRequestPermissionsResult starts the download.
	 */
	override fun onDocumentMenuSendCopy(document: DocumentModel) {
		documentToExport = document
		openDocumentExternally = false

		if (document.downloadedOriginal) {
			exportDocumentCopy = false
			intentController.sendLocalFileCopyToOtherApp(
				this, document.getFilePathString(this, PresentationSharedPreferences.tenantId)
			)
			documentMenuActionSubject.onNext(DocumentMenuAction(6, document))
		} else {
			exportDocumentCopy = true

			val p = DOWNLOAD_COLLECTION()
			if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, p)) {
				when {
					PermissionHandler.isRationaleNeeded(this, p) -> {
						dialogManager.showRationaleDialogFor(p, this) { PermissionHandler.requestPermission(this, it) }
					}
					else -> PermissionHandler.requestPermission(this, p)
				}
			} else {
				dialogManager.displayDocumentLocalCopyPreparationDialog(this)
				udDelegate.triggerDocumentDownload(listOf(document))
			}
		}
	}

	/**
	 * Follows the same download path as onDocumentMenuSendCopy, but only when an app to open the
	 * document exists. Without one, nothing happens beyond setting documentToExport.
	 */
	override fun onDocumentMenuOpenExternally(document: DocumentModel) {
		documentToExport = document

		if (document.checkIfAppToOpenExists(this)) {
			if (document.downloadedOriginal) {
				openDocumentExternally = false
				intentController.openFileExternally(
					this, document.getFilePathString(this, PresentationSharedPreferences.tenantId)
				)
				documentMenuActionSubject.onNext(DocumentMenuAction(7, document))
			} else {
				openDocumentExternally = true

				val p = DOWNLOAD_COLLECTION()
				if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, p)) {
					when {
						PermissionHandler.isRationaleNeeded(this, p) -> {
							dialogManager.showRationaleDialogFor(p, this) { PermissionHandler.requestPermission(this, it) }
						}
						else -> PermissionHandler.requestPermission(this, p)
					}
				} else {
					dialogManager.displayDocumentLocalCopyPreparationDialog(this)
					udDelegate.triggerDocumentDownload(listOf(document))
				}
			}
		}
	}

	override fun onDocumentMenuAddToCollection(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction(4, document))

	override fun onDocumentMenuRename(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction((3), document))

	/**
	 * This action is not handled on the search screen.
	 */
	override fun onDocumentMenuRemove(document: DocumentModel) { /* no op */ }

	/**
	 * Downloads the document, or first requests the download permission when it is missing on
	 * versions above Lollipop.
	 */
	override fun onDocumentMenuSaveDelete(document: DocumentModel) {
		val p = DOWNLOAD_COLLECTION()
		if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, p)) {
			when {
				PermissionHandler.isRationaleNeeded(this, p) -> {
					// documentViewModel is stored on both request branches;
					// onRequestPermissionsResult reads it after a grant.
					documentViewModel = document
					dialogManager.showRationaleDialogFor(p, this) { PermissionHandler.requestPermission(this, it) }
				}
				else -> {
					documentViewModel = document
					PermissionHandler.requestPermission(this, p)
				}
			}
		} else {
			udDelegate.triggerDocumentDownload(listOf(document))
		}
	}

	override fun onDocumentMenuDelete(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction(1, document))
	override fun onDocumentMenuCreateExternalLink(document: DocumentModel) = documentMenuActionSubject.onNext(DocumentMenuAction(9, document))

	fun openSettingsScreen() {
		intentController.startSettingsIntent(this)
	}

	/**
	 * The text is replaced without notifying listeners, so afterTextChanged does not fire and the
	 * request is emitted here exactly once. The trimmed edit-text content is used, and model.term
	 * only when getText returns null.
	 */
	override fun onSearchSuggestionClicked(model: SearchSuggestionModel) {
		hideSuggestionsMenu()
		with(searchActivityBinding.searchToolbarIncluded.searchEditTextView) {
			updateTextWithoutNotifyingListeners(model.term)
			placeCursorToEnd()
		}
		searchViewData?.searchQuery = (searchActivityBinding.searchToolbarIncluded.searchEditTextView.getText()
			?: model.term).trim().toString()
		emitSearchRequest(searchViewData)
	}

	/**
	 * Removes the entry from the list at once and asks the view model to delete it by id.
	 */
	override fun onDeleteSearchSuggestionClicked(model: SearchSuggestionModel) {
		searchSuggestionAdapter.delete(model)
		searchSuggestionsViewModel.onDeleteSearchSuggestionEntry(model.id)
	}

	/**
	 * Sends the shared instance; every caller passes searchViewData, which onCreate sets.
	 */
	private fun emitSearchRequest(data: SearchViewData?) = searchRequestSubject.onNext(data!!)

	/**
	 * Pairs an integer action code with the document it targets; this class emits codes 1 and 3 to
	 * 9.
	 */
	class DocumentMenuAction(val action: Int, val documentModel: DocumentModel) {
		companion object
	}

	/**
	 * Mutable request that is reused across emissions; the query starts empty and the filter
	 * defaults to a new Filter.
	 */
	class SearchViewData(
		val screenTag: String,
		val resourceId: String,
		var searchQuery: String = "",
		var filter: Filter? = Filter()
	)
}
