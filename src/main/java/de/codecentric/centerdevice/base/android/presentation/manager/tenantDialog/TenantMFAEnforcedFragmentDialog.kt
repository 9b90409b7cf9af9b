/*
 * Shows a dialog that the user cannot cancel, offering a choice of tenant or a logout. onCreate
 * injects dependencies through the host activity's component and then attaches the dialog as the
 * presenter's view. onCreateDialog builds the MaterialDialog, wires both buttons and the tenant
 * list, and then asks the presenter for tenants. The presenter answers through presentAllTenants,
 * showLoading, hideLoading and showError. A list click stores the tenant and enables confirm, and
 * confirm passes that tenant to the callback given to create.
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
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerAdapter
import javax.inject.Inject

class TenantMFAEnforcedFragmentDialog : DialogFragment(), AllTenantsView, TenantsAdapterCallback {

    @Inject lateinit var tenantPresenter: AllTenantsPresenter

    private lateinit var tenantAdapter: TenantsDrawerAdapter
    /**
     * Written by presentAllTenants as the string form of the selected tenant id.
     */
    private var preselectedTenantId = ""
    /**
     * Stays null until a list item is clicked; confirming while it is null just closes the dialog
     * without calling the callback.
     */
    private var selectedTenant: TenantModel? = null

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun getAppContext(): Context = requireActivity().applicationContext

    /**
     * These view references are filled in onCreateDialog, and presenter callbacks reach them only
     * through safe calls.
     */
    private var confirmButton: TextView? = null
    private var dialogTitle: TextView? = null
    private var tenantLoadingProgressbar: LoadingProgressBar? = null
    private var tenantList: RecyclerView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because attachView uses the lateinit presenter that injection
        // sets.
        injectDialog()
        tenantPresenter.attachView(this)
    }

    private fun injectDialog() {
        // Any host that is neither HomeActivity nor DocumentDetailsBaseActivity is cast to
        // CheckInActivity, so any other host type fails with ClassCastException.
        when {
            activity is HomeActivity ->
                (requireActivity() as HomeActivity).getComponent().inject(this)
            activity is DocumentDetailsBaseActivity ->
                (requireActivity() as DocumentDetailsBaseActivity).getComponent().inject(this)
            else -> (requireActivity() as CheckInActivity).getComponent().inject(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog.Builder(requireContext())
                .customView(R.layout.tenant_mfa_enforced_tenant_dialog, false)
                .autoDismiss(false)
                .build()
        // With autoDismiss off and cancelable false, back press and outside touches do not close
        // the dialog, so only the confirm and logout handlers dismiss it.
        setCancelable(false)

        dialogTitle = dialog.view.findViewById(R.id.tenant_mfa_enforced_tenant_dialog_title)
        tenantLoadingProgressbar = dialog.view.findViewById(R.id.tenantLoadingProgressbar)

        // Kept as a field so onTenantItemClick can enable it later.
        confirmButton = dialog.view.findViewById<TextView>(R.id.tenant_mfa_enforced_tenant_confirm_button).apply {
            setOnClickListener {
                doOnTenantSelectionConfirmed()
            }
        }

        dialog.view.findViewById<TextView>(R.id.tenant_mfa_enforced_tenant_logout_button).apply {
            setOnClickListener {
                doOnLogout()
            }
        }

        tenantList = dialog.view.findViewById<RecyclerView>(R.id.tenantList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter must exist before getAllTenants below, because presentAllTenants uses
            // the lateinit tenantAdapter.
            tenantAdapter = TenantsDrawerAdapter(this@TenantMFAEnforcedFragmentDialog)
            adapter = tenantAdapter
        }

        tenantPresenter.getAllTenants()

        return dialog
    }

    private fun doOnTenantSelectionConfirmed() {
        selectedTenant?.let {
            onTenantSelectedCallback?.invoke(it)
        }
        // dismissAllowingStateLoss does not throw when the host has already saved its state.
        dismissAllowingStateLoss()
    }

    private fun doOnLogout() {
        logoutListener?.onLogoutInitiated()
        dismiss()
    }

    override fun presentAllTenants(allTenantsModel: AllTenantsModel) {
        preselectedTenantId = allTenantsModel.selectedTenantId.toString()
        val nonSelectedTenants = allTenantsModel.nonSelectedTenants
        // The adapter gets only the non-selected tenants, plus the selected id so it can mark the
        // current selection.
        tenantAdapter.populateTenantsList(nonSelectedTenants, allTenantsModel.selectedTenantId)

        val config = DialogConfiguration()
        // With the default configuration this hides the list, and hideLoading shows it again, so
        // whichever of the two the presenter calls last decides visibility.
        applyDialogConfiguration(config, allTenantsModel.currentSelectedTenant()?.tenantName)
    }

    private fun applyDialogConfiguration(dialogConfiguration: DialogConfiguration, paramTenant: String?) {
        tenantList?.let { ViewUtils.setVisible(it, dialogConfiguration.requiresTenantList) }
        // The tenant name fills the format argument of the title string and may be null.
        dialogTitle?.text = getString(dialogConfiguration.titleMessageRes, paramTenant)
    }

    override fun showLoading() {
        tenantLoadingProgressbar?.setVisible(true)
        tenantList?.setVisible(false)
    }

    override fun hideLoading() {
        tenantLoadingProgressbar?.setVisible(false)
        tenantList?.setVisible(true)
    }

    override fun showError(errorMessage: String) {
        showMessage(this, errorMessage)
    }

    /**
     * requiresTenantList can only be set inside this class, which never sets it, so it is always
     * false, and the title resource is fixed.
     */
    class DialogConfiguration {
        var requiresTenantList: Boolean = false
            private set

        val titleMessageRes: Int = R.string.mfa_enforced_but_not_enabled_message

    }

    override fun onTenantItemClick(tenantViewModel: TenantModel) {
        selectedTenant = tenantViewModel

        // The adapter is told the chosen id so it can update its highlight.
        tenantAdapter.changeSelectedTenant(tenantViewModel.tenantId)
        confirmButton?.isEnabled = true
    }

    private var logoutListener: LogoutListener? = null
    /**
     * Both listener and callback are set only by create; a dialog built any other way keeps them
     * null, and its buttons only dismiss.
     */
    private var onTenantSelectedCallback: ((TenantModel) -> Unit)? = null

    companion object {
        /**
         * The simple class name, usable as the fragment transaction tag.
         */
        val TAG: String = TenantMFAEnforcedFragmentDialog::class.java.simpleName

        fun create(
                logoutListener: LogoutListener,
                onTenantSelected: (TenantModel) -> Unit): TenantMFAEnforcedFragmentDialog {

            return TenantMFAEnforcedFragmentDialog().apply {
                this.logoutListener = logoutListener
                this.onTenantSelectedCallback = onTenantSelected
            }
        }
    }

}
