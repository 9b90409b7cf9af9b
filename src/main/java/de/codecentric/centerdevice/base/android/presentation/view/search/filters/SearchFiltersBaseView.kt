/*
 * Holds the search filter panel: once inflated, it gets its presenter from a component that the
 * host context supplies as a system service, then wires the date, tag and extension pickers and
 * the results notification to call back into it. Selection changes, date changes and resets all
 * update one shared Filter and ask the presenter for facet counts. Results return through
 * presentFacetsResult, which fills the pickers, shows or hides dividers and the empty view, and
 * records the hit count. While attached, the view also follows SearchActivity's request subject
 * for new queries. Outcomes leave through three companion PublishSubjects, and the filter and date
 * range survive recreation through SavedState.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.injection.components.SearchComponent
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Facet
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.UploadDate
import de.codecentric.centerdevice.base.android.presentation.model.SearchModel
import de.codecentric.centerdevice.base.android.presentation.presenter.search.SearchFacetsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.search.SearchFacetsView
import de.codecentric.centerdevice.base.android.presentation.util.KeyboardUtils
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterSelectionStateChangeListener
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.date.SearchFiltersDatePicker
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.extensions.Extension
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.extensions.ExtensionFilterAdapter
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.tags.Tag
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.tags.TagFilterAdapter

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import timber.log.Timber

class SearchFiltersBaseView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SearchFacetsView, SearchFilterResultsNotification.Callback, FilterSelectionStateChangeListener, SearchFiltersDatePicker.DateChangedCallback {

    override fun getAppContext(): Context = context

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    /**
     * Injected in init, which runs only outside edit mode. Restore and attach both call it, so
     * inflation must finish before they run.
     */
    @Inject lateinit var searchFacetsPresenter: SearchFacetsPresenter

    private var extensionsView: SearchFilterPicker<Extension>? = null
    private var tagsView: SearchFilterPicker<Tag>? = null
    private var datesView: SearchFiltersDatePicker? = null
    private var searchNotification: SearchFilterResultsNotification? = null
    private var searchListEmpty : View? = null
    private var tagsDividerView : View? = null
    private var extensionDividerView : View? = null

    internal var tagFilterIcon : AppCompatImageView? = null

    /**
     * Sent with every facet request. It is lateinit, so setSearchInfo or an emitted search request
     * must set it before the first request, or reading it throws.
     */
    private lateinit var searchInfo: Pair<String, String>

    /**
     * Last non-zero hit count. presentFacetsResult sets it only when a result has hits, and
     * onGoToResults reads it to decide whether to publish the filter.
     */
    private var hits: Int = 0
    /**
     * Starts as an empty disposable, so onDetachedFromWindow can dispose it even if no
     * subscription was ever made.
     */
    private var disposableSearchRequest: Disposable = Disposables.empty()
    private var searchText : String = ""


    /**
     * Epoch milliseconds of the picked range, 0 until a range is chosen. They are kept apart from
     * filter.uploadDate so the date picker can be restored from raw values.
     */
    private var fromDate: Long = 0L
    private var toDate: Long = 0L

    /**
     * Shared state that the picker callbacks change. Reset and offline restore replace it with a
     * new Filter rather than clearing it.
     */
    private var filter: Filter = Filter()

    /**
     * Read only inside init, so changing it after inflation leaves the pickers' limits unchanged.
     */
    var maxItemsToShow = 7

    /**
     * Injection comes first because the callbacks set up below lead to presenter calls. The child
     * lookups need the inflated layout, which is why onFinishInflate calls this.
     */
    fun init(context: Context) {
        setSaveEnabled(true)

        // The search component is provided as a system service of the hosting context
        val searchComponent = context.getSystemService("search_component") as SearchComponent
        searchComponent.inject(this)

        datesView = findViewById(R.id.search_dates)
        datesView?.setCallback(this)
        tagsDividerView = findViewById(R.id.search_filter_tags_divider)
        extensionDividerView = findViewById(R.id.search_filter_extension_divider)
        searchListEmpty = findViewById(R.id.search_list_empty)

        searchNotification = findViewById(R.id.search_filter_notification)
        searchNotification?.setCallback(this)

        extensionsView = findViewById(R.id.search_extensions)
        // Inside build the receiver is the picker, so the listener has to name the outer view with
        // this@SearchFiltersBaseView.
        extensionsView?.build {
            setTitle(context.getString(R.string.search_document_type))
            setAdapter(ExtensionFilterAdapter(context, ArrayList()))
            limitNumberOfItemsToShow(maxItemsToShow)
            tagFilterIcon?.setImageResource(R.drawable.filter_document_type_drawable)
            setListener(this@SearchFiltersBaseView)
        }

        tagsView = findViewById(R.id.search_tags)
        tagFilterIcon = findViewById(R.id.search_filter_image)
        tagsView?.build {
            setTitle(context.getString(R.string.search_tags))
            setAdapter(TagFilterAdapter(context, ArrayList()))
            limitNumberOfItemsToShow(maxItemsToShow)
            tagFilterIcon?.setImageResource(R.drawable.filter_tag_drawable)
            setListener(this@SearchFiltersBaseView)
        }

    }

    /**
     * Builds a new list on each call, asking for the extension and tags facets with the same size
     * value. Every facet request in this class uses it.
     */
    private fun generateDefaultFacets() : List<Facet> {
        val list = mutableListOf<Facet>()

        list.add(Facet("extension", 5000))
        list.add(Facet("tags", 5000))

        return list
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            init(context)
        }
    }

    fun setSearchInfo(searchInfo: Pair<String, String>) {
        this.searchInfo = searchInfo
    }

    /**
     * Stores the filter's date, tags and extensions, plus the raw millisecond range the date
     * picker needs. The search text is not saved.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val savedState = SavedState(superState)
        savedState.date = filter.uploadDate
        savedState.tags = filter.tags
        savedState.extensions = filter.extensions
        savedState.fromDate = fromDate
        savedState.toDate = toDate

        return savedState
    }

    /**
     * The cast throws if the state is of another type. After restoring, the view asks again with
     * an empty query, so the restored pickers get fresh counts.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        state as SavedState

        super.onRestoreInstanceState(state.superState)

        filter.uploadDate = state.date
        filter.tags = state.tags
        filter.extensions = state.extensions
        fromDate = state.fromDate
        toDate = state.toDate

        Timber.e("Filter filePath: ${filter}")

        datesView?.onRestoreViewState(fromDate, toDate)
        // Restored selections carry a count of 0 until a result arrives, and a null list becomes
        // an empty one.
        tagsView?.onRestoreViewState(filter.tags?.map { Tag(it, 0) } ?: listOf())
        extensionsView?.onRestoreViewState(filter.extensions?.map { Extension(it, 0) } ?: listOf())

        searchFacetsPresenter.searchFacetsBy("", filter, generateDefaultFacets(), searchInfo)
    }

    /**
     * The presenter is attached before any request, so results can be delivered. The subscription
     * handles later queries, while the call below starts with an empty query and the current
     * filter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            searchFacetsPresenter.attachView(this)
            // Each emitted request replaces the search text and searchInfo, then asks again with
            // the current filter. Errors are only printed.
            disposableSearchRequest = SearchActivity.searchRequestSubject.subscribe ({ data ->
                searchText = data?.searchQuery!!
                searchInfo = Pair(data.screenTag, data.resourceId)

                searchFacetsPresenter.searchFacetsBy(searchText, filter, generateDefaultFacets(), searchInfo)
            }, { t -> t.printStackTrace() } )

            searchFacetsPresenter.searchFacetsBy("", filter, generateDefaultFacets(), searchInfo)

        }
    }

    /**
     * The subject is static and outlives this view, so the subscription is disposed here to stop
     * events reaching a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            disposableSearchRequest.dispose()
            searchFacetsPresenter.detachView(this)
        }
    }

    /**
     * Copies the current selection of both pickers into the filter before asking again, so the
     * counts reflect the combined selection.
     */
    override fun onFilterSelectionStateChanged() {
        Timber.e("Filter state changed...")

        filter.tags = tagsView?.retrieveSelectedItems()
        filter.extensions = extensionsView?.retrieveSelectedItems()

        searchFacetsPresenter.searchFacetsBy(searchText, filter, generateDefaultFacets(), searchInfo)
    }

    /**
     * dates must not be null. Each bound is formatted in UTC with minute precision, so a Date at
     * 86_400_000 ms becomes "1970-01-02T00:00Z".
     */
    override fun onDatesChanged(dates: Pair<Date, Date>?) {
        Timber.e("from ${dates?.first} to ${dates?.second}")


        fromDate = dates!!.first.time
        toDate = dates.second.time

        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        filter.uploadDate = UploadDate(formatter.format(dates.first), formatter.format(dates.second))

        searchFacetsPresenter.searchFacetsBy(searchText, filter, generateDefaultFacets(), searchInfo)
    }

    /**
     * Clears all pickers and the filter and asks again with an empty query; the searchText field
     * keeps its value. Then it emits true on resetSubject.
     */
    override fun onReset() {
        datesView?.reset()
        extensionsView?.reset()
        tagsView?.reset()

        filter = Filter()
        searchFacetsPresenter.searchFacetsBy("", filter, generateDefaultFacets(), searchInfo)

        resetSubject.onNext(true)
    }

    /**
     * Publishes the filter only when the last result had hits. The keyboard is hidden in both
     * cases.
     */
    override fun onGoToResults() {
        if (hits > 0) {
            filterSubject.onNext(filter)
        }
        KeyboardUtils.hideKeyboard(context, this)
    }

    /**
     * Emits false here, while presentFacetsResult emits true on zero hits, so subscribers see both
     * states on one subject.
     */
    override fun onNoResults() {
        emptyResultSubject.onNext(false)
    }

    /**
     * With zero hits, only the notification and the empty view change, and hits and the picker
     * items keep their earlier values. Otherwise, for example with 3 hits, both pickers and
     * dividers update from the facet terms, hits becomes 3 and the notification shows 3.
     */
    override fun presentFacetsResult(result: Pair<Long, SearchModel.FacetViewModel>) {
        Timber.e("hits ${result.first} facets ${result.second}")

        if (result.first.toInt() == 0) {
            searchNotification?.setNoResults()
            searchListEmpty.makeVisible()

            emptyResultSubject.onNext(true)
        } else {
            searchListEmpty.makeGone()

            val extensions = getExtensionsOrEmptyList(result)
            val tags = getTagsOrEmptyList(result)

            extensionsView?.addItemsAndUpdateVisibility(extensions)
            extensionDividerView?.updateVisibility(extensions)

            tagsView?.addItemsAndUpdateVisibility(tags)
            tagsDividerView?.updateVisibility(tags)

            hits = result.first.toInt()
            searchNotification?.setNumberOfDocuments(hits)
        }
    }

    override fun showError(error: String) {
        Timber.e(error)
    }

    /**
     * Works like onReset but keeps the given query for the request and emits nothing on
     * resetSubject.
     */
    fun restoreFromOffline(searchQuery: String) {
        this.searchText = searchQuery

        datesView?.reset()
        extensionsView?.reset()
        tagsView?.reset()

        filter = Filter()
        searchFacetsPresenter.searchFacetsBy(this.searchText, filter, generateDefaultFacets(), searchInfo)
    }

    /**
     * Hides the picker when the list is empty but still passes the list to addItems.
     */
    private fun <T : FilterModel> SearchFilterPicker<T>.addItemsAndUpdateVisibility(list: List<T>) {
        if (list.isNotEmpty()) {
            this.makeVisible()
        } else {
            this.makeGone()
        }
        addItems(list)
    }

    private fun getTagsOrEmptyList(result: Pair<Long, SearchModel.FacetViewModel>): List<Tag> {
        // A null term throws here. Term counts are passed on unchanged, and a missing facet or
        // term list gives an empty list.
        return result.second?.tags?.terms?.map { it -> Tag(it.term!!, it.count) } ?: listOf()
    }

    private fun getExtensionsOrEmptyList(result: Pair<Long, SearchModel.FacetViewModel>): List<Extension> {
        return result.second?.extension?.terms?.map { it -> Extension(it.term!!, it.count) } ?: listOf()
    }

    private fun View.updateVisibility(list: List<FilterModel>) {
        if (list.isNotEmpty()) {
            this.makeVisible()
        } else {
            this.makeGone()
        }
    }

    /**
     * These are static, so every instance publishes to the same subjects. PublishSubject delivers
     * only to observers subscribed at the time of emission.
     */
    companion object {

        val filterSubject: PublishSubject<Filter> = PublishSubject.create()
        val resetSubject: PublishSubject<Boolean> = PublishSubject.create()
        val emptyResultSubject: PublishSubject<Boolean> = PublishSubject.create()
    }

    private class SavedState : View.BaseSavedState {

        internal var fromDate: Long = 0
        internal var toDate: Long = 0
        internal var date: UploadDate? = null
        internal var tags: List<String>? = null
        internal var extensions: List<String>? = null

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads fields in the same order writeToParcel writes them: fromDate, toDate, tags,
         * extensions, date. Changing one order without the other corrupts the restored state.
         */
        constructor(parcel: Parcel) : super(parcel) {
            fromDate = parcel.readLong()
            toDate = parcel.readLong()
            tags = parcel.createStringArrayList()
            extensions = parcel.createStringArrayList()
            date = parcel.readParcelable(UploadDate::class.java.classLoader)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes nothing beyond the superclass state when parcel is null.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            super.writeToParcel(parcel, flags)

            parcel?.let {
                it.writeLong(fromDate)
                it.writeLong(toDate)
                it.writeStringList(tags)
                it.writeStringList(extensions)
                it.writeParcelable(date, flags)
            }
        }

        /**
         * The Parcelable mechanism looks this creator up by the name CREATOR to rebuild SavedState
         * from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }

}
