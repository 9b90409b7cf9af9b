/*
 * Shows the tenant list in the home drawer and forwards the chosen tenant to the hosting activity.
 * In onActivityCreated it injects the presenter, attaches itself as the presenter's view and
 * requests all tenants. The presenter answers through presentAllTenants, which hands the list and
 * the selected id to the adapter. A row click comes back through onTenantItemClick and goes on to
 * the activity's TenantsDrawerCallback. The view binding exists only between onCreateView and
 * onDestroyView, while the presenter stays attached until onDestroy.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.tenants

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import de.codecentric.centerdevice.base.android.databinding.FragmentTenantsDrawerBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.AllTenantsView
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter.TenantsDrawerCallback

import javax.inject.Inject

import timber.log.Timber

class TenantsDrawerFragment : BaseFragment(), AllTenantsView, TenantsAdapterCallback {

    /**
     * Throws if the fragment is not attached to a context.
     */
    override fun getAppContext(): Context = context!!

    private var adapter: TenantsDrawerAdapter? = null
    private var callback: TenantsDrawerCallback? = null

    @Inject
    lateinit var allTenantsPresenter: AllTenantsPresenter

    private var _binding: FragmentTenantsDrawerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentTenantsDrawerBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removes views in the container that are still animating out before the new layout is
        // inflated.
        container?.clearDisappearingChildren()
        // The root is not attached here because the fragment machinery adds the returned view to
        // the container.
        _binding = FragmentTenantsDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If no HomeComponent is found, injection is skipped and the presenter access below throws
        // UninitializedPropertyAccessException.
        getComponent(HomeComponent::class.java)?.inject(this)
        // Throws ClassCastException if the hosting activity does not implement
        // TenantsDrawerCallback.
        callback = activity as TenantsDrawerCallback

        allTenantsPresenter.attachView(this)

        // The adapter is created after this request, and presentAllTenants uses a safe call, so a
        // result delivered before the adapter exists is dropped.
        allTenantsPresenter.getAllTenants()
        adapter = TenantsDrawerAdapter(this)
        binding.tenantsDrawerList.layoutManager = LinearLayoutManager(context)
        binding.tenantsDrawerList.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        allTenantsPresenter.detachView(this)
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onTenantItemClick(tenantViewModel: TenantModel) {
        callback?.onTenantSelected(tenantViewModel)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(errorMessage: String) {
        Timber.e("Error: $errorMessage")
    }

    /**
     * Passes the selected tenant id through so the adapter can highlight the matching row.
     */
    override fun presentAllTenants(tenants: AllTenantsModel) {
        adapter?.populateTenantsList(tenants.tenantViewModelList, tenants.selectedTenantId)
    }

}
