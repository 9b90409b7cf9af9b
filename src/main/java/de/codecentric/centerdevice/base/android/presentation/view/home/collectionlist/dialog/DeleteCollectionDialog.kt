/*
 * Shows a confirmation dialog for deleting one collection, with two radio options that choose
 * between a delete and an erase action. A caller gets an instance from create(), which stores the
 * collection id and callback. onCreateDialog then builds the dialog and registers this fragment as
 * the listener for both options and both buttons. Checking an option updates the shared
 * deleteAction field. Pressing the positive button hands the id and that action to the callback.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.MDButton

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.DialogCollectionDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.view.custom.RadioButtonCustom

class DeleteCollectionDialog : DialogFragment(), CompoundButton.OnCheckedChangeListener,
        MaterialDialog.SingleButtonCallback {

    /**
     * Placeholder until create() overwrites it; this is the id passed to the callback on confirm.
     */
    private var collectionId = "empty_id"
    private var callback: DialogCollectionDeletionCallback? = null
    /**
     * Starts as delete, so confirming without touching either option reports
     * DeleteAction.delete().
     */
    private var deleteAction: DeleteAction = DeleteAction.delete()
    private lateinit var eraseCollectionOption: RadioButtonCustom
    private lateinit var deleteCollectionOption: RadioButtonCustom
    private lateinit var deleteButton: MDButton

    companion object {

        /**
         * Values are set as plain fields on the new instance, not in arguments, which is why
         * onCreate checks for a missing callback after restore.
         */
        fun create(collectionId: String,
                   callback: DialogCollectionDeletionCallback): DeleteCollectionDialog {
            return DeleteCollectionDialog().apply {
                this.collectionId = collectionId
                this.callback = callback
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system no longer has its collection id or callback,
        // so it closes instead of offering a confirmation that would do nothing.
        if (savedInstanceState != null && callback == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val context: Context = activity!!
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
                .customView(R.layout.dialog_delete_collection_layout, false)
                .title(getString(R.string.dialog_delete_collection_title))
                .positiveText(getString(R.string.dialog_delete_collection_positive))
                .negativeText(getString(R.string.dialog_delete_collection_negative))

        builder.onPositive(this)
                .onNegative(this)
        // show() builds and displays the dialog, so its view tree exists for the lookups below.
        val dialog: MaterialDialog = builder.show()
        // md_buttonDefaultPositive is the library's id for the positive button, kept so a
        // selection can enable it.
        deleteButton = dialog.view.findViewById<View>(R.id.md_buttonDefaultPositive) as MDButton
        eraseCollectionOption = dialog.view.findViewById(R.id.dialog_delete_collection_erase_button)
        deleteCollectionOption = dialog.view.findViewById(R.id.dialog_delete_collection_delete_button)
        eraseCollectionOption.setOnCheckedChangeListener(this)
        deleteCollectionOption.setOnCheckedChangeListener(this)
        return dialog
    }

    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        // Only check events change the action; an uncheck returns early, leaving the action and
        // the button untouched, e.g. checking erase sets erase() and then enables the button.
        deleteAction = when {
            checked -> when (view) {
                deleteCollectionOption ->DeleteAction.delete()
                eraseCollectionOption ->DeleteAction.erase()
                else -> throw RuntimeException("Unsupported checkedStateChange in ${DeleteCollectionDialog::class.java.simpleName}")
            }
            else -> return
        }
        deleteButton.isEnabled = true
    }

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // With a null callback the positive button only dismisses; a neutral press throws.
        when (which) {
            DialogAction.POSITIVE -> {
                callback?.onDialogDeleteCollectionConfirmed(collectionId, deleteAction)
                dismiss()
            }
            DialogAction.NEGATIVE -> dismiss()
            else ->throw RuntimeException("Unsupported click on view in ${DeleteCollectionDialog::class.java.simpleName}")
        }
    }

}
