/*
 * A form view, built on LinearLayoutCompat, for creating or editing the access settings of a
 * public link for a collection, a document or a folder; it talks to three presenters. The host
 * first calls initViews to find the child views, then one of initCollection, initDoc or
 * initFolder. Those reset the form, store the target id, and either prepare an empty create form
 * or ask GetPublicLinkPresenter to load an existing link, whose answer fills the fields through
 * presentPublicLink. onAttachedToWindow injects and attaches the presenters and wires the
 * listeners; the action button copies the form into the shared requestDomain and then calls create
 * or update. Results leave the view only through the two companion subjects, which every instance
 * shares.
 */
package de.codecentric.centerdevice.base.android.presentation.view.publiclink

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.AccessControlDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import de.codecentric.centerdevice.base.android.presentation.injection.components.PublicLinkComponent
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.CreatePublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.CreatePublicLinkView
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkView
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.UpdatePublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.UpdatePublicLinkView
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.EditTextCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import io.reactivex.subjects.PublishSubject
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * View that allows to view, create, edit and update public link info. It supports different access control options such as:
 * download restriction, password protection and limited download times.
 */
class PublicLinkCreateEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  LinearLayoutCompat(context, attrs, defStyleAttr),
  CreatePublicLinkView, GetPublicLinkView, UpdatePublicLinkView {

  /**
   * Set by component.inject in onAttachedToWindow; because these are lateinit, any call that
   * reaches a presenter before that throws, including init* with a non-null linkId.
   */
  @Inject lateinit var createPublicLinkPresenter: CreatePublicLinkPresenter
  @Inject lateinit var updatePublicLinkPresenter: UpdatePublicLinkPresenter
  @Inject lateinit var getPublicLinkPresenter: GetPublicLinkPresenter

  /**
   * Built once in init and reused for every request; setForCreateOrUpdate overwrites its target
   * ids and the action click replaces its accessControl.
   */
  private lateinit var requestDomain: PublicLinkRequestDomain
  private lateinit var accessControlDomain: AccessControlDomain

  /**
   * All view references stay null until initViews runs, and every use goes through ?., so earlier
   * calls do nothing to the UI.
   */
  private var publicLinkDownloadSwitch: SwitchCompat? = null
  private var publicLinkPassSwitch: SwitchCompat? = null
  private var publicLinkPassEditText: EditTextCustom? = null
  private var showPasswordButton: AppCompatImageView? = null
  private var publicLinkValiditySwitch: SwitchCompat? = null
  private var publicLinkValDate: TextViewCustom? = null

  private var publicLinkDownloadTimesText: TextViewCustom? = null

  private var publicLinkAction: TextViewCustom? = null

  private var publicLinkDownloadSetTimesText: EditTextCustom? = null

  /**
   * Keeps the last picker shown so that onDetachedFromWindow can dismiss it.
   */
  private var dateDialog: DatePickerDialog? = null

  private var isPasswordVisible: Boolean = false
  /**
   * Non-null only while the validity switch is on or a loaded link has an expiry; the action click
   * formats it into accessControlDomain.expiryDate, and null sends no expiry.
   */
  private var expiryDate: Calendar? = null
  /**
   * Each init* method sets its own id and nulls the other two, so at most one of these is non-null
   * when setForCreateOrUpdate copies them into requestDomain.
   */
  private var collectionId: String? = null
  private var documentId: String? = null
  private var folderId: String? = null
  /**
   * Null selects create mode; the update call is only made when this is non-empty.
   */
  private var linkId: String? = null

  private var publicLinkLimitValExpiryText: TextViewCustom? = null
  private var publicLinkDownloadSetTimes: TextViewCustom? = null

  init {
    // isInEditMode is true inside the layout editor, where the domain objects are not built and
    // injection is skipped, so these lateinit fields stay unset there.
    if (!isInEditMode) {
      isSaveEnabled = true
      requestDomain = PublicLinkRequestDomain()
      accessControlDomain = AccessControlDomain()
    }
  }

  /**
   * Must run after the children are inflated and before onAttachedToWindow, because listeners are
   * only set on views found here.
   */
  fun initViews() {
    publicLinkDownloadSwitch = findViewById(R.id.public_link_download_switch)
    publicLinkPassSwitch = findViewById(R.id.public_link_pass_switch)
    publicLinkPassEditText = findViewById(R.id.public_link_pass_edit_text)
    showPasswordButton = findViewById(R.id.showPasswordBtn)
    publicLinkValiditySwitch = findViewById(R.id.public_link_validity_switch)
    publicLinkValDate = findViewById(R.id.public_link_val_date)
    publicLinkAction = findViewById(R.id.public_link_action)
    publicLinkDownloadSetTimesText = findViewById(R.id.public_link_download_set_times_text)
    publicLinkDownloadTimesText = findViewById(R.id.public_link_download_times_text)
    publicLinkLimitValExpiryText = findViewById(R.id.public_link_limit_val_expiry_text)
    publicLinkDownloadSetTimes = findViewById(R.id.public_link_download_set_times)
  }

  public override fun getAppContext(): Context {
    return context
  }

  /**
   * Initialize view for particular collection.
   *
   * @param collectionId collection id for which view should be displayed.
   * @param linkId link id used to get public link details. For creation link id will be null
   */
  fun initCollection(collectionId: String?, linkId: String?) {
    // Unchecking the switches fires their listeners when the state changes, which clears the
    // password and expiry and marks the link view-only before the new target is stored.
    resetViews()
    this.collectionId = collectionId
    // The other two ids are nulled so that a reused view never sends the previous target along
    // with the new one.
    documentId = null
    folderId = null
    this.linkId = linkId
    setForCreateOrUpdate(linkId)
  }

  /**
   * Initialize view for particular document.
   *
   * @param documentId document id for which view should be displayed.
   * @param linkId link id used to get public link details. For creation link id will be null
   */
  fun initDoc(documentId: String?, linkId: String?) {
    resetViews()
    this.collectionId = null
    this.folderId = null
    this.documentId = documentId
    this.linkId = linkId
    setForCreateOrUpdate(linkId)
  }

  /**
   * Initialize view for particular folder.
   *
   * @param folderId folder id for which view should be displayed.
   * @param linkId link id used to get public link details. For creation link id will be null
   */
  fun initFolder(folderId: String?, linkId: String?) {
    resetViews()
    this.folderId = folderId
    this.collectionId = null
    this.documentId = null
    this.linkId = linkId
    setForCreateOrUpdate(linkId)
  }

  /**
   * Detach from needed presenters and dismiss dialog when view is detached from window.
   */
  override fun onDetachedFromWindow() {
    // Mirrors the attach calls in onAttachedToWindow; the date picker is dismissed so it does not
    // stay on screen after the view is gone.
    super.onDetachedFromWindow()
    if (!isInEditMode) {
      createPublicLinkPresenter.detachView(this)
      updatePublicLinkPresenter.detachView(this)
      getPublicLinkPresenter.detachView(this)
      if (dateDialog != null) {
        dateDialog!!.dismiss()
      }
    }
  }

  /**
   * Inject dependencies, attach needed presenters and set up listeners.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!isInEditMode) {
      // The component is fetched as a system service under a custom name; the non-null cast throws
      // if the context returns nothing for that name.
      val component = context.getSystemService("public_link_component") as PublicLinkComponent
      component.inject(this)

      createPublicLinkPresenter.attachView(this)
      updatePublicLinkPresenter.attachView(this)
      getPublicLinkPresenter.attachView(this)

      // Enabling download reveals the max-download input only for documents; for collections and
      // folders it just sets isViewOnly.
      publicLinkDownloadSwitch?.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          if (documentId != null) {
            showDownload()
          } else {
            hideDownload()
          }
          accessControlDomain.isViewOnly = false
        } else {
          hideDownload()
          accessControlDomain.isViewOnly = true
        }
      }
      // Turning protection off clears both the text and accessControlDomain.password; turning it
      // on only reveals the field, and the password itself is read when the action is clicked.
      publicLinkPassSwitch?.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          publicLinkPassEditText?.let { makeVisible(it) }
          showPasswordButton?.let { makeVisible(it) }
        } else {
          publicLinkPassEditText?.let { makeGone(it) }
          publicLinkPassEditText?.text?.clear()
          showPasswordButton?.let { makeGone(it) }
          accessControlDomain.password = null
        }
      }
      // Turning validity on starts the expiry at the current moment, which the date picker then
      // adjusts; turning it off drops the expiry, so none is sent.
      publicLinkValiditySwitch?.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          showValidity()
          expiryDate = Calendar.getInstance()
          publicLinkValDate?.text = expiryDate?.time?.getDateString()
        } else {
          hideValidity()
          publicLinkValDate?.text = ""
          expiryDate = null
        }
      }

      publicLinkValDate?.setOnClickListener { showFromDateDialog() }

      showPasswordButton?.setOnClickListener {
        isPasswordVisible = !isPasswordVisible
        togglePasswordVisibility(isPasswordVisible)
      }

      // Empty text or the locale's infinity symbol gives a null maxDownloads, and toIntOrNull
      // turns non-numeric text into null as well; for example "12" sends 12 and "abc" sends null.
      publicLinkAction?.setOnClickListener {
        var maxDownloads: Int?
        maxDownloads = if (publicLinkDownloadSetTimesText?.text != null && publicLinkDownloadSetTimesText?.text!!.isNotEmpty()) {
          if (publicLinkDownloadSetTimesText?.text.toString() != DecimalFormatSymbols.getInstance().infinity) {
            publicLinkDownloadSetTimesText?.text.toString().toIntOrNull()
          } else {
            null // if doc has no download limit null is sent instead of infinity
          }
        } else {
          null
        }

        accessControlDomain.maxDownloads = maxDownloads
        accessControlDomain.password = if (publicLinkPassEditText?.text != null && publicLinkPassEditText?.text!!.isNotEmpty())
          publicLinkPassEditText?.text.toString() else null
        var expDate: String? = null
        if (expiryDate != null) {
          // The expiry is written in UTC to the minute with a literal Z; for example, a local
          // 14:30 in a zone two hours ahead of UTC is written as 12:30.
          val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
          formatter.timeZone = TimeZone.getTimeZone("UTC")
          expDate = formatter.format(expiryDate?.time)
        }
        accessControlDomain.expiryDate = expDate
        requestDomain.accessControl = accessControlDomain
        // Create or update is chosen by comparing the button label with the create string set in
        // setForCreateOrUpdate; in update mode a null or empty linkId sends nothing.
        if (publicLinkAction?.text == context.getText(R.string.public_link_create_text)) {
          createPublicLinkPresenter.createPublicLink(requestDomain)
        } else {
          if (linkId != null && linkId!!.isNotEmpty()) {
            updatePublicLinkPresenter.updatePublicLink(linkId!!, requestDomain)
          }
        }
      }
    }
  }

  /**
   * Shows a date picker for the link expiry date
   */
  private fun showFromDateDialog() {
    // The picker opens on today and blocks past dates. The chosen day replaces only the year,
    // month and day of expiryDate and keeps its time of day, and nothing changes if expiryDate is
    // null.
    val calendar = Calendar.getInstance()

    val datePickerListener = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
      expiryDate?.set(Calendar.YEAR, selectedYear)
      expiryDate?.set(Calendar.MONTH, selectedMonth)
      expiryDate?.set(Calendar.DAY_OF_MONTH, selectedDay)

      publicLinkValDate?.text = expiryDate?.time?.getDateString()
    }

    dateDialog = DatePickerDialog(context, R.style.DateTimeDialogTheme, datePickerListener,
      calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    dateDialog?.let {
      it.datePicker.init(calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null)
      it.datePicker.minDate = Date().time
      it.show()
    }
  }

  override fun showLoading() {
  }

  override fun hideLoading() {
  }

  /**
   * Answer to the getPublicLink call made in setForCreateOrUpdate.
   */
  override fun presentPublicLink(linkViewModel: PublicLinkModel) {
    setFieldsFrom(linkViewModel)
  }

  override fun presentUpdatedPublicLink(linkViewModel: PublicLinkModel) {
    // The model must carry a linkId, since !! throws otherwise; the id goes to the shared subject
    // for whoever listens outside the view.
    createUpdateSubject.onNext(linkViewModel.linkId!!)
  }

  override fun presentCreatedPublicLink(linkViewModel: PublicLinkModel) {
    createUpdateSubject.onNext(linkViewModel.linkId!!)
  }

  override fun showError(errorMessage: String) {
    // Errors are not shown here; they go to the shared errorSubject, and the subscriber decides
    // how to display them.
    errorSubject.onNext(errorMessage)
  }

  /**
   * Sets fields with the data from public link model.
   */
  private fun setFieldsFrom(model: PublicLinkModel) {
    // Check if download is enabled
    val isDownloadEnabled = !model.viewOnly
    // When the state changes, setting the switch fires its listener, which updates isViewOnly and
    // the download fields before the explicit calls below.
    publicLinkDownloadSwitch?.isChecked = isDownloadEnabled
    if (isDownloadEnabled) {
      if (documentId != null) {
        showDownload()
        // A maxDownloads of 0 appears as the infinity symbol, which the action click turns back
        // into null; negative values set no text.
        if (model.maxDownloads == 0) {
          publicLinkDownloadSetTimesText?.setText(DecimalFormatSymbols.getInstance().infinity)
        } else if (model.maxDownloads > 0) {
          publicLinkDownloadSetTimesText?.setText(model.maxDownloads.toString())
        }
      } else {
        hideDownload()
      }
    } else {
      hideDownload()
    }
    // Check if link validity is enabled
    if (model.expiryDate == null) {
      publicLinkValiditySwitch?.isChecked = false
      hideValidity()
    } else {
      publicLinkValiditySwitch?.isChecked = true
      showValidity()
      publicLinkValDate?.text = model.expiryDate?.getDateString()
      // Also copied into expiryDate so that an update saved without touching the date resends the
      // same expiry.
      expiryDate = model.expiryDate!!.toCalendar()
    }

    // Check if public link is password protected
    if (model.password != null && model.password!! != "") {
      // A loaded password starts masked, with the masked-eye icon to match.
      publicLinkPassSwitch?.isChecked = true
      publicLinkPassEditText?.let { makeVisible(it) }
      publicLinkPassEditText?.let { ViewUtils.setPasswordVisibility(it, false) }
      showPasswordButton?.let { makeVisible(it) }
      showPasswordButton?.let {
        it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eye_masked_vectore_drawable))
      }
      publicLinkPassEditText?.setText(model.password!!)
    } else {
      publicLinkPassSwitch?.isChecked = false
      publicLinkPassEditText?.let { makeGone(it) }
      showPasswordButton?.let { makeGone(it) }
    }

    // Download counters appear only for documents; for example, maxDownloads 10 and numDownloads 3
    // fill the with-limit string with 3 and 10, while 0 uses the string that only shows the count.
    if (documentId != null) {
      publicLinkDownloadTimesText?.let { makeVisible(it) }
      if (model.maxDownloads > 0) {
        publicLinkDownloadTimesText?.text = String.format(
          resources.getString(R.string.public_link_downloaded_times_with_limit), model.numDownloads, model.maxDownloads)
      } else if (model.maxDownloads == 0) {
        publicLinkDownloadTimesText?.text = String.format(resources.getString(R.string.public_link_downloaded_times), model.numDownloads)
      }
    } else {
      publicLinkDownloadTimesText?.let { makeGone(it) }
    }
  }

  /**
   * Converts a [java.util.Date] into a [Calendar].
   *
   * @return a calendar set to the base date
   */
  private fun Date.toCalendar() = Calendar.getInstance().also { it.time = this }

  /**
   * With no linkId it prepares an empty create form; otherwise it starts loading the link and
   * labels the button for update before the answer arrives. Either way, the password starts masked
   * and requestDomain receives the current three ids, replacing those of any earlier target.
   */
  private fun setForCreateOrUpdate(linkId: String?) {
    if (linkId == null) {
      hideValidity()
      hideDownload()
      publicLinkPassEditText?.let { makeGone(it) }
      showPasswordButton?.let { makeGone(it) }
      publicLinkDownloadTimesText?.let { makeGone(it) }
      publicLinkAction?.text = context.getText(R.string.public_link_create_text)
    } else {
      getPublicLinkPresenter.getPublicLink(linkId)
      publicLinkAction?.text = context.getText(R.string.public_link_update_text)
    }
    isPasswordVisible = false
    togglePasswordVisibility(isPasswordVisible)
    requestDomain.collection = collectionId
    requestDomain.documentId = documentId
    requestDomain.folder = folderId
  }

  private fun showValidity() {
    publicLinkLimitValExpiryText?.let { makeVisible(it) }
    publicLinkValDate?.let { makeVisible(it) }
  }

  private fun showDownload() {
    publicLinkDownloadSetTimes?.let { makeVisible(it) }
    publicLinkDownloadSetTimesText?.let { makeVisible(it) }
  }

  /**
   * Clearing the text as well as hiding it means a hidden field never gives a maxDownloads to the
   * action click.
   */
  private fun hideDownload() {
    publicLinkDownloadSetTimes?.let { makeGone(it) }
    publicLinkDownloadSetTimesText?.let { makeGone(it) }
    publicLinkDownloadSetTimesText?.text?.clear()
  }

  private fun hideValidity() {
    publicLinkLimitValExpiryText?.let { makeGone(it) }
    publicLinkValDate?.let { makeGone(it) }
  }

  /**
   * Unchecks all three switches, which fires their listeners where the state changes, and hides
   * every dependent field, whatever the previous target showed.
   */
  private fun resetViews() {
    publicLinkDownloadSwitch?.let { it.isChecked = false }
    publicLinkValiditySwitch?.let { it.isChecked = false }
    publicLinkPassSwitch?.let { it.isChecked = false }
    publicLinkPassEditText?.let { makeGone(it) }
    showPasswordButton?.let { makeGone(it) }
    publicLinkDownloadTimesText?.let { makeGone(it) }

    hideValidity()
    hideDownload()
  }

  /**
   * Passes the flag to ViewUtils.setPasswordVisibility and picks the open-eye icon for true and
   * the masked icon for false, so the field and the icon stay in step.
   */
  private fun togglePasswordVisibility(showChecked: Boolean) {
    publicLinkPassEditText?.let { ViewUtils.setPasswordVisibility(it, showChecked) }
    showPasswordButton?.let { setCheckedState(it, showChecked) }
  }

  private fun setCheckedState(view: AppCompatImageView, isChecked: Boolean) {
    view.setImageDrawable(ContextCompat.getDrawable(view.context,
      if (isChecked) R.drawable.eye_visible_vectore_drawable
      else R.drawable.eye_masked_vectore_drawable))
  }

  /**
   * Static, so every instance emits into the same two subjects; a PublishSubject keeps no history,
   * so subscribers receive only the events sent after they subscribe.
   */
  companion object {
    /**
     * Subject emitting the link id after a successful creation or update
     */
    val createUpdateSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Subject allowing to listen to error event and show it on the view
     */
    val errorSubject: PublishSubject<String> = PublishSubject.create()
  }
}
