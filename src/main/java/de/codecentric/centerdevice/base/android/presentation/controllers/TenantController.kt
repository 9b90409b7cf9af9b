/*
 * Connects tenant loading, switching and current-tenant lookup to one TenantControllerCallback.
 * Before each request the controller attaches itself as the view of the presenter doing the work,
 * and it detaches when that presenter reports back. A tenant-list result is either handed to the
 * callback or used to switch to the selected tenant. A successful switch or current-tenant lookup
 * stores the tenant id in PresentationSharedPreferences. A current-tenant lookup then loads
 * sorting and workflow settings before reporting. init must run before any result arrives.
 */
package de.codecentric.centerdevice.base.android.presentation.controllers

import android.content.Context

import de.codecentric.centerdevice.base.android.domain.exception.WorkflowNotEnabledException
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadSortingAndWorkflowSettings
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.CheckWorkflowsSupport
import de.codecentric.centerdevice.base.android.domain.model.ExpiredTestTenant
import de.codecentric.centerdevice.base.android.domain.model.MfaEnforcedTenant
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsView
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.CurrentTenantPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.CurrentTenantView
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.SwitchTenantPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.SwitchTenantView
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject
import kotlin.Pair

import timber.log.Timber

class TenantController @Inject constructor(private val context: Context,
            private val allTenantsPresenter: AllTenantsPresenter,
            private val switchTenantPresenter: SwitchTenantPresenter,
            private val currentTenantPresenter: CurrentTenantPresenter,
            private val loadSortingAndWorkflowSettings: LoadSortingAndWorkflowSettings,
            private val presentationKeyStore: PresentationSharedPreferences) : AllTenantsView, CurrentTenantView, SwitchTenantView {

    /**
     * Decides what presentAllTenants does: true hands the list to the callback, false switches to
     * the selected tenant. getAllTenants sets it and presentLoadedTenants clears it.
     */
    private var checkIfMoreTenants: Boolean = false

    /**
     * Set only through init; reading it before init throws UninitializedPropertyAccessException,
     * so any presenter result arriving earlier would crash.
     */
    lateinit var tenantControllerCallback: TenantControllerCallback
        private set

    // Renamed on the JVM: getCurrentTenant() is the function that loads the tenant.
    var currentTenant: TenantModel? = null
        @JvmName("currentTenantValue") get
        @JvmName("currentTenantAssign") set

    fun init(tenantControllerCallback: TenantControllerCallback) {
        this.tenantControllerCallback = tenantControllerCallback
    }

    /**
     * Detaches from all three presenters, because showError cannot tell which one failed.
     */
    fun detach() {
        allTenantsPresenter.detachView(this)
        switchTenantPresenter.detachView(this)
        currentTenantPresenter.detachView(this)
    }

    fun switchTenant(tenantViewModel: TenantModel) {
        switchToTenantWith(tenantViewModel.tenantId)
    }

    /**
     * Attaches first so the presenter's answer comes back through tenantDatabaseCreatedFor,
     * onTenantSwitchTenantNotFound or showError.
     */
    internal fun switchToTenantWith(tenantId: String) {
        switchTenantPresenter.attachView(this)
        switchTenantPresenter.switchTenant(tenantId)
    }

    fun getCurrentTenant() {
        currentTenantPresenter.attachView(this)
        currentTenantPresenter.getCurrentTenant()
    }

    /**
     * Leaves checkIfMoreTenants as it is, so with the flag false the loaded list leads to a switch
     * to its selected tenant instead of a list callback.
     */
    fun initTenants() {
        loadAllTenants()
    }

    fun getAllTenants() {
        checkIfMoreTenants = true
        loadAllTenants()
    }

    private fun loadAllTenants() {
        allTenantsPresenter.attachView(this)
        allTenantsPresenter.getAllTenants()
    }

    override fun getAppContext(): Context {
        return context
    }

    /**
     * Shared by all three views, so an error from any request, even a list or current-tenant load,
     * reaches the callback as a failed switch.
     */
    override fun showError(errorMessage: String) {
        Timber.e(errorMessage)
        detach()
        tenantControllerCallback.onTenantSwitchFailed()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Detaches before branching so that later updates from this presenter no longer reach the
     * controller.
     */
    override fun presentAllTenants(tenants: AllTenantsModel) {
        allTenantsPresenter.detachView(this)

        if (checkIfMoreTenants) {
            presentLoadedTenants(tenants)
        } else {
            presentCurrentlySelectedTenant(tenants)
        }
    }

    private fun presentCurrentlySelectedTenant(model: AllTenantsModel) {
        val selectedTenant = model.currentSelectedTenant()
        // If the model has no selected tenant, nothing is switched and the callback gets
        // onTenantSwitchFailed.
        selectedTenant?.let { switchTenant(it) } ?: tenantControllerCallback.onTenantSwitchFailed()
    }

    private fun presentLoadedTenants(model: AllTenantsModel) {
        checkIfMoreTenants = false
        tenantControllerCallback.onAllTenants(model.tenantViewModelList)
    }

    /**
     * The id is stored before the callback runs. Expired test tenants are checked first, so a
     * tenant that is both expired and MFA-enforced gets only onExpiredTestTenantSwitched.
     */
    override fun tenantDatabaseCreatedFor(tenant: TenantDomain) {
        presentationKeyStore.tenantId = tenant.tenantId
        val tenantViewModel = TenantModel.from(tenant)
        if (tenant is ExpiredTestTenant) {
            tenantControllerCallback.onExpiredTestTenantSwitched(tenantViewModel)
        } else if (tenant is MfaEnforcedTenant) {
            tenantControllerCallback.onMfaEnforcedTenantSwitched(tenantViewModel)
        } else {
            tenantControllerCallback.onTenantSwitched(tenantViewModel)
        }
    }

    override fun onTenantSwitchTenantNotFound() {
        tenantControllerCallback.onTenantSwitchTenantNotFound()
    }

    /**
     * Keeps the model and stores its id, then detaches and loads settings; the callback hears
     * about the tenant only after the settings load finishes.
     */
    override fun presentCurrentTenant(tenant: TenantModel) {
        currentTenant = tenant

        val tenantId = tenant.tenantId
        presentationKeyStore.tenantId = tenantId

        currentTenantPresenter.detachView(this)
        getUserSettings(tenant)
    }

    private fun getUserSettings(tenant: TenantModel) {
        // Both outcomes end in onCurrentTenant, so a settings failure never blocks reporting the
        // tenant. On error only the workflow and date-mode flags are reset, and the stored sort
        // mode is left unchanged.
        loadSortingAndWorkflowSettings.execute(object : DisposableSingleObserver<Pair<List<WorkflowResponseDomain>, LoadSortingAndWorkflowSettings.SortSettings>>() {
            override fun onSuccess(workflowSortPair: Pair<List<WorkflowResponseDomain>, LoadSortingAndWorkflowSettings.SortSettings>) {
                PresentationSharedPreferences.isWorkflowEnabled = true
                PresentationSharedPreferences.isDocumentDateModeEnabled = workflowSortPair.second.documentDateModeSettings.isEnabled
                PresentationSharedPreferences.setDocumentSortMode(workflowSortPair.second.documentSortModeSettings.documentSortModeSettings)
                tenantControllerCallback.onCurrentTenant(tenant)
            }

            override fun onError(error: Throwable) {
                if (error is WorkflowNotEnabledException) {
                    Timber.d("OptionMenu Workflow disabled: Error happened")
                } else {
                    Timber.d("OptionMenu Workflow disabled: unhandled Error happened")
                }
                PresentationSharedPreferences.isDocumentDateModeEnabled = false
                PresentationSharedPreferences.isWorkflowEnabled = false
                tenantControllerCallback.onCurrentTenant(tenant)
            }
        }, CheckWorkflowsSupport.Params.from("dummy_id"))
    }
}
