/*
 * Holds the screen state for creating a workflow request on a document, and loads the workflow
 * settings the screen needs. Selections arrive through setSelectedItems, which splits them into
 * users and groups and publishes them. createWorkflowRequest runs the CreateWorkflow interactor
 * and maps its outcome onto one shared action LiveData. loadSettingsConfiguration returns a fresh
 * LiveData on each call. Both paths report back through RxJava single observers, and clearAll
 * disposes both interactors.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.cache.workflowcache.DocumentCanNotBeSeenByEveryoneException
import de.codecentric.centerdevice.base.android.data.cache.workflowcache.WorkflowUsersOrGroupsNotVisibleException
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadSettings
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.CreateWorkflow
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateResponseDomain
import de.codecentric.centerdevice.base.android.presentation.util.livedata.ActionLiveData
import de.codecentric.centerdevice.base.android.presentation.util.replaceAllWith
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableSingleObserver

class WorkflowMainViewModel(
        private val createWorkflow: CreateWorkflow,
        private val loadSettings: LoadSettings
) : ViewModelExt() {

    var documentId: String = ""
    var documentVersion: Int = 0
    lateinit var workflowType: String
    lateinit var workflowRequestConfirmationType: String
    lateinit var workflowVisibility: String
    /**
     * users and groups are lateinit, so reading them before setSelectedItems has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var users: List<SelectedUsersOrGroups>
    lateinit var groups: List<SelectedUsersOrGroups>
    private var automaticSharing: Boolean = false
    /**
     * Declared val, so every update keeps this one list instance, and the LiveData below is handed
     * that same instance each time.
     */
    val selectedUsersOrGroups = mutableListOf<SelectedUsersOrGroups>()

    /**
     * Shared by every createWorkflowRequest call, which returns this same object to each caller.
     */
    val workflowCreateLiveData = ActionLiveData<WorkflowCreateState>()
    val selectedUsersOrGroupsLiveData = MutableLiveData<List<SelectedUsersOrGroups>>()


    fun setAutomaticSharing(automaticSharing: Boolean) {
        this.automaticSharing = automaticSharing
    }


    fun setSelectedItems(selectedItems: List<SelectedUsersOrGroups>){
        selectedUsersOrGroups.replaceAllWith(selectedItems)

        // Splits the selection by isGroup, keeping selection order; for example, two users and one
        // group give users of size 2 and groups of size 1.
        users = selectedUsersOrGroups.filter { ! it.isGroup }
        groups = selectedUsersOrGroups.filter { it.isGroup }
        selectedUsersOrGroupsLiveData.value = selectedUsersOrGroups
    }


    /**
     * The parameters go straight into CreateWorkflow.Params, so the class's own documentId,
     * workflowType and automaticSharing fields are not read here.
     */
    fun createWorkflowRequest(
            workflowCreateRequest: String,
            documentId: String,
            documentVersion: Int,
            groupIds: List<String>?,
            userIds: List<String>?,
            workflowType: String,
            automaticSharing: Boolean,
            comment: String,
            workflowVisibility: String
    ): LiveData<WorkflowCreateState> {
        // The flag is set before execution and cleared in both callbacks, so it stays true until
        // the single completes.
        isLoading().value = true
        createWorkflow.execute(object : DisposableSingleObserver<WorkflowCreateResponseDomain>() {
            override fun onSuccess(response: WorkflowCreateResponseDomain) {
                isLoading().value = false
                // Only the created workflow's id is passed on.
                workflowCreateLiveData.value = SuccessfulWorkflowCreateState(response.id)
            }

            override fun onError(exception: Throwable) {
                isLoading().value = false
                // These two exception types have their own message; any other failure posts the
                // generic one.
                if (exception is DocumentCanNotBeSeenByEveryoneException) {
                    workflowCreateLiveData.value = ErrorWorkflowCreate(R.string.error_document_can_not_be_seen_by_everyone)
                } else if (exception is WorkflowUsersOrGroupsNotVisibleException) {
                    workflowCreateLiveData.value = ErrorWorkflowCreate(R.string.error_workflow_or_groups_not_visible)
                } else {
                    workflowCreateLiveData.value = ErrorWorkflowCreate(R.string.exception_message_unknown_generic)
                }
            }
        }, CreateWorkflow.Params.from(workflowType, documentId, documentVersion, userIds, groupIds, workflowCreateRequest,
                automaticSharing, comment, workflowVisibility))
        return workflowCreateLiveData
    }

    /**
     * This is the only place the class releases its two interactors.
     */
    override fun clearAll() {
        createWorkflow.dispose()
        loadSettings.dispose()
    }

    fun loadSettingsConfiguration(): LiveData<WorkflowLoadState> {
        // Each call gets a new ActionLiveData, so a caller observes only the result of its own
        // load, and any failure maps to one fixed message.
        val data = ActionLiveData<WorkflowLoadState>()
        loadSettings.invoke(object : DisposableSingleObserver<SettingsDomain>() {
            override fun onSuccess(t: SettingsDomain) {
                data.value = SuccessfulWorkflowLoadSettings(t.workflowSettings)
            }

            override fun onError(e: Throwable) {
                data.value = ErrorWorkflowLoadSettings(R.string.error_loading_settings)
            }
        })
        return data
    }
}
