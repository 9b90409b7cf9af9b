/*
 * DialogManager builds and shows the app's confirmation, input, progress and choice dialogs, and
 * passes each user decision back through a callback interface or a lambda. Most methods build a
 * MaterialDialog, call show(), and only then look up views in the shown custom layout. Those views
 * are wired with text listeners, initial text, cursor position and the soft keyboard. Two fields
 * hold shared state: activeDialog keeps the last MaterialDialog a method chose to record, and
 * dialog keeps the last recorded DialogFragment. dismiss() closes and clears both, so a dialog
 * that no method stored in these fields, such as the tenant, comment, workflow or delete-folder
 * dialogs, stays open after dismiss().
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.MDButton
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.searchfilter.FilterChooserDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.ExpiredTestTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.SelectTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.TenantMFAEnforcedFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.model.VersionModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.createWithNewResponse
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.util.KeyboardUtils
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.view.custom.ClearingEditText
import de.codecentric.centerdevice.base.android.presentation.view.custom.MultilineClearingEditText
import de.codecentric.centerdevice.base.android.presentation.view.custom.RadioButtonCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener
import de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload.BottomSheetActionMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.dialog.DeleteCollectionDialog
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.dialog.DeleteFolderDialog
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel
import java.io.File

/**
 * Holds no activity reference between calls: every display method receives its Activity or
 * FragmentManager, so the only state kept is the two dialog fields below.
 */
class DialogManager {

    /**
     * Last MaterialDialog stored by a display method; each assignment replaces the previous value
     * without dismissing it, so only the newest one is closed by dismiss().
     */
    private var activeDialog: MaterialDialog? = null
    /**
     * Last DialogFragment stored by displaySelectTagDialog or displayDeleteCollectionDialog;
     * dismiss() closes it with dismissAllowingStateLoss and clears it.
     */
    private var dialog: DialogFragment? = null

    fun displayLogoutDialog(activity: Activity, logoutListener: LogoutListener) {
        // Only the positive button reaches the listener; the cancel button adds no handler of its
        // own here.
        activeDialog = MaterialDialog.Builder(activity)
                .title(R.string.dialog_logout_title)
                .content(R.string.dialog_logout_message)
                .positiveText(R.string.dialog_logout_positive_button)
                .negativeText(R.string.action_cancel)
                .onPositive { _, _ -> logoutListener.onLogoutInitiated() }.show()
    }

    /**
     * The callback always receives a path: the renamed file's absolute path when the rename on
     * disk succeeds, otherwise the original path, including when the name did not change.
     */
    fun displayRenameFileDialog(activity: Activity, view: View, file: File, callback: RenameUploadCallback) {
        val context = activity.applicationContext
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_rename_document, true)
                .positiveText(R.string.dialog_upload_action)
                .negativeText(R.string.action_cancel)
                .onPositive { dialogResult, _ ->
                    val originalText = dialogResult.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name).editText?.text.toString()
                    // Strips every character up to and including space from both ends, so "
                    // report.pdf\n" becomes "report.pdf" before the comparison below.
                    val newNameTextTrimmed = originalText.trim { it <= ' ' }
                    // An unchanged name skips renameTo, so no file operation happens when the user
                    // just confirms.
                    if (file.name != newNameTextTrimmed) {
                        // The new file stays in the same parent directory; only the last path
                        // segment changes.
                        val newFile = File(file.parent, newNameTextTrimmed)
                        // renameTo returns false on failure, for example when a file with the new
                        // name already exists or the move is refused, and the caller then receives
                        // the unchanged original path.
                        callback.onUploadRenamed(if (file.renameTo(newFile)) newFile.absolutePath else file.absolutePath)
                    } else {
                        callback.onUploadRenamed(file.absolutePath)
                    }
                    KeyboardUtils.hideKeyboard(context, view)
                }
                .onNegative { _, _ ->
                    KeyboardUtils.hideKeyboard(context, view)
                }.show()
        // These lookups run after show(), so the custom layout is already inflated and both views
        // can be found in dialog.view.
        val renameUploadDocumentNameEditText = dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name)
        val positiveActionButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Keeps the upload button enabled only while the field holds non-whitespace text, so a
        // blank name cannot be submitted by typing it.
        renameUploadDocumentNameEditText.initViews(object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                positiveActionButton.isEnabled = text.isNotBlank()
            }
        }, "", false)
        // Pre-fills the current file name so the user edits it rather than retyping it.
        renameUploadDocumentNameEditText.setText(file.name)
        // Places the cursor before the last dot so the extension stays untouched by default:
        // "report.final.pdf" puts it at index 12, before ".pdf"; a name without a dot puts it at
        // the end.
        renameUploadDocumentNameEditText.editText?.setSelection(if (file.name.contains(".")) file.name.lastIndexOf('.') else file.name.length)
        // Recorded only after the views are set up, so a later dismiss() closes this dialog.
        activeDialog = dialog
        // Opens the keyboard on the inner edit field; nothing is shown when the field has no
        // EditText.
        renameUploadDocumentNameEditText.editText?.let { KeyboardUtils.showKeyboard(context, it) }
    }

    /**
     * Asks the user to confirm a multi-file upload; fileNumber is formatted into the message, and
     * confirming hands the original Intent back unchanged.
     */
    fun displayCloudDownloadFileWarningDialog(activity: Activity, view: View, data: Intent, callback: MultiUploadCallback, fileNumber: Int) {
        val message = activity.getString(R.string.multiupload_conf_message, fileNumber)
        val context = activity.applicationContext
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_confirm_multiupload, true)
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .onPositive { _, _ -> callback.onUploadConfirmed(data) }
                .onNegative { _, _ ->
                    callback.onUploadCanceled()
                    // Only the cancel path hides the keyboard; confirming calls onUploadConfirmed
                    // alone.
                    KeyboardUtils.hideKeyboard(context, view)
                }.show()
        val dialogText = dialog.view.findViewById<TextViewCustom>(R.id.dialog_multiupload_text)
        val rememberCheckbox = dialog.view.findViewById<CheckBox>(R.id.dialog_multi_upload_checkbox)
        // Reports every toggle of the remember checkbox at once, independent of which button the
        // user later presses.
        rememberCheckbox.setOnCheckedChangeListener { _, isChecked -> callback.onRememberChoiceChecked(isChecked) }
        // The message is set on the custom text view because the dialog uses a custom layout
        // instead of builder content.
        dialogText.text = message
        activeDialog = dialog
    }

    /**
     * Collects a new collection name and reports it to a callback interface; the lambda overload
     * below behaves the same way.
     */
    fun showCreateCollectionDialog(activity: Activity, callback: NewCollectionDialogCallback) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_new_collection, false)
                .positiveText(activity.getString(R.string.create_new_collection_dialog_positive))
                .negativeText(activity.getString(R.string.create_new_collection_dialog_negative))
                .onPositive { dialog1, _ ->
                    val collectionNameTextView = dialog1.view.findViewById<ClearingEditText>(R.id.collection_name_textview)
                    // Passes the field text as returned by getText() without trimming, so any
                    // surrounding whitespace reaches the callback.
                    callback.onCreatePressed(collectionNameTextView.getText())
                    // Hides the keyboard with the dialog's own view as anchor after the callback
                    // has run.
                    KeyboardUtils.hideKeyboard(activity.applicationContext, dialog1.view)
                }.show()
        val createCollectionBtn = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Starts disabled so an empty dialog cannot be confirmed; the listener below enables it.
        createCollectionBtn.isEnabled = false
        val addNewCollectionTextView = dialog.view.findViewById<ClearingEditText>(R.id.collection_name_textview)
        val textChangedListener = object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                // Whitespace-only input such as "   " keeps the button disabled.
                createCollectionBtn.isEnabled = text.isNotBlank()
            }
        }
        val hintMessage = activity.getString(R.string.create_new_collection_dialog_hint)
        // Installs the listener and the hint in one call, with false as the last argument, as the
        // other dialogs here do.
        addNewCollectionTextView.initViews(textChangedListener, hintMessage, false)
        activeDialog = dialog
        // Uses the edit field's own context to show the keyboard, unlike the rename dialogs, which
        // pass a stored context.
        addNewCollectionTextView.editText?.let { KeyboardUtils.showKeyboard(it.context, it) }
    }

    /**
     * Same dialog as the callback-interface version, but the entered name goes to a plain lambda.
     */
    fun showCreateCollectionDialog(activity: Activity, onCreatePressed: (String) -> Unit) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_new_collection, false)
                .positiveText(activity.getString(R.string.create_new_collection_dialog_positive))
                .negativeText(activity.getString(R.string.create_new_collection_dialog_negative))
                .onPositive { dialog1, _ ->
                    val collectionNameTextView = dialog1.view.findViewById<ClearingEditText>(R.id.collection_name_textview)
                    // Untrimmed text, exactly as in the other overload.
                    onCreatePressed(collectionNameTextView.getText())
                    KeyboardUtils.hideKeyboard(activity.applicationContext, dialog1.view)
                }.show()
        val createCollectionBtn = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled until non-blank text is typed, matching the other overload.
        createCollectionBtn.isEnabled = false
        val addNewCollectionTextView = dialog.view.findViewById<ClearingEditText>(R.id.collection_name_textview)
        val textChangedListener = object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                createCollectionBtn.isEnabled = text.isNotBlank()
            }
        }
        val hintMessage = activity.getString(R.string.create_new_collection_dialog_hint)
        addNewCollectionTextView.initViews(textChangedListener, hintMessage, false)
        activeDialog = dialog
        addNewCollectionTextView.editText?.let { KeyboardUtils.showKeyboard(it.context, it) }
    }

    /**
     * Collects a new folder name; it reuses the collection dialog's button labels and differs only
     * in layout, field id and hint.
     */
    fun showCreateFolderDialog(activity: Activity, callback: (String) -> Unit) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_new_folder, false)
                .positiveText(activity.getString(R.string.create_new_collection_dialog_positive))
                .negativeText(activity.getString(R.string.create_new_collection_dialog_negative))
                .onPositive { dialog1, _ ->
                    val folderNameTextView = dialog1.view.findViewById<ClearingEditText>(R.id.folder_name_textview)
                    // The folder name is passed as returned by getText(), without trimming.
                    callback(folderNameTextView.getText())
                    KeyboardUtils.hideKeyboard(activity.applicationContext, dialog1.view)
                }.show()
        val createFolderBtn = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled until the listener sees non-blank text.
        createFolderBtn.isEnabled = false
        val addNewFolderTextView = dialog.view.findViewById<ClearingEditText>(R.id.folder_name_textview)
        val textChangeListener = object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                createFolderBtn.isEnabled = text.isNotBlank()
            }
        }
        val hintText = activity.getString(R.string.create_new_folder_dialog_hint)
        addNewFolderTextView.initViews(textChangeListener, hintText, false)
        activeDialog = dialog
        addNewFolderTextView.editText?.let { KeyboardUtils.showKeyboard(it.context, it) }
    }

    /**
     * Renames a document; the callback receives the trimmed new name together with the original
     * model.
     */
    fun displayRenameDocumentDialog(activity: Activity, view: View, model: DocumentModel, callback: RenameDialogCallback) {
        val context = activity.applicationContext
        // Throws a NullPointerException before any dialog is built when the model has no file
        // name.
        val oldName = model.fileName!!
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_rename_document, true)
                .positiveText(R.string.dialog_rename_document_positive_button)
                .negativeText(R.string.action_cancel)
                .onPositive { dialogResult, _ ->
                    val originalText = dialogResult.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name).editText?.text.toString()
                    // Same trimming rule as the file rename: spaces and control characters are
                    // stripped from both ends.
                    val newNameTextTrimmed = originalText.trim { it <= ' ' }
                    // Confirming an unchanged name closes the dialog without calling the callback.
                    if (oldName != newNameTextTrimmed) {
                        callback.onRenameClicked(newNameTextTrimmed, model)
                    }
                    KeyboardUtils.hideKeyboard(context, view)
                }
                .onNegative { _, _ ->
                    KeyboardUtils.hideKeyboard(context, view)
                }.show()
        val renameUploadDocumentNameEditText = dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name)
        val positiveActionButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Enables the rename button only for non-blank text; an unchanged name can still be
        // confirmed and is then ignored by the check above.
        renameUploadDocumentNameEditText.initViews(object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                positiveActionButton.isEnabled = text.isNotBlank()
            }
        }, "", false)
        renameUploadDocumentNameEditText.setText(oldName)
        // Cursor before the last dot, or at the end when the name has no dot, so the extension is
        // kept by default.
        renameUploadDocumentNameEditText.editText?.setSelection((if (oldName.contains(".")) oldName.lastIndexOf('.') else oldName.length))
        activeDialog = dialog
        renameUploadDocumentNameEditText.editText?.let { KeyboardUtils.showKeyboard(context, it) }
    }

    /**
     * Renames a collection; model.second is taken as the current name, and the whole pair goes
     * back to the callback together with the trimmed new name.
     */
    fun displayRenameCollectionDialog(activity: Activity, view: View, model: Pair<String, String>, callback: RenameCollectionDialogCallback) {
        // baseContext is the context handed to the keyboard helper on both buttons and when the
        // keyboard is shown.
        val context = activity.baseContext
        val oldName = model.second
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_rename_collection, true)
                .positiveText(R.string.dialog_rename_collection_positive_button)
                .negativeText(R.string.action_cancel)
                .onPositive { dialogResult, _ ->
                    val originalText = dialogResult.view.findViewById<ClearingEditText>(R.id.dialog_rename_new_collection_name).editText?.text.toString()
                    val newNameTextTrimmed = originalText.trim { it <= ' ' }
                    // Skips the callback when the trimmed text equals the old name.
                    if (oldName != newNameTextTrimmed) {
                        callback.onRenameClicked(newNameTextTrimmed, model)
                    }
                    KeyboardUtils.hideKeyboard(context, view)
                }
                .onNegative { _, _ ->
                    KeyboardUtils.hideKeyboard(context, view)
                }.show()
        val renameUploadDocumentNameEditText = dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_new_collection_name)
        val positiveActionButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled at first because the field is about to be filled with the unchanged old name.
        positiveActionButton.isEnabled = false
        renameUploadDocumentNameEditText.initViews(object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                // Enables renaming only for a real change: with old name "Docs", both "Docs " and
                // "" keep the button disabled, while "Docs 2" enables it.
                positiveActionButton.isEnabled = text.isNotBlank() && text.trim() != oldName
            }
        }, "", false)
        renameUploadDocumentNameEditText.setText(oldName)
        activeDialog = dialog
        renameUploadDocumentNameEditText.editText?.let {
            // Moves the cursor to the end of the pre-filled name; 0 when the field has no text.
            it.setSelection(it.text?.length ?: 0)
            KeyboardUtils.showKeyboard(context, it)
        }
    }

    /**
     * Confirms deletion of one or more documents and lets the user choose, through a radio group,
     * between removing local copies and deleting remotely.
     */
    fun displayDeleteDocumentsDialog(activity: Activity, documents: List<DocumentModel>, documentDeletionCallback: DialogDocumentDeletionCallback) {
        // Captured by both the radio listener and the positive handler; staying false means
        // confirming without touching the radios deletes only locally.
        var isDeleteRemoteChecked = false
        // Drives the singular or plural title, radio labels and the enabling rule below.
        val singleDocument = documents.size == 1
        // The ids are computed once before showing, so the callback receives the list as it was
        // when the dialog opened.
        val documentIds = StringUtils.getDocumentIds(documents)
        val dialog = MaterialDialog.Builder(activity)
                .title(if (singleDocument) R.string.dialog_delete_document_title else R.string.dialog_delete_documents_title)
                .customView(R.layout.dialog_delete_document, true)
                .positiveText(R.string.dialog_delete_document_positive_button)
                .negativeText(R.string.action_cancel)
                .onPositive { _, _ -> if (isDeleteRemoteChecked) documentDeletionCallback.dialogDeleteDocuments(documentIds) else documentDeletionCallback.dialogDeleteDocumentsLocally(documentIds) }
                .show()
        val documentNamesTextView = dialog.view.findViewById<TextView>(R.id.dialog_delete_document_delete_documents_text_view)
        val onlyDeleteLocalRadioButton = dialog.view.findViewById<RadioButtonCustom>(R.id.dialog_delete_document_delete_local_copy_button)
        val deleteDocumentRemotelyRadioButton = dialog.view.findViewById<RadioButtonCustom>(R.id.dialog_delete_document_delete_remotely_button)
        val positiveExecuteButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        val radioGroup = dialog.view.findViewById<RadioGroup>(R.id.dialog_delete_radio_group)
        // For a single document whose original is not downloaded, the local option and the confirm
        // button start disabled, because there is no local copy to remove.
        if (singleDocument) {
            val isDownloadedOriginal = documents[0].downloadedOriginal
            onlyDeleteLocalRadioButton.isEnabled = isDownloadedOriginal
            positiveExecuteButton.isEnabled = isDownloadedOriginal
        } else {
            // Several documents always start with both controls enabled, whatever their download
            // state.
            onlyDeleteLocalRadioButton.isEnabled = true
            positiveExecuteButton.isEnabled = true
        }
        // false is passed as the second argument when building the names text.
        documentNamesTextView.text = StringUtils.getDocumentNames(documents, false)
        onlyDeleteLocalRadioButton.setText(if (singleDocument) R.string.dialog_delete_document_delete_local_copy_button else R.string.dialog_delete_document_delete_local_copies_button)
        deleteDocumentRemotelyRadioButton.setText(if (singleDocument) R.string.dialog_delete_document_delete_document_button else R.string.dialog_delete_document_delete_documents_button)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Switching back to the local option clears the remote flag but leaves the confirm
                // button as it is.
                R.id.dialog_delete_document_delete_local_copy_button -> isDeleteRemoteChecked = false
                R.id.dialog_delete_document_delete_remotely_button -> {
                    // Choosing remote deletion unlocks the confirm button, which the single
                    // not-downloaded case left disabled.
                    if (!positiveExecuteButton.isEnabled) {
                        positiveExecuteButton.isEnabled = true
                    }
                    isDeleteRemoteChecked = true
                }
            }
        }
        // Recorded so dismiss() can close the deletion dialog.
        activeDialog = dialog
    }

    /**
     * Shows the given text as a plain message; a null text shows nothing and leaves activeDialog
     * unchanged.
     */
    fun displayFailedDocumentsDeleteDialog(activity: Activity, failedDocuments: String?) {
        if (failedDocuments != null) {
            activeDialog = MaterialDialog.Builder(activity)
                    .content(failedDocuments)
                    .positiveText(R.string.action_ok)
                    .show()
        }
    }

    /**
     * Explains why a permission is needed; confirming passes the permission back so the caller can
     * request it.
     */
    fun showRationaleDialogFor(permission: AppPermission, activity: Activity, callback: (AppPermission) -> Unit) {
        activeDialog = MaterialDialog.Builder(activity)
            .content(permission.rationaleMessage)
            .positiveText(activity.getString(R.string.permission_request))
            .negativeText(activity.getString(R.string.action_cancel))
            .onPositive { _, _ -> callback(permission)}
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shown after a permission was refused; the positive button is labelled with the settings text
     * and hands the permission to the callback.
     */
    fun showPermissionDeniedDialogFor(permission: AppPermission, activity: Activity, callback: (AppPermission) -> Unit) {
        activeDialog = MaterialDialog.Builder(activity)
            .content(permission.deniedMessage)
            .positiveText(activity.getString(R.string.action_settings))
            .negativeText(activity.getString(R.string.action_cancel))
            .onPositive { dialog, _ ->
                callback(permission)
                // Dismisses after the callback has run.
                dialog.dismiss()
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Plain information dialog with a fixed title and an OK button that only closes it.
     */
    fun showInformationDialogWith(message: String, activity: Activity) {
        activeDialog = MaterialDialog.Builder(activity)
            .content(message)
            .title(activity.getString(R.string.information_message))
            .positiveText(activity.getString(R.string.action_ok))
            .onPositive { dialog, _ -> dialog.dismiss() }
            .show()
    }


    /**
     * Shows a chooser over the given filter items; the callback is typed to the same T as the
     * items, so the caller gets its own item type back.
     */
    fun <T : FilterModel> displaySelectTagDialog(activity: AppCompatActivity, items: List<T>, title: String, callback: (T)-> Unit) {
        // Stored in the fragment field so dismiss() can close it later.
        dialog = FilterChooserDialog.create(title, items, callback).apply {
            show(activity.supportFragmentManager, "FILTER_CHOOSER_DIALOG")
        }
    }

    /**
     * Fragment-based delete confirmation for one collection, also stored for dismiss().
     */
    fun displayDeleteCollectionDialog(activity: AppCompatActivity, collectionId: String, callback: DialogCollectionDeletionCallback) {
        dialog = DeleteCollectionDialog.create(collectionId, callback).apply {
            show(activity.supportFragmentManager, "DELETE_COLLECTION_DIALOG")
        }
    }

    /**
     * Shows the tenant chooser under the fragment's TAG; it is not stored, so dismiss() does not
     * close it.
     */
    fun displaySelectTenantDialog(activity: AppCompatActivity,
                                  logoutListener: LogoutListener,
                                  onTenantSelected: (TenantModel) -> Unit) {
        SelectTenantFragmentDialog.create(logoutListener, onTenantSelected).show(activity.supportFragmentManager, SelectTenantFragmentDialog.TAG)
    }

    /**
     * Renames a folder; the callback receives the first element of the given pair joined with the
     * trimmed new name, and folder.second is taken as the current name.
     */
    fun showRenameFolderDialog(activity: Activity, view: View, folder: Pair<String, String>, callback: (Pair<String, String>) -> Unit) {
        val context = activity.baseContext
        val oldName = folder.second
        val dialog = MaterialDialog.Builder(activity)
            .customView(R.layout.dialog_rename_folder, true)
            .positiveText(R.string.dialog_rename_collection_positive_button)
            .negativeText(R.string.action_cancel)
            .onPositive { dialogResult, _ ->
                val originalText = dialogResult.view.findViewById<ClearingEditText>(R.id.dialog_rename_new_folder_name).editText?.text.toString()
                val newNameTextTrimmed = originalText.trim { it <= ' ' }
                // An unchanged name closes the dialog without invoking the callback.
                if (oldName != newNameTextTrimmed) {
                    callback.invoke(folder.first to newNameTextTrimmed)
                }
                KeyboardUtils.hideKeyboard(context, view)
            }
            .onNegative { _, _ ->
                KeyboardUtils.hideKeyboard(context, view)
            }.show()
        val renameUploadDocumentNameEditText = dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_new_folder_name)
        val positiveActionButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled until the text differs from the pre-filled old name.
        positiveActionButton.isEnabled = false
        renameUploadDocumentNameEditText.initViews(object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                // Same rule as the collection rename: non-blank and, after trimming, different
                // from the old name.
                positiveActionButton.isEnabled = text.isNotBlank() && text.trim() != oldName
            }
        }, "", false)
        renameUploadDocumentNameEditText.setText(oldName)
        activeDialog = dialog
        renameUploadDocumentNameEditText.editText?.let {
            // Cursor at the end of the pre-filled name, 0 when there is no text.
            it.setSelection(it.text?.length ?: 0)
            KeyboardUtils.showKeyboard(context, it)
        }
    }

    /**
     * Unlike the other fragment dialogs, this one is returned to the caller and not stored, so
     * dismiss() does not reach it.
     */
    fun showDeleteFolderDialog(activity: AppCompatActivity, folderViewModel: FolderModel, onDeleteFolderConfirmed: (String, DeleteAction) -> Unit): DialogFragment =
        DeleteFolderDialog.create(folderViewModel, onDeleteFolderConfirmed).apply {
            show(activity.supportFragmentManager, "DELETE_FOLDER_DIALOG")
        }

    /**
     * Closes whatever the two fields hold, then clears them so a repeated call does nothing; both
     * steps handle null fields.
     */
    fun dismiss() {
        activeDialog?.dismiss()
        activeDialog = null
        // dismissAllowingStateLoss does not throw when the activity has already saved its state.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    /**
     * Asks for a new upload name and always reports the trimmed text, even when it is unchanged.
     */
    fun displayRenameUploadDialog(activity: Activity, fileName: String, onRenameConfirmed: (String) -> Unit) {
        val context = activity.baseContext
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_upload_document, false)
                .positiveText(activity.getString(R.string.rename))
                .negativeText(activity.getString(R.string.dialog_cancel_action))
                .onPositive { dialogResult, _ ->
                    with(dialogResult.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name)) {
                        // Trimmed with the same space-and-control-character rule as the other
                        // rename dialogs.
                        onRenameConfirmed(getText().trim { it <= ' ' })
                        KeyboardUtils.hideKeyboard(context, this)
                    }
                    // This is the manager's own dismiss(), so it also closes any DialogFragment
                    // currently stored in the fragment field.
                    dismiss()
                }
                .onNegative { dialogResult, _ ->
                    KeyboardUtils.hideKeyboard(context, dialogResult.findViewById(R.id.dialog_rename_upload_document_name))
                    // The cancel path uses the same manager dismiss() as confirming.
                    dismiss()
                }.show()
        dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name).apply {
                    initViews(object : TextChangedListener {
                        override fun afterTextChanged(text: String) {
                        }
                    }, "", false)
                    // Pre-fills the given name before the cursor is placed.
                    setText(fileName)
                    // Cursor before the last dot, or at the end when the name has no dot.
                    editText?.setSelection(if (fileName.contains(".")) fileName.lastIndexOf('.') else fileName.length)
                    // Stored so the manager-level dismiss() calls in the handlers above close this
                    // dialog.
                    activeDialog = dialog
                    editText?.let { KeyboardUtils.showKeyboard(context, it) }
                }
    }

    /**
     * Indeterminate progress dialog; the back button can cancel it, but a touch outside cannot.
     */
    fun displayDocumentLocalCopyPreparationDialog(activity: Activity) {
        activeDialog = MaterialDialog.Builder(activity)
            .content(R.string.dialog_preparing_file_local_copy_label)
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .progress(true, 0)
            .progressIndeterminateStyle(true)
            .show()
        activeDialog?.show()
    }

    /**
     * Collects a tag name; unlike the collection and folder dialogs, the text is trimmed before it
     * reaches onConfirm.
     */
    fun showCreateTagDialog(activity: Activity, onConfirm: (String) -> Unit) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_new_tag_layout, false)
                .positiveText(activity.getString(R.string.create_new_tag_dialog_positive))
                .negativeText(activity.getString(R.string.create_new_tag_dialog_negative))
                .onPositive { dialog1, _ ->
                    onConfirm(dialog1.view.findViewById<ClearingEditText>(R.id.tag_input_textfield).getText().trim())
                    KeyboardUtils.hideKeyboard(activity.applicationContext, dialog1.view)
                }.show()
        val createTagButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled until the listener sees non-blank text.
        createTagButton.isEnabled = false
        val addNewTagEditText = dialog.view.findViewById<ClearingEditText>(R.id.tag_input_textfield)
        val textChangedListener = object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                // Whitespace-only input keeps the create button disabled.
                createTagButton.isEnabled = text.isNotBlank()
            }
        }
        val hintMessage = activity.getString(R.string.create_new_tag_dialog_hint)
        addNewTagEditText.initViews(textChangedListener, hintMessage, false)
        activeDialog = dialog
        addNewTagEditText.editText?.let { KeyboardUtils.showKeyboard(it.context, it) }

    }

    /**
     * Confirms deleting a comment; the dialog is not stored, so dismiss() does not close it.
     */
    fun showDeleteCommentConfirmationDialog(commentModel: CommentModel, activity: Activity, callback: (CommentModel) -> Unit) {
        MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.dialog_delete_comment_title))
                .content(activity.getString(R.string.dialog_delete_comment_message))
                .positiveText(activity.getString(R.string.dialog_delete_comment_positive_action))
                .negativeText(activity.getString(R.string.dialog_delete_comment_negative_action))
                .onPositive { dialog, _ ->
                    callback(commentModel)
                    // Dismissed after the callback has run.
                    dialog.dismiss()
                }.show()
    }

    /**
     * Edits a comment; the callback receives the original model and the trimmed new text, and the
     * dialog is not stored in activeDialog.
     */
    fun showEditCommentDialogManager(activity: Activity, commentModel: CommentModel, callback: (CommentModel, String) -> Unit) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_edit_comment_layout, true)
                .title(activity.getString(R.string.dialog_edit_comment_title_message))
                .positiveText(activity.getString(R.string.apply_label))
                .negativeText(activity.getString(R.string.cancel_label))
                .onNegative { dialog1, _ ->
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    // Hides the keyboard with the activity as context before dismissing.
                    dialog1.dismiss()
                }
                .onPositive { dialog1, _ ->
                    callback(commentModel, dialog1.view.findViewById<ClearingEditText>(R.id.edit_comment_edittext).editText?.text.toString().trim())
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    dialog1.dismiss()
                }.show()
        val applyButton = dialog.view.findViewById<MDButton>(R.id.md_buttonDefaultPositive)
        // Disabled because the field is about to be filled with the current content.
        applyButton.isEnabled = false
        val editTextEditComment = dialog.view.findViewById<ClearingEditText>(R.id.edit_comment_edittext)
        val textChangedListener = object : TextChangedListener {
            override fun afterTextChanged(text: String) {
                // Enables Apply only for a real edit: if the content is "ok", typing "ok  " keeps
                // it disabled.
                applyButton.isEnabled = text.isNotBlank() && text.trim() != commentModel.content
            }
        }
        val currentTextHint = activity.getString(R.string.dialog_edit_comment_hint_message)
        editTextEditComment.initViews(textChangedListener, currentTextHint, false)
        // Throws a NullPointerException when the comment has no content.
        editTextEditComment.setText(commentModel.content!!)
    }

    /**
     * Lets the user approve or reject a workflow with an optional response text; a third, neutral
     * button only closes the dialog.
     */
    fun showApprovalToWorklowDialog(activity: Activity, workflowModel: WorkflowDetailsModel, callback: WorkflowResponseCallback) {
        // The chain ends at findViewById, so this value is the multiline input view, not the
        // dialog.
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_workflow_respond_layout, true)
                .title(activity.getString(R.string.dialog_workflow_title_message))
                .positiveText(activity.getString(R.string.dialog_approve_workflow_positive_action_label))
                .negativeText(activity.getString(R.string.dialog_approve_workflow_negative_action_label))
                .neutralText(activity.getString(R.string.action_cancel))
                .onNegative { dialog1, _ ->
                    callback.onWorkflowResponseReject(workflowModel.createWithNewResponse(
                            dialog1.view.findViewById<MultilineClearingEditText>(R.id.multiline_workflow_respond_edittext).multiLineEditText
                                    ?.text.toString().trim(),
                            WorkflowResult.REJECTED.result()))

                    // Reject sends a copy of the model built with the trimmed response and the
                    // REJECTED result, then hides the keyboard and dismisses.
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    dialog1.dismiss()
                }
                .onNeutral { dialog1, _ ->
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    // The neutral button closes without calling the callback.
                    dialog1.dismiss()
                }
                .onPositive { dialog1, _ ->
                    callback.onWorkflowResponseApprove(workflowModel.createWithNewResponse(
                            dialog1.view.findViewById<MultilineClearingEditText>(R.id.multiline_workflow_respond_edittext).multiLineEditText
                                    ?.text.toString().trim(),
                            WorkflowResult.CONFIRMED.result()))

                    // Approve does the same as reject but with the CONFIRMED result.
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    dialog1.dismiss()
                }.show()
                .view.findViewById<MultilineClearingEditText>(R.id.multiline_workflow_respond_edittext)
        val currentTextHint = activity.getString(R.string.dialog_workflow_hint_message)
        // Sets the hint on the multiline response field.
        dialog.initViews(currentTextHint)
    }

    /**
     * Two-button variant: only approval with an optional trimmed response, or cancel.
     */
    fun showReadWorklowDialog(activity: Activity, workflowModel: WorkflowDetailsModel, callback: WorkflowResponseCallback) {
        val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_workflow_respond_layout, true)
                .title(activity.getString(R.string.dialog_edit_comment_title_message))
                .positiveText(activity.getString(R.string.dialog_approve_workflow_positive_action_label))
                .negativeText(activity.getString(R.string.action_cancel))
                .onNegative { dialog1, _ ->
                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    dialog1.dismiss()
                }
                .onPositive { dialog1, _ ->
                    callback.onWorkflowResponseApprove(workflowModel.createWithNewResponse(
                            dialog1.view.findViewById<MultilineClearingEditText>(R.id.multiline_workflow_respond_edittext).multiLineEditText
                                    ?.text.toString().trim(),
                            WorkflowResult.CONFIRMED.result()))

                    KeyboardUtils.hideKeyboard(activity, dialog1.getView())
                    // Dismissed after approval is reported and the keyboard is hidden.
                    dialog1.dismiss()
                }.show()
                .view.findViewById<MultilineClearingEditText>(R.id.multiline_workflow_respond_edittext)
        val currentTextHint = activity.getString(R.string.dialog_edit_comment_hint_message)
        // The hint goes to the multiline response field, as in the approval dialog.
        dialog.initViews(currentTextHint)
    }

    /**
     * Confirms promoting a version; only the positive button calls the callback, and the dialog is
     * not stored.
     */
    fun showPromoteVersionConfirmationDialog(versionModel: VersionModel, activity: FragmentActivity, callback: (VersionModel) -> Unit) {
        MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.promote_version_dialog_title))
                .content(activity.getString(R.string.promote_version_dialog_content))
                .positiveText(activity.getString(R.string.promote_version_dialog_button_positive))
                .negativeText(activity.getString(R.string.promote_version_dialog_button_negative))
                .onPositive { _, _ -> callback(versionModel) }
                .build()
                .show()
    }

    /**
     * Opens the bottom action sheet with an empty tag; the two flags are passed to newInstance.
     */
    fun showActionMenu(supportFragmentManager: FragmentManager, isUploadAllowed: Boolean, isCreateFolderAllowed: Boolean) {
        BottomSheetActionMenuFragment.newInstance(isUploadAllowed, isCreateFolderAllowed)
            .show(supportFragmentManager, "")
    }

    /**
     * Needs the activity to implement LogoutListener, because the expired-tenant dialog receives
     * the activity as its logout listener.
     */
    fun displayExpiredTestTenantDialog(activity: AppCompatActivity, onTenantSelected: (TenantModel) -> Unit) {
        val logoutListener = activity as? LogoutListener
        // Fails with IllegalArgumentException whose message names the activity class when the cast
        // above gave null.
        require(logoutListener != null) { activity.javaClass.simpleName + " must implement " + LogoutListener::class.java.simpleName }
        ExpiredTestTenantFragmentDialog.create(logoutListener, onTenantSelected).apply {
            if (!this.isShowing) show(activity.supportFragmentManager, ExpiredTestTenantFragmentDialog.TAG)
        }
    }

    /**
     * Same contract as the expired-tenant dialog, but it shows the MFA-enforced tenant dialog.
     */
    fun displayMfaEnforcedDialog(activity: AppCompatActivity, onTenantSelected: (TenantModel) -> Unit) {
        val logoutListener = activity as? LogoutListener
        // Throws IllegalArgumentException naming the activity class when it does not implement
        // LogoutListener.
        require(logoutListener != null) { activity.javaClass.simpleName + " must implement " + LogoutListener::class.java.simpleName }
        TenantMFAEnforcedFragmentDialog.create(logoutListener, onTenantSelected).apply {
            if (!this.isShowing) show(activity.supportFragmentManager, TenantMFAEnforcedFragmentDialog.TAG)
        }
    }

    /**
     * True only when the fragment has a Dialog that is currently showing and the fragment is not
     * being removed; this.dialog is the fragment's own Dialog, not the manager's field.
     */
    val DialogFragment.isShowing
        get() = this.dialog != null && this.dialog?.isShowing == true && this.isRemoving == false
}
