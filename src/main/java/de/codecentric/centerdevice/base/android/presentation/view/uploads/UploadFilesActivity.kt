/*
 * Collects files for upload, lets the user pick a tenant and a destination, and queues one upload
 * per file. onCreate builds the views and reads the launching intent. An internal multi-upload
 * action passes files already on disk, while share intents pass content URIs that are copied to
 * temp files on an IO thread. It then asks tenantController for tenants, and the callbacks fill
 * the spinner and select the current tenant before the selection listener is attached. The
 * destination lives in uploadPair, and the unconfirmed ways out of the screen delete the collected
 * files.
 */
package de.codecentric.centerdevice.base.android.presentation.view.uploads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityUploadReceiverLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.util.UploadMetadata
import de.codecentric.centerdevice.base.android.presentation.util.getAbsolutePathOfTempFileFrom
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.UUID
import org.apache.commons.io.FileUtils

/**
 * Implements TenantControllerCallback so tenantController can report tenant lists, the current
 * tenant and switch results through the on* methods below.
 */
class UploadFilesActivity :
    BaseActivity(),
    TenantControllerCallback {

    private lateinit var activityUploadBinding: ActivityUploadReceiverLayoutBinding
    private var currentTenant: TenantModel? = null
    private var tenantItemListener: AdapterView.OnItemSelectedListener? = null
    /**
     * Set only after uploads are queued; onDestroy reads it to decide whether the files on disk
     * must be kept for the queue.
     */
    private var uploadApproved = false
    internal var viewFilesAdapter: UploadFilesAdapter? = null
    /**
     * First is the destination key (a screen id), second the destination id; the AllDocuments /
     * "1" default is reapplied on reset and on every user tenant pick.
     */
    private var uploadPair = Pair(Screen.Documents.AllDocuments.screenId, "1")
    /**
     * Spinner positions map one-to-one onto this list because onAllTenants builds the spinner
     * adapter from it, and onItemSelected indexes it by position.
     */
    private var tenants: List<TenantModel> = emptyList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityUploadBinding = ActivityUploadReceiverLayoutBinding.inflate(layoutInflater)
        setContentView(activityUploadBinding.root)
        setActionBar()
        setTenantsSpinner()
        setFilesRecyclerView()
        setBottomActionButtons()
        intent?.let {
            when (it.action) {
                "action.upload.multiple" -> {
                    // This branch receives File objects that already exist, so unlike the share
                    // branches no copy step or progress dialog is needed.
                    val files = intent.getSerializableExtra("upload_uri_string_list") as ArrayList<File>
                    // Missing extras fall back to key 0 and empty id and name strings.
                    val destinationKey = intent.getIntExtra("upload_destination_key", 0)
                    val destinationId = intent.getStringExtra("upload_destination_id") ?: ""
                    val destinationName = intent.getStringExtra("upload_destination_name") ?: ""
                    uploadPair = Pair(destinationKey, destinationId)
                    populateFilesAdapterWithFiles(files, destinationName)
                }
                Intent.ACTION_SEND -> {
                    // A share without a stream becomes Uri.EMPTY, which still goes through the
                    // temp-file conversion as a one-element list.
                    val singleUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                        ?: Uri.EMPTY
                    populateFilesAdapter(arrayListOf(singleUri))
                }
                Intent.ACTION_SEND_MULTIPLE -> {
                    populateFilesAdapter(intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM))
                }
                else ->
                    finishActivity()
            }
        }

        // init registers this activity as the callback before getAllTenants, whose answer arrives
        // in onAllTenants.
        with(tenantController) {
            init(this@UploadFilesActivity)
            getAllTenants()
        }
    }

    /**
     * Files go straight into the adapter and the destination label comes from the intent rather
     * than a picker result.
     */
    private fun populateFilesAdapterWithFiles(files: ArrayList<File>, destinationName: String) {
        viewFilesAdapter?.addFiles(files)
        setToolbarTitle(files.size)
        activityUploadBinding.uploadChooseDestinationButton.text = destinationName
    }

    /**
     * Only the destination is saved here; the file list is not part of the instance state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("upload_destination_key", uploadPair.first)
        outState.putString("upload_destination_id", uploadPair.second)
        outState.putString("upload_destination_name", activityUploadBinding.uploadChooseDestinationButton.text.toString())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key reads back as 0 and a missing id as an empty string.
        uploadPair = Pair(
            savedInstanceState.getInt("upload_destination_key"),
            savedInstanceState.getString("upload_destination_id") ?: ""
        )
        activityUploadBinding.run {
            uploadChooseDestinationButton.text =
                savedInstanceState.getString("upload_destination_name")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result carrying data for the destination request changes anything; a
        // cancelled picker keeps the current destination.
        if (requestCode == IntentController.REQUEST_CODE_DESTINATION &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val destinationKey = data.getIntExtra("upload_destination_key", 0)
            val destinationName = data.getStringExtra("upload_destination_name")
            val destinationId = data.getStringExtra("upload_destination_id") ?: ""
            activityUploadBinding.uploadChooseDestinationButton.text = destinationName
            uploadPair = Pair(destinationKey, destinationId)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setBottomActionButtons() {
        with(activityUploadBinding) {
            uploadChooseDestinationButtonReset.setOnClickListener {
                uploadChooseDestinationButton.text = getString(R.string.my_documents)
                uploadPair = Pair(Screen.Documents.AllDocuments.screenId, "1")
                showMessage(
                    applicationContext,
                    getString(R.string.upload_destination_reset)
                )
            }
            uploadChooseDestinationButton.setOnClickListener {
                intentController.getDestinationFromAddDocumentToActivity(this@UploadFilesActivity)
            }
            // Deletes the collected files before finishing, since uploadApproved stays false on
            // this path.
            uploadActionCancel.setOnClickListener {
                viewFilesAdapter?.cleanFilesFromDisk()
                finishActivity()
            }
            uploadActionConfirm.setOnClickListener {
                val newDoc = viewFilesAdapter?.files ?: emptyList()
                // With no current tenant yet (the tenant callbacks have not arrived), the click
                // does nothing: nothing is queued and the screen stays open.
                currentTenant?.run {
                    // Each file becomes one entry with a fresh random id, the current time as
                    // schedule date, status 1, and share metadata built from uploadPair, the file
                    // name, no tags and the file length.
                    val uploadEntities = newDoc.map { file ->
                        DocumentUploadsModel(
                            documentId = UUID.randomUUID().toString(),
                            scheduleDate = Date(),
                            filePath = file.absolutePath,
                            fileName = file.name,
                            shareData = UploadMetadata(
                                uploadPair
                            ).createWith(
                                fileName = file.name,
                                tags = emptyList(),
                                size = file.length()
                            ).toString(),
                            size = file.length(),
                            uploadStatus = 1,
                            tenant = this@run
                        )
                    }
                    udDelegate.uploadController.addUploadsToQueue(uploadEntities)
                    // Set before finishActivity so onDestroy leaves the files in place for the
                    // queued uploads.
                    uploadApproved = true
                    // One file shows the singular message; any other count, zero included, shows
                    // the plural one.
                    if (newDoc.size == 1) {
                        showMessage(
                            applicationContext,
                            getString(R.string.send_to_app_uploading_file_message)
                        )
                    } else {
                        showMessage(
                            applicationContext,
                            getString(R.string.send_to_app_uploading_files_message)
                        )
                    }
                    finishActivity()
                }
            }
        }
    }

    private fun setTenantsSpinner() {
        // Not attached here; onCurrentTenant attaches it after setSelection so that the
        // programmatic selection does not start a tenant switch.
        tenantItemListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Detaches itself so that further selection events cannot start a second switch;
                // onCurrentTenant reattaches it once the switch outcome is known.
                activityUploadBinding.uploadChooseTenantSpinner.onItemSelectedListener = null

                activityUploadBinding.uploadChooseDestinationButton.text =
                    getString(R.string.my_documents)
                uploadPair = Pair(Screen.Documents.AllDocuments.screenId, "1")

                // The progress dialog shown next is hidden by whichever of the switched, failed or
                // not-found callbacks arrives.
                tenantController.switchTenant(tenants[position])
                progressDialog.show()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // At this point tenants is still empty, so the spinner starts with no entries until
        // onAllTenants replaces the adapter.
        val tenantSpinnerAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            tenants.mapNotNull { it.tenantName }
        )
        tenantSpinnerAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        activityUploadBinding.uploadChooseTenantSpinner.adapter = tenantSpinnerAdapter
    }

    private fun setFilesRecyclerView() {
        // The first callback renames a file through a dialog, and the second removes it from the
        // list.
        viewFilesAdapter = UploadFilesAdapter(
            { file, position ->
                dialogManager.displayRenameUploadDialog(
                    this@UploadFilesActivity,
                    file.name
                ) {
                    viewFilesAdapter?.run {
                        // The dialog's result is the new name; the title is then refreshed with
                        // the adapter's current file count.
                        updateFile(file, it, position)
                        setToolbarTitle(files.size)
                    }
                }
            },
            {
                viewFilesAdapter?.removeFile(it)
            }
        )
        activityUploadBinding.uploadFilesList.run {
            layoutManager = LinearLayoutManager(this@UploadFilesActivity)
            adapter = viewFilesAdapter
        }
    }

    private fun setActionBar() {
        setSupportActionBar(activityUploadBinding.uploadToolbar)
        supportActionBar?.let {
            // The close icon stands in for the up arrow; pressing it runs onSupportNavigateUp.
            it.setHomeAsUpIndicator(R.drawable.ic_action_close_white)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Each file is deleted with deleteQuietly, which swallows IO errors, before the screen
        // closes.
        viewFilesAdapter?.files?.forEach { file ->
            FileUtils.deleteQuietly(file)
        }
        finishActivity()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing separates a real exit from a configuration change, so rotation does not
        // delete files; confirmed uploads also keep theirs.
        if (!uploadApproved && isFinishing) {
            viewFilesAdapter?.cleanFilesFromDisk()
        }
    }

    override fun onTenantSwitched(newTenant: TenantModel) {
        // Re-reading the current tenant ends in onCurrentTenant, which stores the new tenant and
        // reattaches the spinner listener.
        tenantController.getCurrentTenant()
        progressDialog.hide()
    }

    override fun onTenantSwitchFailed() {
        showMessage(applicationContext, getString(R.string.unavailable_document_expired_tenant_blocked_or_missing_message))
        progressDialog.hide()
        // Puts the spinner back on the previously stored tenant; this also reattaches the
        // listener.
        currentTenant?.let { onCurrentTenant(it) }
    }

    override fun onTenantSwitchTenantNotFound() {
        progressDialog.hide()
        currentTenant?.let { onCurrentTenant(it) }
    }

    override fun onAllTenants(tenants: List<TenantModel>) {
        this.tenants = tenants
        // Names are listed in the same order as the stored tenants, keeping positions aligned; the
        // current tenant is requested afterwards.
        val tenantSpinnerAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            tenants.map { it.tenantName }
        )
        tenantSpinnerAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        activityUploadBinding.uploadChooseTenantSpinner.adapter = tenantSpinnerAdapter
        tenantController.getCurrentTenant()
    }

    override fun onCurrentTenant(tenant: TenantModel) {
        currentTenant = tenant
        // Selection position comes from indexOf, so it depends on TenantModel equality; passing
        // false turns off the selection animation.
        activityUploadBinding.uploadChooseTenantSpinner.setSelection(
            tenants.indexOf(tenant),
            false
        )
        activityUploadBinding.uploadChooseTenantSpinner.onItemSelectedListener =
            tenantItemListener
    }

    /**
     * Each URI is copied to a temp file on an IO thread, and the results are delivered on the main
     * looper. toList hands the adapter a single batch, so if any one URI fails, none of the files
     * are added and an error message is shown instead.
     */
    private fun populateFilesAdapter(sharedUris: ArrayList<Uri>?) {
        progressDialog.show()
        disposable.add(
            Observable.fromIterable(sharedUris)
                .subscribeOn(Schedulers.io())
                .map { uri -> getAbsolutePathOfTempFileFrom(uri) }
                .map { path -> File(path) }
                .observeOn(AndroidSchedulers.from(Looper.getMainLooper(), true))
                .doOnTerminate {
                    // Runs on success and on error alike, so the dialog shown at the start is
                    // always closed.
                    progressDialog.hide()
                }
                .toList()
                .subscribe(
                    { files ->
                        viewFilesAdapter?.addFiles(files)
                        // The title reflects the size of this batch, for example 1 shared URI
                        // gives the singular title.
                        setToolbarTitle(files.size)
                    },
                    {
                        sharedUris?.size
                        showMessage(
                            applicationContext,
                            getString(R.string.error_while_uploading_files)
                        )
                        // The error is only printed; the screen stays open with no files added.
                        it.printStackTrace()
                    }
                )
        )
    }

    internal fun setToolbarTitle(size: Int) {
        // Exactly one file gives the singular title; every other count, zero included, gives the
        // plural.
        supportActionBar?.title =
            if (size == 1) {
                getString(R.string.upload_add_file)
            } else {
                getString(R.string.upload_add_files)
            }
    }

    private fun finishActivity() {
        // Only needed for pre-lollipop devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 only finish is used, while API 21 and up use finishAndRemoveTask, which
            // also drops the task from recents.
            finish()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        }
    }

    companion object {
    }

    override fun onConnectionChange(connected: Boolean) {
        if (connected) {
            // When the connection returns, paused uploads are restarted through udDelegate; a lost
            // connection triggers nothing here.
            udDelegate.startPausedUploads()
        }
    }

    override fun onExpiredTestTenantSwitched(tenantModel: TenantModel) {
        // stub
    }

    override fun onMfaEnforcedTenantSwitched(tenantModel: TenantModel) {
        // stub
    }
}
