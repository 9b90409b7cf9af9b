/*
 * Binds the list of tenants for the drawer and highlights the selected one. populateTenantsList
 * replaces the rows and may update the selection, and changeSelectedTenant sets the selection
 * directly. Both refresh every row. Each view holder colours its name by comparing its tenant id
 * with the adapter's selected id, and it reports clicks to the TenantsAdapterCallback passed into
 * the constructor.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentTenantListItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.util.replaceAllWith
import de.codecentric.centerdevice.base.android.presentation.util.setTextColorAs

/**
 * Tenant List Adapter.
 */
class TenantsDrawerAdapter(private val callback: TenantsAdapterCallback) :
    RecyclerView.Adapter<TenantsDrawerAdapter.TenantsViewHolder>() {

    /**
     * Keeps the previous selection whenever populateTenantsList finds no matching tenant.
     */
    private var selectedId = ""
    private val items = mutableListOf<TenantModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TenantsViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.fragment_tenant_list_item, parent, false)
        return TenantsViewHolder(
            FragmentTenantListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TenantsViewHolder, position: Int) {
        holder.bind(items[position], callback, selectedId)
    }

    override fun getItemCount() = items.size

    /**
     * The selection changes only if some item's id equals tenantId; with items a and b, "b"
     * selects b, while null or "x" leaves selectedId as it was.
     */
    fun populateTenantsList(tenantViewModelList: List<TenantModel>, tenantId: String?) {
        items.replaceAllWith(tenantViewModelList)
        tenantViewModelList.firstOrNull { it.tenantId == tenantId }?.run {
            selectedId = this.tenantId
        }
        notifyDataSetChanged()
    }

    /**
     * Accepts any id without checking it against the current items; an id that matches no row
     * leaves every row black.
     */
    fun changeSelectedTenant(tenantId: String) {
        selectedId = tenantId
        notifyDataSetChanged()
    }

    class TenantsViewHolder(private val binding: FragmentTenantListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Takes the selected id as a parameter instead of reading adapter state, so the colour
         * reflects the selection at bind time.
         */
        fun bind(tenantModel: TenantModel, callback: TenantsAdapterCallback, selected: String) {
            with(binding.drawerTenantListItemName) {
                val textColor =
                    when (tenantModel.tenantId == selected) {
                        true -> R.color.color_primary
                        else -> android.R.color.black
                    }
                setTextColorAs(textColor)
                text = tenantModel.tenantName
                setOnClickListener {
                    // Recolours only the clicked row straight away; the other rows keep their
                    // colour until they are bound again.
                    setTextColorAs(R.color.color_primary)
                    callback.onTenantItemClick(tenantModel)
                }
            }
        }
    }
}
