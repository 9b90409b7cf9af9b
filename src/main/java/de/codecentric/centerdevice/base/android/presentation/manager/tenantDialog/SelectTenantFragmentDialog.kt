/*
 * Shows a dialog where the user either picks a tenant or logs out. It uses a custom MaterialDialog
 * layout and keeps its views in nullable fields. onCreateDialog wires the views and the adapter,
 * then asks the injected presenter for tenants. The presenter answers through the AllTenantsView
 * methods presentAllTenants, showLoading and hideLoading. Tapping an item records it and enables
 * the confirm button, and confirming passes that tenant to the selection callback and closes the
 * dialog. The presenter is injected and attached in onCreate, before onCreateDialog uses it, and
 * is detached in onDestroy.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsView
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerAdapter
import javax.inject.Inject

class SelectTenantFragmentDialog : DialogFragment(), AllTenantsView, TenantsAdapterCallback {

    /**
     * Pairs a title string with whether the tenant list is shown, for two cases: no tenant
     * available, or tenants to choose from.
     */
    sealed class DialogConfiguration {

        object NoTenantConfiguration : DialogConfiguration() {

            @StringRes
            override val titleMessageRes = R.string.dialog_selected_tenant_no_tenant_available

            override val requiresTenantList: Boolean = false
        }

        object AvailableTenantConfiguration : DialogConfiguration() {

            @StringRes
            override val titleMessageRes = R.string.dialog_selected_tenant_unavailable_label

            override val requiresTenantList: Boolean = true
        }

        @get:StringRes
        abstract val titleMessageRes: Int

        abstract val requiresTenantList: Boolean

        companion object {

            // Picks the configuration depending on whether any tenants are available
            operator fun invoke(isTenantAvailable: Boolean): DialogConfiguration {
                return if (isTenantAvailable) AvailableTenantConfiguration else NoTenantConfiguration
            }
        }
    }

    companion object {

        val TAG: String = SelectTenantFragmentDialog::class.java.simpleName

        fun create(
            logoutListener: LogoutListener,
            onTenantSelected: (TenantModel) -> Unit
        ): SelectTenantFragmentDialog {
            // The callbacks are kept in fields rather than in arguments. A dialog that the system
            // recreates takes them from its HomeActivity in onCreate.
            return SelectTenantFragmentDialog().apply {
                this.logoutListener = logoutListener
                this.onTenantSelectedCallback = onTenantSelected
            }
        }
    }

    /**
     * Injected from HomeActivity's component in onCreate, which runs before onCreateDialog calls
     * getAllTenants on it.
     */
    @Inject lateinit var tenantPresenter: AllTenantsPresenter
    /**
     * Assigned in onCreateDialog; presentAllTenants and onTenantItemClick dereference it, so they
     * rely on the dialog view having been built first.
     */
    private lateinit var tenantAdapter: TenantsDrawerAdapter

    private var onTenantSelectedCallback: ((TenantModel) -> Unit)? = null
    private var logoutListener: LogoutListener? = null
    private var tenantList: RecyclerView? = null
    private var dialogTitle: TextView? = null
    private var confirmButton: ButtonCustom? = null
    private var tenantLoadingProgressbar: LoadingProgressBar? = null

    private var preselectedTenantId: String = ""

    /**
     * Stays null until an item is tapped; confirming while it is null skips the callback but still
     * dismisses.
     */
    private var selectedTenant: TenantModel? = null

    override fun getAppContext(): Context = requireActivity().applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException unless the host activity is a HomeActivity.
        val homeActivity = requireActivity() as HomeActivity
        homeActivity.getComponent().inject(this)
        tenantPresenter.attachView(this)
        // Each fallback fills only a field that create left null, so callbacks passed to create
        // take precedence over the HomeActivity defaults.
        if (logoutListener == null) logoutListener = homeActivity
        if (onTenantSelectedCallback == null) {
            onTenantSelectedCallback = { homeActivity.tenantController.switchToTenantWith(it.tenantId) }
        }
    }

    override fun onDestroy() {
        tenantPresenter.detachView(this)
        super.onDestroy()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // autoDismiss(false) keeps the dialog open until one of the two button handlers dismisses
        // it explicitly.
        val dialog = MaterialDialog.Builder(requireContext())
            .customView(R.layout.select_tenant_dialog, false)
            .autoDismiss(false)
            .build()

        dialogTitle =
            dialog.view.findViewById(R.id.select_tenant_dialog_title)

        tenantLoadingProgressbar =
            dialog.view.findViewById(R.id.tenantLoadingProgressbar)

        confirmButton =
            dialog.view.findViewById<ButtonCustom>(R.id.select_tenant_confirm_button).apply {
                setOnClickListener { doOnTenantSelectionConfirmed() }
            }

        dialog.view.findViewById<ButtonCustom>(R.id.select_tenant_logout_button).apply {
            setOnClickListener { doOnLogout() }
        }

        tenantList =
            dialog.view.findViewById<RecyclerView>(R.id.tenantList)
                .apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    tenantAdapter = TenantsDrawerAdapter(this@SelectTenantFragmentDialog).also {
                        adapter = it
                    }
                }

        // Requested last, after the views and adapter are assigned, so presenter callbacks find
        // them in place.
        tenantPresenter.getAllTenants()
        return dialog
    }

    private fun doOnTenantSelectionConfirmed() {
        selectedTenant?.let { onTenantSelectedCallback?.invoke(it) }
        // dismissAllowingStateLoss still dismisses after the fragment state has been saved, where
        // dismiss would throw; the logout path uses plain dismiss.
        dismissAllowingStateLoss()
    }

    private fun doOnLogout() {
        logoutListener?.onLogoutInitiated()
        dismiss()
    }

    override fun presentAllTenants(allTenantsModel: AllTenantsModel) {
        preselectedTenantId = allTenantsModel.selectedTenantId.toString()
        // The adapter receives the non-selected tenants together with the selected id rather than
        // a single combined list.
        tenantAdapter.populateTenantsList(
            allTenantsModel.nonSelectedTenants,
            allTenantsModel.selectedTenantId
        )
        // For example, areTenantsAvailable false yields NoTenantConfiguration, which hides the
        // list and sets the no-tenant title.
        applyDialogConfiguration(DialogConfiguration(allTenantsModel.areTenantsAvailable))
    }

    private fun applyDialogConfiguration(configuration: DialogConfiguration) {
        // hideLoading makes the list visible again whatever the configuration, so the order of the
        // presenter's calls decides the list's final visibility.
        tenantList?.let { ViewUtils.setVisible(it, configuration.requiresTenantList) }
        dialogTitle?.setText(getString(configuration.titleMessageRes))
    }

    override fun showLoading() {
        tenantLoadingProgressbar?.setVisible(true)
        tenantList?.setVisible(false)
    }

    override fun hideLoading() {
        tenantLoadingProgressbar?.setVisible(false)
        tenantList?.setVisible(true)
    }

    override fun onTenantItemClick(tenantViewModel: TenantModel) {
        selectedTenant = tenantViewModel
        // Moves the adapter's selection to the tapped tenant's id; the confirm button is enabled
        // only here, once a tenant has been tapped.
        tenantAdapter.changeSelectedTenant(tenantViewModel.tenantId)
        confirmButton?.isEnabled = true
    }

    override fun showError(message: String) {
    }
}
