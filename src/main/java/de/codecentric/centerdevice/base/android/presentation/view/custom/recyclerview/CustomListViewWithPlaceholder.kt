/*
 * Keeps a custom RecyclerView and a placeholder frame inside a RelativeLayout and shows one or the
 * other, depending on the adapter's item count and a loading flag. Construction inflates the
 * layout and the styled empty-placeholder view. It also builds a linear and a grid layout manager,
 * whose column count is fixed at that moment. onFinishInflate makes this view the recycler's
 * data-change callback, so adapter notifications pass through the observer into updateViews.
 * showLoading and hideLoading swap the placeholder's contents, and setLayoutManager swaps managers
 * and rebuilds the endless-scroll listener that asks the callback for more items.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.exception.RecyclerViewEmptyPlaceholderNotDefinedException
import de.codecentric.centerdevice.base.android.presentation.util.EndlessRecyclerViewScrollListener
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar

class CustomListViewWithPlaceholder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), CustomRecyclerViewDataChangeCallback, LayoutManagerCallback {

	companion object {
		/**
		 * These two values are only compared with each other, through getRotation and
		 * isLandscapeMode.
		 */
		private const val SCREEN_ORIENTATION_LANDSCAPE = 99
		private const val SCREEN_ORIENTATION_PORTRAIT = 98
	}

	private var loadingBar: LoadingProgressBar? = null
	private var callback: CustomListViewCallback? = null
	private val linearLayoutManager: CustomLinearManager
	private val gridLayoutManager: CustomGridManager
	/**
	 * Replaced with a new listener every time a layout manager is set.
	 */
	var scrollListener: EndlessRecyclerViewScrollListener? = null
	val numOfColumns: Int
	/**
	 * While true, updateViews leaves the visibility of the list and the placeholder unchanged;
	 * setting it directly skips the placeholder swap that showLoading and hideLoading perform.
	 */
	var isLoadingInProgress = false
	/**
	 * Set by callers before a load and cleared in onItemsLoaded.
	 */
	var scrollToTop = false
	private var emptyPlaceholder: View? = null

	init {
		// In edit mode nothing is inflated, so emptyPlaceholder stays null and every findViewById
		// lookup returns null.
		if (!isInEditMode) {
			setViews(context, attrs)
		}
		linearLayoutManager = CustomLinearManager(context).apply {
			setManagerCallback(this@CustomListViewWithPlaceholder)
		}
		// Read once from the display rotation: 90 or 270 degrees gives 4 columns, 0 or 180 gives
		// 2; it is not recomputed later.
		numOfColumns = if (isLandscapeMode(context)) 4 else 2
		gridLayoutManager = CustomGridManager(context, numOfColumns).apply {
			setManagerCallback(this@CustomListViewWithPlaceholder)
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// Registering here, after the children exist, connects onUpdateViews to adapter
		// notifications; setDataChangeCallback also registers on an adapter that is already set.
		val listener = findViewById<CustomRecyclerView>(R.id.custom_recycler_view)
		listener?.setDataChangeCallback(this)
		// Until this runs, loadingBar is null, so the loading and empty placeholder swaps do
		// nothing.
		loadingBar = LoadingProgressBar(context)
	}

	fun setContentDescription(contentDesc: String) {
		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.contentDescription = contentDesc
	}

	private fun setViews(context: Context, attrs: AttributeSet?) {
		inflate(context, R.layout.recycler_view_with_placeholder, this)
		initEmptyPlaceholder(context, attrs)
	}

	private fun initEmptyPlaceholder(context: Context, attrs: AttributeSet?) {
		val emptyPlaceholderResId = context
				.obtainStyledAttributes(attrs, de.codecentric.centerdevice.base.android.R.styleable.CustomListViewWithPlaceholder).run {

					// Index 0 of the styleable; a missing attribute yields -1, which
					// getPlaceholderEmptyView rejects by throwing.
					getPlaceholderEmptyView(getResourceId(0, -1), context).apply {
						recycle()
					}
				}
		emptyPlaceholder = emptyPlaceholderResId
	}

	val recyclerView: CustomRecyclerView?
		get() = findViewById(R.id.custom_recycler_view)

	private fun getPlaceholderEmptyView(emptyPlaceholderResourceId: Int, context: Context): View {
		if (emptyPlaceholderResourceId < 0) {
			throw RecyclerViewEmptyPlaceholderNotDefinedException("CustomListViewWithPlace")
		} else {
			// A null root returns the inflated view detached, so it can later be added to the
			// placeholder frame.
			return inflate(context, emptyPlaceholderResourceId, null)
		}
	}

	fun setCallback(callback: CustomListViewCallback) {
		this.callback = callback
	}

	fun setLoadingBarText(loadingBarText: String) {
		// An empty label falls back to the shared loading message.
		loadingBar?.setLabel(if (loadingBarText.isEmpty()) context.getString(R.string.common_loading_message) else loadingBarText)
	}

	override fun onUpdateViews() {
		updateViews()
	}

	/**
	 * True only when an adapter is set and its itemCount is above 0; a null adapter short-circuits
	 * before the cast.
	 */
	private fun areThereItemsToBeShown() = findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.adapter != null
			&& findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.adapter?.itemCount as Int > 0

	fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.setAdapter(adapter)
	}

	/** The list's adapter as a property, the way most screens set it. */
	var adapter: RecyclerView.Adapter<*>?
		@JvmName("adapterValue") get() = findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.adapter
		/**
		 * The JVM names are changed because the default accessor names would clash with the
		 * setAdapter function above.
		 */
		@JvmName("adapterAssign") set(value) = setAdapter(value)

	private fun updateViews() {
		if (!isLoadingInProgress) {
			if (areThereItemsToBeShown()) {
				findViewById<View>(R.id.custom_recycler_view_placeholder).makeGone()
				findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.makeVisible()
			} else {
				findViewById<View>(R.id.custom_recycler_view_placeholder).makeVisible()
				findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.makeGone()
			}
		}
	}

	fun showLoading() {
		isLoadingInProgress = true
		// The flag is set first, so the updateViews call below leaves visibility as it is.
		setPlaceholderToLoading()
		updateViews()
	}

	/**
	 * Swaps the placeholder frame's children for the progress bar and shrinks the frame to wrap
	 * content.
	 */
	private fun setPlaceholderToLoading() {
		loadingBar?.also { loadingBar ->
			(findViewById<FrameLayout>(R.id.custom_recycler_view_placeholder)).apply {
				removeAllViews()
				addView(loadingBar)
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
			}
			loadingBar.show()
		}
	}

	fun hideLoading() {
		isLoadingInProgress = false
		// The flag is cleared first so that updateViews can choose between list and placeholder by
		// item count.
		setPlaceholderToEmpty()
		updateViews()
	}

	private fun setPlaceholderToEmpty() {
		loadingBar?.also { loadingBar ->
			(findViewById<FrameLayout>(R.id.custom_recycler_view_placeholder)).apply {
				removeAllViews()
				// The detached placeholder view from init is re-added; removeAllViews first
				// detaches it if the frame already held it.
				addView(emptyPlaceholder)
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
			}
			loadingBar.hide()
		}
	}

	fun setLayoutManager(usingGridManager: Boolean) {
		if (usingGridManager) {
			setGridLayoutManager()
		} else {
			setLinearLayoutManager()
		}
	}

	private fun setGridLayoutManager() {
		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.also { recyclerView ->
			gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
				override fun getSpanSize(position: Int): Int {
					return if (recyclerView.adapter?.getItemViewType(position) == R.layout.section_left_item
							|| recyclerView.adapter?.getItemViewType(position) == R.layout.share_section_header_item) {
						numOfColumns
					} else {
						1
					}
				}
			}
			// Clears all scroll listeners, so the previous manager's endless listener does not
			// stay attached next to the new one.
			recyclerView.clearOnScrollListeners()
			recyclerView.layoutManager = gridLayoutManager
			addOnScrollListener(gridLayoutManager, false)
			// Padding is in raw pixels, not dp.
			recyclerView.setPadding(0, 4, 0, 4)
		}
		// Runs even when the recycler view is not found.
		callback?.onSwitchView(true)
	}

	private fun addOnScrollListener(manager: RecyclerView.LayoutManager, usingLinearManager: Boolean) {
		// The flag must match the manager's type, or the cast throws; both managers are used as
		// LinearLayoutManager.
		val layoutManager: LinearLayoutManager = if (usingLinearManager) {
			manager as CustomLinearManager
		} else {
			manager as CustomGridManager
		}

		scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
			override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
				// More is requested only when the adapter holds over 10 items, and the callback
				// gets page times 50, e.g. page 2 passes 100.
				if (view.adapter != null && view.adapter!!.itemCount > 10) {
					callback?.onLoadMore(page * 50)
				}
			}
		}

		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.apply {
			addOnScrollListener(scrollListener!!)
		}
	}

	fun scrollToTop() {
		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.also { recyclerView ->
			recyclerView.postDelayed({
				findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.smoothScrollToPosition(0)
			}, 500)
		}
	}

	private fun setLinearLayoutManager() {
		findViewById<CustomRecyclerView>(R.id.custom_recycler_view)?.also { recyclerView ->
			recyclerView.clearOnScrollListeners()
			recyclerView.layoutManager = linearLayoutManager
			// The manager is read back from the recycler and cast, which matches the true flag.
			addOnScrollListener(recyclerView.layoutManager as CustomLinearManager, true)
			recyclerView.setPadding(0, 0, 0, 0)
		}
		callback?.onSwitchView(false)
	}

	override fun onItemsLoaded(positionStart: Int, itemCount: Int) {
		// One-shot flag: only the next load scrolls, and it scrolls the active layout manager.
		if (scrollToTop) {
			// Jumps without animation, unlike scrollToTop().
			recyclerView?.layoutManager?.scrollToPosition(0)
			scrollToTop = false
		}
	}

	val listPosition: Int
		get() {
		// Returns 0 when the recycler view is absent.
		return findViewById<CustomRecyclerView>(R.id.custom_recycler_view).run {
			if (null == this) {
				0
			} else {
				getFirstVisiblePosition(this)
			}
		}
	}

	private fun getFirstVisiblePosition(recyclerView: RecyclerView): Int {
		recyclerView.layoutManager.run {
			// The grid type is checked first; any other manager type, or none, gives 0.
			return if (this is CustomGridManager) {
					findFirstVisibleItemPosition()
				} else {
					(this as? CustomLinearManager)?.findFirstVisibleItemPosition()
				} ?: 0
		}
	}

	private fun isLandscapeMode(context: Context): Boolean {
		return getRotation(context) == SCREEN_ORIENTATION_LANDSCAPE
	}

	private fun getRotation(context: Context): Int {
		// Reads the current rotation at call time.
		val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

		return when (rotation) {
			Surface.ROTATION_0, Surface.ROTATION_180 -> SCREEN_ORIENTATION_PORTRAIT
			else -> SCREEN_ORIENTATION_LANDSCAPE
		}
	}

	fun setEmptyViewHolderText(label: String) {
		// Does nothing if the placeholder was never inflated or lacks that text view.
		emptyPlaceholder?.findViewById<TextView>(R.id.document_empty_placeholder_textview)?.let {
			it.text = label
		}
	}

}
