/*
 * A non-cancelable dialog shown when a test tenant has expired: the user either picks another
 * tenant or logs out. On creation it injects itself through the host activity's component,
 * attaches to the presenter and requests all tenants. The presenter answers through
 * presentAllTenants, showLoading, hideLoading and showError. The presented model picks a
 * DialogConfiguration, which sets whether the tenant list is visible and which title is shown. A
 * row click stores the tenant and enables confirm; confirm hands it to the callback given to
 * create, while logout notifies the listener.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsView
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerAdapter
import javax.inject.Inject

class ExpiredTestTenantFragmentDialog : DialogFragment(), AllTenantsView, TenantsAdapterCallback {

    /**
     * requireActivity throws if the fragment is not attached, so this only works while a host
     * activity exists.
     */
    override fun getAppContext(): Context = requireActivity().applicationContext

    /**
     * Filled by injectDialog in onCreate; any access before that throws because the property is
     * lateinit.
     */
    @Inject
    lateinit var tenantPresenter: AllTenantsPresenter

    private var confirmButton: TextView? = null
    private var dialogTitle: TextView? = null

    private var logoutListener: LogoutListener? = null
    private var onTenantSelectedCallback: ((TenantModel) -> Unit)? = null

    /**
     * Stays null until a row is clicked; confirming while null skips the callback and only
     * dismisses.
     */
    private var selectedTenant: TenantModel? = null

    private var tenantList: RecyclerView? = null
    private var tenantLoadingProgressbar: LoadingProgressBar? = null
    private lateinit var tenantAdapter: TenantsDrawerAdapter

    /**
     * Holds the string form of the model's selectedTenantId, e.g. an id of 42 becomes "42".
     */
    private var preselectedTenantId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because attachView reads the lateinit presenter.
        this.injectDialog()
        this.tenantPresenter.attachView(this)
    }

    private fun injectDialog() {
        val parentActivity = activity
        // Any host other than HomeActivity or DocumentDetailsBaseActivity is cast to
        // CheckInActivity, and that cast throws for any other activity type.
        when (parentActivity) {
            is HomeActivity -> (requireActivity() as HomeActivity).getComponent().inject(this)
            is DocumentDetailsBaseActivity -> (requireActivity() as DocumentDetailsBaseActivity).getComponent().inject(this)
            else -> (requireActivity() as CheckInActivity).getComponent().inject(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With autoDismiss(false), the dialog closes only through the explicit dismiss calls in
        // the two click handlers.
        val builder = MaterialDialog.Builder(requireContext())
            .customView(R.layout.expired_test_tenant_dialog, false)
            .autoDismiss(false)

        val dialog = builder.build()
        // With isCancelable set to false, back presses and outside touches are ignored, so only
        // the confirm and logout buttons end the dialog.
        isCancelable = false

        this.dialogTitle = dialog.view.findViewById(R.id.expired_test_tenant_dialog_title)
        this.tenantLoadingProgressbar = dialog.view.findViewById(R.id.tenantLoadingProgressbar)
        this.confirmButton = dialog.view.findViewById<TextView>(R.id.expired_test_tenant_confirm_button).also {
            it.setOnClickListener { doOnTenantSelectionConfirmed() }
        }
        dialog.view.findViewById<TextView>(R.id.expired_test_tenant_logout_button).setOnClickListener { doOnLogout() }
        this.tenantList = dialog.view.findViewById<RecyclerView>(R.id.tenantList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The lateinit adapter is assigned here, so presentAllTenants and onTenantItemClick
            // depend on onCreateDialog having already run.
            tenantAdapter = TenantsDrawerAdapter(this@ExpiredTestTenantFragmentDialog)
            adapter = tenantAdapter
        }

        // The request is sent only after the adapter and views exist, so the presenter's callbacks
        // can fill them.
        tenantPresenter.getAllTenants()

        return dialog
    }

    private fun doOnTenantSelectionConfirmed() {
        selectedTenant?.let {
            onTenantSelectedCallback?.invoke(it)
        }
        // dismissAllowingStateLoss still closes the dialog if the host's state has already been
        // saved.
        dismissAllowingStateLoss()
    }

    private fun doOnLogout() {
        logoutListener?.onLogoutInitiated()
        dismiss()
    }

    override fun presentAllTenants(allTenantsModel: AllTenantsModel) {
        preselectedTenantId = allTenantsModel.selectedTenantId.toString()

        val nonSelectedTenants = allTenantsModel.nonSelectedTenants
        // The adapter receives only the non-selected tenants, plus the selected id so it can mark
        // that tenant.
        tenantAdapter.populateTenantsList(nonSelectedTenants, allTenantsModel.selectedTenantId)

        // true selects OtherTenantsAvailable, which shows the list with the switchable title;
        // false selects OnlyTenantExpired, which hides the list.
        val shouldSelectTenant = allTenantsModel.areTenantsAvailable
        val dialogConfig = DialogConfiguration(shouldSelectTenant)
        this.applyDialogConfiguration(dialogConfig)
    }

    private fun applyDialogConfiguration(configuration: DialogConfiguration) {
        // The safe calls cover the case where the views have not been looked up yet in
        // onCreateDialog.
        tenantList?.let { ViewUtils.setVisible(it, configuration.requiresTenantList) }
        dialogTitle?.text = getString(configuration.titleMessageRes)
    }

    override fun showLoading() {
        // Loading and list visibility are swapped as a pair; hideLoading shows the list regardless
        // of the current configuration.
        tenantLoadingProgressbar?.setVisible(true)
        tenantList?.setVisible(false)
    }

    override fun hideLoading() {
        tenantLoadingProgressbar?.setVisible(false)
        tenantList?.setVisible(true)
    }

    override fun showError(errorMessage: String) {
        this.showMessage(errorMessage)
    }

    override fun onTenantItemClick(tenantViewModel: TenantModel) {
        // The adapter is told the new id so it can move the selection mark; the confirm button is
        // enabled only here.
        selectedTenant = tenantViewModel
        tenantAdapter.changeSelectedTenant(tenantViewModel.tenantId)
        confirmButton?.isEnabled = true
    }

    /**
     * Two singleton states; the companion's invoke lets callers write DialogConfiguration(flag) as
     * if calling a constructor.
     */
    sealed class DialogConfiguration {

        abstract val requiresTenantList: Boolean
        abstract val titleMessageRes: Int

        // only the expired test tenant exists -> no tenant selection required
        object OnlyTenantExpired : DialogConfiguration() {
            override val requiresTenantList = false
            override val titleMessageRes = R.string.only_test_tenant_expired_dialog_title
        }

        // the selected tenant is expired, but other tenants are available for selection
        object OtherTenantsAvailable : DialogConfiguration() {
            override val requiresTenantList = true
            override val titleMessageRes = R.string.switchable_test_tenant_expired_dialog_title
            private val requiresConfirmationButton = true
        }

        companion object {
            operator fun invoke(shouldSelectTenant: Boolean): DialogConfiguration {
                return when {
                    shouldSelectTenant -> OtherTenantsAvailable
                    else -> OnlyTenantExpired
                }
            }
        }
    }

    companion object {

        val TAG: String = ExpiredTestTenantFragmentDialog::class.java.simpleName

        /**
         * The listener and callback are stored only as plain fields set here, not in the
         * fragment's arguments.
         */
        fun create(
            logoutListener: LogoutListener,
            onTenantSelected: ((TenantModel) -> Unit)
        ): ExpiredTestTenantFragmentDialog {
            return ExpiredTestTenantFragmentDialog().apply {
                this.logoutListener = logoutListener
                this.onTenantSelectedCallback = onTenantSelected
            }
        }

    }

}
