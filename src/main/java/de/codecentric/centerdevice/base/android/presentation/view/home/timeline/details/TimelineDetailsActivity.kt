/*
 * Shows the full details of one timeline event, passed in as a parcelled TimelineModel, on a
 * screen with a header, a "by" line and up to four label/value rows. onCreate reads the model and
 * hands it to getContent, which maps the event type string to a TimelineDetailsData. That data
 * holds the row texts, up to three CollectionOrFolderModel targets and a ClickConfig saying how
 * each of the first three rows reacts to taps. showText writes the rows into the view binding and
 * attaches listeners that route through handleTimelineDetailsClicked to either the document
 * details screen or the collection/folder timeline screen. getCallingIntent in the companion
 * builds the launching Intent, using the same extra key that onCreate reads.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.widget.TextView
import android.widget.Toast

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityTimelineDetailsBinding
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.model.getCollectionId
import de.codecentric.centerdevice.base.android.presentation.model.getComment
import de.codecentric.centerdevice.base.android.presentation.model.getDocumentId
import de.codecentric.centerdevice.base.android.presentation.model.getDocumentName
import de.codecentric.centerdevice.base.android.presentation.model.getFileSize
import de.codecentric.centerdevice.base.android.presentation.model.getFilename
import de.codecentric.centerdevice.base.android.presentation.model.getFolderId
import de.codecentric.centerdevice.base.android.presentation.model.getFolderName
import de.codecentric.centerdevice.base.android.presentation.model.getFolderOrCollectionName
import de.codecentric.centerdevice.base.android.presentation.model.getRevertedVersion
import de.codecentric.centerdevice.base.android.presentation.model.getTag
import de.codecentric.centerdevice.base.android.presentation.model.getVersion
import de.codecentric.centerdevice.base.android.presentation.model.isDownloadsSet
import de.codecentric.centerdevice.base.android.presentation.model.isExpiryDateSet
import de.codecentric.centerdevice.base.android.presentation.model.isMaxDownloadsSet
import de.codecentric.centerdevice.base.android.presentation.model.isPasswordEnabled
import de.codecentric.centerdevice.base.android.presentation.model.parentFolderId
import de.codecentric.centerdevice.base.android.presentation.model.parentFolderName
import de.codecentric.centerdevice.base.android.presentation.model.previousCollectionId
import de.codecentric.centerdevice.base.android.presentation.model.previousFilename
import de.codecentric.centerdevice.base.android.presentation.model.previousFolderId
import de.codecentric.centerdevice.base.android.presentation.model.previousFolderName
import de.codecentric.centerdevice.base.android.presentation.model.previousName
import de.codecentric.centerdevice.base.android.presentation.model.previousParentFolderName
import de.codecentric.centerdevice.base.android.presentation.model.previousText
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.formatDateFromDateString
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeUnderline
import de.codecentric.centerdevice.base.android.presentation.util.toSpannable
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.TimelineTextProvider

/**
 * Screen that renders a single timeline entry; it holds no state beyond the received model and the
 * binding, and onConnectionChange does nothing, so it does not react to connectivity changes.
 */
class TimelineDetailsActivity : BaseActivity() {

    /**
     * Kept as a field, not just a local in onCreate, because click handling reads it later to get
     * the document id; it stays null only when the intent carried no model, and in that case the
     * activity finishes at once.
     */
    private var timelineModel: TimelineModel? = null
    /**
     * Set in onCreate before setupToolbar and showText run, since both read views from it; reading
     * it earlier would throw the lateinit error.
     */
    private lateinit var timelineDetailsBinding: ActivityTimelineDetailsBinding

    /**
     * The order matters: the layout is inflated and set, the toolbar is wired to views from that
     * layout, and only then are the rows filled from the intent extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timelineDetailsBinding = ActivityTimelineDetailsBinding.inflate(layoutInflater)
        setContentView(timelineDetailsBinding.root)
        setupToolbar()

        // Reads the extra under INTENT_TIMELINE_MODEL, the key getCallingIntent writes, so
        // TimelineModel has to be Parcelable; a launch without this extra yields null here.
        timelineModel = intent.getParcelableExtra(INTENT_TIMELINE_MODEL)
        timelineModel?.let {
            showText(getContent(it))
        } ?: run {
            // Without a model there is nothing to show, so the user gets a short toast and the
            // activity closes instead of showing empty rows.
            Toast.makeText(this, "Error happened while loading timeline details", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Both the system back action and the toolbar up arrow end here, so both close the screen with
     * the same back animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Called after finish so the exit uses the custom back-in and back-out animations instead
        // of the default transition.
        overridePendingTransition(R.anim.activity_back_in_animation, R.anim.activity_back_out_animation)
    }

    /**
     * Fills the header, the "by" line and four rows from data, then sets tap handling for rows one
     * to three from data.clickConfig. The fourth row never gets a listener. When
     * timelineDetailsModel is null the text views keep their layout defaults, but the listener
     * setup below still runs.
     */
    private fun showText(data: TimelineDetailsData) {
        val timelineDetailsModel = data.timelineDetailsModel
        timelineDetailsModel?.let {
            timelineDetailsBinding.timelineDetailsHeader.text = it.label
            // Inserts the creator's name into the timeline_details_by format string, so the
            // resource needs one string placeholder.
            timelineDetailsBinding.timelineCreatedBy.text = String.format(getString(R.string.timeline_details_by), it.createdBy)

            // Each fillTextViews call pairs a label string with its value span; a null or blank
            // label hides that whole row, so branches in getContent hide a row by passing an empty
            // or absent label.
            fillTextViews(
                it.details1Value,
                it.details1,
                timelineDetailsBinding.timelineDetails1Label,
                timelineDetailsBinding.timelineDetails1Value
            )
            fillTextViews(
                it.details2Value,
                it.details2,
                timelineDetailsBinding.timelineDetails2Label,
                timelineDetailsBinding.timelineDetails2Value
            )
            fillTextViews(
                it.details3Value,
                it.details3,
                timelineDetailsBinding.timelineDetails3Label,
                timelineDetailsBinding.timelineDetails3Value
            )
            fillTextViews(
                it.details4Value,
                it.details4,
                timelineDetailsBinding.timelineDetails4Label,
                timelineDetailsBinding.timelineDetails4Value
            )
        }

        // Row n's listener uses collectionOrViewModel n from data, so row 1 goes with model 1, row
        // 2 with model 2 and row 3 with model 3.
        val clickConfig = data.clickConfig
        // A row is tappable only when its type is something other than None. The lambda captures
        // data and clickConfig, so a tap uses the values from this call, not newer ones.
        if (clickConfig.details1ClickableType !is None) {
            timelineDetailsBinding.timelineDetails1Value.setOnClickListener {
                handleTimelineDetailsClicked(data.collectionOrViewModel1, clickConfig.details1ClickableType)
            }
        } else {
            // Clearing the listener removes any earlier handler, so a row marked None does nothing
            // when tapped.
            timelineDetailsBinding.timelineDetails1Value.setOnClickListener(null)
        }

        if (clickConfig.details2ClickableType !is None) {
            timelineDetailsBinding.timelineDetails2Value.setOnClickListener {
                handleTimelineDetailsClicked(data.collectionOrViewModel2, clickConfig.details2ClickableType)
            }
        } else {
            timelineDetailsBinding.timelineDetails2Value.setOnClickListener(null)
        }

        if (clickConfig.details3ClickableType !is None) {
            timelineDetailsBinding.timelineDetails3Value.setOnClickListener {
                handleTimelineDetailsClicked(data.collectionOrViewModel3, clickConfig.details3ClickableType)
            }
        } else {
            timelineDetailsBinding.timelineDetails3Value.setOnClickListener(null)
        }
    }

    /**
     * Shows or hides one label/value row. A row is hidden only when the label text is null or
     * blank; a present label with a null valueSpan still shows, with an empty value. Nothing here
     * reverses makeGone, so a hidden row stays hidden for as long as this view exists.
     */
    private fun fillTextViews(valueSpan: SpannableString?, text: String?, labelView: TextView, valueView: TextView) {
        if (text.isNullOrBlank()) {
            labelView.makeGone()
            valueView.makeGone()
        } else {
            labelView.text = text
            valueView.text = valueSpan
        }
    }

    /**
     * Picks the target screen from the click type alone: DocumentClicked opens the document
     * details, and every other non-None type opens the collection or folder timeline with the
     * given model, which may be null if the branch in getContent built no model for that row.
     */
    private fun handleTimelineDetailsClicked(model: CollectionOrFolderModel?, type: ClickHandlerType) {
        if (type is DocumentClicked) {
            // The document id comes from the activity's stored timelineModel, not from the row's
            // model, so every document row opens the same document; if the model or id is missing,
            // the literal "-1" is passed on.
            intentController.navigateToDetailsActivity(this, timelineModel?.getDocumentId() ?: "-1")
        } else {
            intentController.navigateToTimelineViewCollectionOrFolderActivity(this, model)
        }
    }

    /**
     * Makes the binding's toolbar the support action bar with an up arrow and the timeline title;
     * this has to run after the binding is inflated in onCreate.
     */
    private fun setupToolbar() {
        setSupportActionBar(timelineDetailsBinding.timelineDetailsToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(de.centerdevice.android.R.string.home_title_timeline)
        }
        // The navigation arrow calls onBackPressed rather than just finish, so it gets the same
        // exit animation as the system back action.
        timelineDetailsBinding.timelineDetailsToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Maps the event's type string to row texts, targets and click behaviour. Each branch builds a
     * TimelineDetailsModel whose arguments after the header and user name come in label/value
     * pairs, and a TimelineDetailsData with the matching CollectionOrFolderModel slots and
     * ClickConfig. In these branches, underlined values (makeUnderline) go with rows that get a
     * click type, and plain values (toSpannable) go with rows that stay inert. Missing detail
     * entries fall back to resource strings such as timeline_unknown_text or common_unknown_error,
     * so the screen shows something for partial events.
     */
    private fun getContent(model: TimelineModel): TimelineDetailsData {
        // The match is on exact, case-sensitive strings; any type not listed falls to the final
        // else branch and is shown as a document entry.
        return when (model.type) {
            "collection-created" -> {
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.getFolderOrCollectionName().makeUnderline()
                )
                // The tap target uses the collection id and the raw collectionName, falling back
                // to the common_unknown_error string when the name is null, while the row text
                // comes from getFolderOrCollectionName.
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-renamed" -> {
                // The second row is the collection's name before the rename, taken from
                // previousName, and it is not clickable because only row one has a click type.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.getFolderOrCollectionName().makeUnderline(),
                    getString(R.string.timeline_details_previous_name),
                    model.previousName().toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-archived", "collection-made-public", "collection-made-non-public" -> {
                // Here the row text is collectionName itself, so a null name gives a null span and
                // an empty value next to the collection label, while the tap target still falls
                // back to the error string.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-expiry-changed" -> {
                // Picks the message from fullDetails["expiry"]: a missing entry counts as
                // "period", "period" and "date" each format their own template, and any other
                // value shows timeline_none_text.
                val expiryChangedMessage = when (model.fullDetails["expiry"] ?: "period") {
                    "period" -> {
                        val amount = model.fullDetails["amount"] ?: getString(R.string.timeline_unknown_text)
                        val unit = model.fullDetails["unit"] ?: getString(R.string.timeline_unknown_text)
                        val action = model.fullDetails["action"] ?: getString(R.string.timeline_unknown_text)

                        // The period template gets three strings in this order: amount, unit, then
                        // the action turned into user-facing text by TimelineTextProvider; each
                        // missing entry becomes timeline_unknown_text, and that string is what is
                        // passed to the action converter.
                        String.format(
                            getString(R.string.timeline_archive_changed_expiry_period),
                            amount,
                            unit,
                            TimelineTextProvider.getUserFriendlyTextFromAction(this, action)
                        )
                    }

                    "date" -> {
                        val date = model.fullDetails["date"] ?: getString(R.string.timeline_unknown_text)
                        val action = model.fullDetails["action"] ?: getString(R.string.timeline_unknown_text)

                        // The stored date is reparsed from the ISO-like "yyyy-MM-dd'T'HH:mm:ss"
                        // form into day.month.year, so a timestamp with that layout comes out as
                        // two-digit day, two-digit month and four-digit year with dots.
                        String.format(
                            getString(R.string.timeline_archive_changed_expiry_date),
                            date.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                            TimelineTextProvider.getUserFriendlyTextFromAction(this, action)
                        )
                    }

                    else -> getString(R.string.timeline_none_text)
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline(),
                    expiryChangedMessage
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-shared" -> {
                // Declared without values and assigned in every branch of the when below, which
                // Kotlin checks, so both are always set before use.
                val details2ValueString: String
                val sharedLabel: String
                when {
                    // Only the presence of the key is checked, not its value, and "group" is
                    // tested first, so an event with both "group" and "user" is shown as shared
                    // with a group; the name itself comes from sharedWithGroup and falls back to
                    // the error string when that is null.
                    model.fullDetails.containsKey("group") -> {
                        details2ValueString = model.sharedWithGroup ?: getString(R.string.common_unknown_error)
                        sharedLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with_group)
                    }

                    model.fullDetails.containsKey("user") -> {
                        details2ValueString = model.sharedWithUser ?: getString(R.string.common_unknown_error)
                        sharedLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with)
                    }

                    else -> {
                        // When neither key is present, the row uses the plain "shared with" label
                        // and timeline_unknown_text as its value.
                        details2ValueString = getString(R.string.timeline_unknown_text)
                        sharedLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with)
                    }
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline(),
                    sharedLabel,
                    details2ValueString.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-unshared" -> {
                // Same structure as the shared branch, but with the "unshared" labels; the group
                // key again takes priority over the user key.
                val details2ValueString: String
                val timelineDetailsUnsharedWithLabel: String
                when {
                    model.fullDetails.containsKey("group") -> {
                        details2ValueString = model.sharedWithGroup ?: getString(R.string.common_unknown_error)
                        timelineDetailsUnsharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with_group)
                    }

                    model.fullDetails.containsKey("user") -> {
                        details2ValueString = model.sharedWithUser ?: getString(R.string.common_unknown_error)
                        timelineDetailsUnsharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with)
                    }

                    else -> {
                        details2ValueString = getString(R.string.timeline_unknown_text)
                        timelineDetailsUnsharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with)
                    }
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline(),
                    timelineDetailsUnsharedWithLabel,
                    details2ValueString.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-link-created", "collection-link-deleted" -> {
                // This branch writes its own header from the type instead of using model.label,
                // and the collection name shown comes from detailsLine1.
                val header = if (model.type == "collection-link-created") {
                    getString(de.centerdevice.android.R.string.timeline_collection_external_link_created)
                } else {
                    getString(de.centerdevice.android.R.string.timeline_collection_external_link_deleted)
                }
                val details = TimelineDetailsModel(
                    header,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.detailsLine1.makeUnderline()
                )
                // Unlike most collection branches, the target's name here comes from
                // getFolderOrCollectionName instead of collectionName with the error fallback.
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.getFolderOrCollectionName())
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-link-edited" -> {
                // TimelineTextProvider turns the edited public link settings into one text, which
                // becomes the second row's value under the "link edited" label.
                val publicLinkDetails = TimelineTextProvider.getPublicLinkDetails(model, this)
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.detailsLine1.makeUnderline(),
                    getString(R.string.timeline_collection_external_link_edited),
                    publicLinkDetails.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.getFolderOrCollectionName())
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "collection-deleted" -> {
                // A deleted collection gets a plain value and no CollectionOrFolderModel, and its
                // single row is set to None, so nothing on this screen is tappable.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.getFolderOrCollectionName().toSpannable()
                )
                // ClickConfig(None) marks only row one; the other rows keep ClickConfig's defaults
                // for this branch.
                TimelineDetailsData(details, clickConfig = ClickConfig(None))
            }

            "collection-ownership-changed" -> {
                // Four rows: collection, previous owner and current owner, with the owner names
                // passed through safe calls, so a null name leaves that value empty while its
                // label stays visible.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline(),
                    getString(R.string.timeline_details_previous_owner),
                    model.previousOwnerName?.toSpannable(),
                    getString(R.string.timeline_details_current_owner),
                    model.currentOwnerName?.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "document-added-to-collection", "document-removed-from-collection" -> {
                // Row one is the document and row two is the collection, so the click config below
                // is DocumentClicked then CollectionOrFolderClicked.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_collection),
                    model.collectionName?.makeUnderline()
                )
                // The collection model goes into the second slot by name, because it belongs to
                // row two; slot one stays empty and the document row uses the activity's model
                // instead.
                val collectionOrViewModel2 = createCollectionOrFolderModel(model.getCollectionId(), model.collectionName ?: getString(R.string.common_unknown_error))
                TimelineDetailsData(
                    details,
                    collectionOrViewModel2 = collectionOrViewModel2,
                    clickConfig = ClickConfig(DocumentClicked, CollectionOrFolderClicked)
                )
            }

            "document-uploaded" -> {
                // The raw file size from getFileSize is converted to Long and turned into a
                // readable size text by StringUtils for the second row.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.detailsLine1.makeUnderline(),
                    getString(R.string.timeline_details_file_size),
                    StringUtils.getReadableSizeFromFile(model.getFileSize().toLong()).toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-new-version-uploaded" -> {
                // For example, filename "report.pdf" with previousFilename "report.pdf" makes name
                // empty, so the third label is empty and fillTextViews hides that row; with a
                // previous name of "draft.pdf" the row shows the previous name label with
                // "draft.pdf".
                val filename = model.getFilename()
                val previousFilename = model.previousFilename()
                // Only show the previous name when the upload changed it
                val name = if (previousFilename == filename) "" else previousFilename
                // The label follows the chosen name, because an empty value alone would not hide
                // the row; only a blank label does.
                val previousNameLabel = if (name.isNotEmpty()) {
                    getString(R.string.timeline_details_previous_name)
                } else {
                    ""
                }
                // Four rows: filename, readable size, the optional previous name and the version
                // number.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_file_size),
                    StringUtils.getReadableSizeFromFile(model.getFileSize().toLong()).toSpannable(),
                    previousNameLabel,
                    name.toSpannable(),
                    getString(R.string.timeline_details_version),
                    model.getVersion().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-renamed" -> {
                // The previous filename is shown as given, even when it matches the current one,
                // unlike the new-version branch above.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_version),
                    model.getVersion().toSpannable(),
                    getString(R.string.timeline_details_previous_name),
                    model.previousFilename().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "user-responded-to-workflow", "workflow-created" -> {
                // Workflow events identify the document by getDocumentName rather than getFilename
                // and also show its version.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getDocumentName().makeUnderline(),
                    getString(R.string.timeline_details_version),
                    model.getVersion().toSpannable()
                )
                // The second row is set to None explicitly, so the version value is never
                // tappable.
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked, None))
            }

            "workflow-deleted" -> {
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getDocumentName().makeUnderline()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked, None))
            }

            "workflow-completed" -> {
                // Only a result that matches WorkflowResult.CONFIRMED's result() reads as
                // approved; any other value, including a missing "result" entry, shows the
                // rejected text.
                val result = if (model.fullDetails["result"] == WorkflowResult.CONFIRMED.result()) {
                    getString(de.centerdevice.android.R.string.timeline_workflow_approval_result_approved)
                } else {
                    getString(de.centerdevice.android.R.string.timeline_workflow_approval_result_rejected)
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getDocumentName().makeUnderline(),
                    result
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked, None))
            }

            "document-ownership-changed" -> {
                // Same layout as the collection ownership branch, but row one is the document and
                // the last label uses the "new owner" text.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_previous_owner),
                    model.previousOwnerName?.toSpannable(),
                    getString(R.string.timeline_details_new_owner),
                    model.currentOwnerName?.toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked, None))
            }

            "document-restored-from-trash" -> {
                // Only the filename is shown; the document is tappable because restoring it from
                // the trash leaves it in place.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked, None))
            }

            "document-lock-added",
            "document-lock-removed",
            "document-link-created",
            "document-link-deleted" -> {
                // These four event types share one plain layout: a single tappable filename row.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "folder-created" -> {
                // Folder branches pass true for isFolder, so the target screen treats the id as a
                // folder id.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_folder),
                    model.getFolderName().makeUnderline()
                )
                // The folder name is used for both the row text and the target model, and the id
                // comes from getFolderId.
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "folder-renamed" -> {
                // The current name shown comes from detailsLine1, and the second row gives the
                // name before the rename, from previousFolderName.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_unshared_with),
                    model.detailsLine1.makeUnderline(),
                    getString(R.string.timeline_details_previous_name),
                    model.previousFolderName().toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "folder-deleted" -> {
                // Like the collection deletion, the value is plain text and no model is attached.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_unshared_with),
                    model.detailsLine1.toSpannable()
                )
                // Only details2ClickableType is named here; row one's click type is left to
                // ClickConfig's default.
                TimelineDetailsData(details, clickConfig = ClickConfig(details2ClickableType = None))
            }

            "folder-shared", "folder-unshared" -> {
                // Checks for the "group" key before "user"; the chosen name can still be null when
                // the matching property is null, which leaves the value empty under the label.
                val sharedWith = when {
                    model.fullDetails.containsKey("group") -> model.sharedWithGroup
                    model.fullDetails.containsKey("user") -> model.sharedWithUser
                    else -> getString(R.string.timeline_unknown_text)
                }
                val header: String
                val sharedWithLabel: String
                // A single branch covers both types, so the header and the "with" label are picked
                // from the exact type string.
                if (model.type == "folder-shared") {
                    header = getString(R.string.timeline_folder_shared)
                    sharedWithLabel = getString(R.string.timeline_details_shared_with)
                } else {
                    header = getString(R.string.timeline_folder_unshared)
                    sharedWithLabel = getString(R.string.timeline_details_unshared_with)
                }
                // The header here is the string chosen above, not model.label.
                val details = TimelineDetailsModel(
                    header,
                    model.userName,
                    getString(R.string.timeline_details_folder),
                    model.getFolderName().makeUnderline(),
                    sharedWithLabel,
                    sharedWith?.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "folder-link-created", "folder-link-deleted" -> {
                // Like the collection link branch, the header is chosen from the type and the
                // folder name shown comes from detailsLine1.
                val header = if (model.type == "folder-link-created") {
                    getString(R.string.timeline_folder_external_link_created)
                } else {
                    getString(R.string.timeline_folder_external_link_deleted)
                }
                val details = TimelineDetailsModel(
                    header,
                    model.userName,
                    getString(R.string.timeline_details_folder),
                    model.detailsLine1.makeUnderline()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "folder-link-edited" -> {
                // Same as the collection link edit, but the link details go under the folder
                // destination label.
                val publicLinkDetails = TimelineTextProvider.getPublicLinkDetails(model, this)
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(de.centerdevice.android.R.string.timeline_details_folder),
                    model.detailsLine1.makeUnderline(),
                    getString(de.centerdevice.android.R.string.timeline_details_folder_destination),
                    publicLinkDetails.toSpannable()
                )
                val collectionOrViewModel1 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(details, collectionOrViewModel1, clickConfig = ClickConfig(CollectionOrFolderClicked))
            }

            "folder-moved" -> {
                // Missing parent names fall back to timeline_unknown_text, while missing parent
                // ids fall back to timeline_none_text; the ids are then compared with the literal
                // "none", so the collection branches below run only when that value is exactly
                // "none".
                val parentName = model.fullDetails["parent-name"] ?: getString(R.string.timeline_unknown_text)
                val previousParentName = model.fullDetails["previous-parent-name"] ?: getString(R.string.timeline_unknown_text)
                val parent = model.fullDetails["parent"] ?: getString(R.string.timeline_none_text)
                val previousParent = model.fullDetails["previous-parent"] ?: getString(R.string.timeline_none_text)
                val collectionName = model.collectionName
                // Defaults for the source and destination names; the branches below replace one of
                // them depending on where the folder came from and where it went.
                var sourceName: String? = model.previousCollectionName
                var destinationName: String? = parentName

                // A parent of "none" means the folder sits directly in a collection
                val sourceModel = if (previousParent == "none") {
                    // When the folder came straight from a collection, the source row names and
                    // opens the previous collection, falling back to the error string for a null
                    // name.
                    createCollectionOrFolderModel(
                        model.previousCollectionId(),
                        model.previousCollectionName ?: getString(R.string.common_unknown_error)
                    )
                } else {
                    // When the folder came from another folder, the source row shows the
                    // "previous-parent-name" entry, while the tap target uses previousFolderId and
                    // previousParentFolderName.
                    sourceName = previousParentName
                    createCollectionOrFolderModel(model.previousFolderId(), model.previousParentFolderName(), true)
                }
                // Mirrors the source side: a "none" parent means the folder now sits directly in
                // the collection, so the row shows collectionName and opens that collection.
                val destinationModel = if (parent == "none") {
                    // Replaces the default parent-name value with the collection's name; this can
                    // be null, which leaves the destination value empty.
                    destinationName = collectionName
                    createCollectionOrFolderModel(
                        model.getCollectionId(),
                        model.collectionName ?: getString(R.string.common_unknown_error)
                    )
                } else {
                    createCollectionOrFolderModel(model.parentFolderId(), model.parentFolderName(), true)
                }

                // Rows are the moved folder, then source, then destination; the underlined names
                // line up with the three clickable rows set below.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_unshared_with),
                    model.detailsLine1.makeUnderline(),
                    getString(R.string.timeline_details_folder_source),
                    sourceName?.makeUnderline(),
                    getString(R.string.timeline_details_folder_destination),
                    destinationName?.makeUnderline()
                )
                // Row one opens the moved folder itself, by its current id and name.
                val folderModel = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                // Positional arguments fill slots one to three in row order, folder, source then
                // destination, so all three rows open a collection or folder screen.
                TimelineDetailsData(
                    details,
                    folderModel,
                    sourceModel,
                    destinationModel,
                    ClickConfig(CollectionOrFolderClicked, CollectionOrFolderClicked, CollectionOrFolderClicked)
                )
            }

            "document-deleted", "document-version-deleted" -> {
                // The document no longer exists, so the filename is plain and the row gets None.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(None))
            }

            "document-comment-added" -> {
                // The comment text goes in the second row as plain text; only the filename opens
                // the document.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_comment),
                    model.getComment().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-comment-deleted" -> {
                // Same layout as an added comment, but under the deleted-comment label.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_comment_deleted),
                    model.getComment().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-comment-edited" -> {
                // An edit shows the new text in row two and the text before the edit, from
                // previousText, in row three.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_comment),
                    model.getComment().toSpannable(),
                    getString(R.string.timeline_details_previous_comment),
                    model.previousText().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-shared" -> {
                // Same priority as the collection branch: "group" before "user", and the unknown
                // text when neither key is present; written as if/else, but the result is the
                // same.
                val details2ValueString: String
                val timelineDetailsSharedWithLabel: String
                if (model.fullDetails.containsKey("group")) {
                    details2ValueString = model.sharedWithGroup ?: getString(R.string.common_unknown_error)
                    timelineDetailsSharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with_group)
                } else if (model.fullDetails.containsKey("user")) {
                    details2ValueString = model.sharedWithUser ?: getString(R.string.common_unknown_error)
                    timelineDetailsSharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with)
                } else {
                    details2ValueString = getString(R.string.timeline_unknown_text)
                    timelineDetailsSharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_shared_with)
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    timelineDetailsSharedWithLabel,
                    details2ValueString.toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-unshared" -> {
                // Mirrors the document share branch, but with the "unshared" labels.
                val details2ValueString: String
                val sharedWithLabel: String
                when {
                    model.fullDetails.containsKey("group") -> {
                        details2ValueString = model.sharedWithGroup ?: getString(R.string.common_unknown_error)
                        sharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with_group)
                    }

                    model.fullDetails.containsKey("user") -> {
                        details2ValueString = model.sharedWithUser ?: getString(R.string.common_unknown_error)
                        sharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with)
                    }

                    else -> {
                        details2ValueString = getString(R.string.timeline_unknown_text)
                        sharedWithLabel = getString(de.centerdevice.android.R.string.timeline_details_unshared_with)
                    }
                }
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    sharedWithLabel,
                    details2ValueString.toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-added-to-folder" -> {
                // Row one is the document by getDocumentName and row two is the target folder,
                // which opens as a folder because of isFolder = true.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getDocumentName().makeUnderline(),
                    getString(R.string.timeline_details_folder_name),
                    model.getFolderName().makeUnderline()
                )
                // Placed in slot two by name to match the second row's CollectionOrFolderClicked.
                val collectionOrViewModel2 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(
                    details,
                    collectionOrViewModel2 = collectionOrViewModel2,
                    clickConfig = ClickConfig(DocumentClicked, CollectionOrFolderClicked)
                )
            }

            "document-removed-from-folder" -> {
                // Same as adding to a folder, except the filename comes from getFilename and the
                // folder label is the shorter timeline_details_folder text.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(R.string.timeline_details_folder),
                    model.getFolderName().makeUnderline()
                )
                val collectionOrViewModel2 = createCollectionOrFolderModel(model.getFolderId(), model.getFolderName(), true)
                TimelineDetailsData(
                    details,
                    collectionOrViewModel2 = collectionOrViewModel2,
                    clickConfig = ClickConfig(DocumentClicked, CollectionOrFolderClicked)
                )
            }

            "document-link-edited" -> {
                // Only the first check that holds sets the text, so an event that matches several
                // of them, for example both max downloads and expiry, shows only the max downloads
                // change.
                val name: String
                when {
                    // After isMaxDownloadsSet reports a change, a missing or null "max-downloads"
                    // entry reads as removed, and any value is inserted into the "set to" template
                    // as stored.
                    model.isMaxDownloadsSet() -> {
                        name = if (model.fullDetails["max-downloads"] == null) {
                            getString(R.string.timeline_max_downloads_removed)
                        } else {
                            String.format(getString(R.string.timeline_maxdownloads_set_to),
                                model.fullDetails["max-downloads"])
                        }
                    }

                    // The expiry date goes through the same reformat as the collection expiry; a
                    // null entry shows the removed text.
                    model.isExpiryDateSet() -> name = if (model.fullDetails["expiry-date"] == null) {
                        getString(R.string.timeline_expiry_date_removed)
                    } else {
                        String.format(
                            getString(R.string.timeline_expiry_date_set_to),
                            model.fullDetails["expiry-date"]?.formatDateFromDateString(
                                "yyyy-MM-dd'T'HH:mm:ss",
                                "dd.MM.yyyy"
                            )
                        )
                    }

                    // Kotlin's String.toBoolean is true only for "true", case ignored, so a
                    // missing, empty or other "view-only" value shows downloads as allowed.
                    model.isDownloadsSet() -> {
                        name = if (model.fullDetails["view-only"]?.toBoolean() == true) {
                            getString(R.string.timeline_downloads_not_allowed)
                        } else {
                            getString(R.string.timeline_downloads_allowed)
                        }
                    }

                    // A password change counts as set only through isPasswordEnabled; every event
                    // that matches none of the checks, including ones with no recognised change,
                    // ends in the removed-password text.
                    model.isPasswordEnabled() -> {
                        name = getString(R.string.timeline_password_set)
                    }

                    else -> {
                        name = getString(R.string.timeline_password_removed)
                    }
                }
                // The chosen change text goes into row two under the public link edited label.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(de.centerdevice.android.R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(de.centerdevice.android.R.string.timeline_details_public_link_edited),
                    name.toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-tag-added", "document-tag-removed" -> {
                // Both tag events show the tag from getTag in row two; the header from model.label
                // tells added and removed apart.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(de.centerdevice.android.R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(de.centerdevice.android.R.string.timeline_detail_tag),
                    model.getTag().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            "document-reverted" -> {
                // The version template gets getVersion first and getRevertedVersion second, so the
                // template's placeholders must be in that order.
                val versionText = String.format(
                    getString(R.string.timeline_details_reverted_from_version_to_version),
                    model.getVersion(),
                    model.getRevertedVersion()
                )
                // Besides the version text, the previous filename is shown in row three as given.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(de.centerdevice.android.R.string.timeline_details_filename),
                    model.getFilename().makeUnderline(),
                    getString(de.centerdevice.android.R.string.timeline_details_version),
                    versionText.toSpannable(),
                    getString(R.string.timeline_details_previous_name),
                    model.previousFilename().toSpannable()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }

            // Any other event type is shown as a plain document entry
            else -> {
                // Shows the filename alone and makes it open the document.
                val details = TimelineDetailsModel(
                    model.label,
                    model.userName,
                    getString(R.string.timeline_details_filename),
                    model.getFilename().makeUnderline()
                )
                TimelineDetailsData(details, clickConfig = ClickConfig(DocumentClicked))
            }
        }
    }

    /**
     * isFolder defaults to false, so callers that omit it build a collection target; folder
     * branches pass true.
     */
    private fun createCollectionOrFolderModel(id: String, name: String, isFolder: Boolean = false): CollectionOrFolderModel {
        return CollectionOrFolderModel(id, name, isFolder = isFolder)
    }

    /**
     * Required by BaseActivity; this screen works only on the model it was launched with and makes
     * no requests, so connection changes need no handling.
     */
    override fun onConnectionChange(isConnected: Boolean) {}

    companion object {
        /**
         * Shared by getCallingIntent and onCreate; changing one side without the other makes
         * onCreate find no model and close.
         */
        private const val INTENT_TIMELINE_MODEL = "timeline_model_details"

        /**
         * Returns null when activity is null, so callers have to check the result before calling
         * startActivity.
         */
        fun getCallingIntent(activity: Activity?, model: TimelineModel): Intent? {
            if (activity != null) {
                val intent = Intent(activity, TimelineDetailsActivity::class.java)
                intent.putExtra(INTENT_TIMELINE_MODEL, model)
                return intent
            }
            return null
        }
    }
}
