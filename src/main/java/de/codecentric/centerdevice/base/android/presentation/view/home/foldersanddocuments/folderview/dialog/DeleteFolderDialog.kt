/*
 * Confirmation dialog for deleting a folder, in which the user picks between a delete option and
 * an erase option. Callers build it through create, which stores the folder and a confirmation
 * callback on a fresh instance. onCreateDialog builds and shows a MaterialDialog and connects its
 * two radio buttons to onCheckedChanged. That method records the chosen DeleteAction and enables
 * the positive button. On a positive click, onClick passes the folder id and the recorded action
 * to the callback and dismisses; a negative click only dismisses.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.MDButton

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.view.custom.RadioButtonCustom

class DeleteFolderDialog : DialogFragment(), CompoundButton.OnCheckedChangeListener,
        MaterialDialog.SingleButtonCallback {

    private lateinit var deleteFolderOption: RadioButtonCustom
    private lateinit var eraseFolderOption: RadioButtonCustom
    /**
     * Set only through create; the positive branch of onClick needs both this field and the
     * callback below to be non-null.
     */
    private var folderViewModel: FolderModel? = null
    private lateinit var deleteButton: MDButton

    private var onDeleteFolderConfirmed: ((folderId: String, action: DeleteAction) -> Unit)? = null
    /**
     * Defaults to delete, so confirming before any option is checked reports
     * DeleteAction.delete().
     */
    private var deleteAction: DeleteAction = DeleteAction.delete()

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog.Builder(activity!!)
                .customView(R.layout.dialog_delete_folder_layout, false)
                .title(getString(R.string.dialog_delete_folder_title))
                .positiveText(getString(R.string.dialog_delete_folder_positive))
                .negativeText(getString(R.string.dialog_delete_folder_negative))
                .onPositive(this)
                .onNegative(this)
                .show()

        // Kept so that onCheckedChanged can enable the positive button once an option is picked.
        deleteButton = dialog.view.findViewById<View>(R.id.md_buttonDefaultPositive) as MDButton

        eraseFolderOption =
                dialog.view.findViewById(R.id.dialog_delete_folder_erase_button) as RadioButtonCustom
        deleteFolderOption =
                dialog.view.findViewById(R.id.dialog_delete_folder_delete_button) as RadioButtonCustom

        deleteFolderOption.setOnCheckedChangeListener(this)
        eraseFolderOption.setOnCheckedChangeListener(this)

        return dialog
    }

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        when (action) {
            DialogAction.POSITIVE -> {
                // Both !! assertions throw if the dialog was not built through create with a
                // folder that has a non-null id.
                onDeleteFolderConfirmed!!(folderViewModel?.id!!, deleteAction)
                dismiss()
            }
            DialogAction.NEGATIVE -> dismiss()
            else -> throw RuntimeException("Unsupported click on view in ${DeleteFolderDialog::class.java.simpleName}")
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecked events are ignored, so deleteAction always follows the button that was checked
        // most recently.
        if (isChecked) {
            deleteAction = when (buttonView) {
                deleteFolderOption -> DeleteAction.delete()
                eraseFolderOption -> DeleteAction.erase()
                else -> throw RuntimeException("Unsupported checkedStateChange in"
                        + " ${DeleteFolderDialog::class.java.simpleName}")
            }
            deleteButton.isEnabled = true
        }
    }

    companion object {
        fun create(
                folderViewModel: FolderModel,
                onDeleteFolderConfirmed: (folderId: String, action: DeleteAction) -> Unit
        ): DeleteFolderDialog {
            // apply sets the private fields on the new instance before it is returned to be shown.
            return DeleteFolderDialog().apply {
                this.folderViewModel = folderViewModel
                this.onDeleteFolderConfirmed = onDeleteFolderConfirmed
            }
        }
    }
}
