/*
 * Converts tenant domain data into presentation models. transformToAll copies the selected tenant
 * id and the MFA flag, then converts each tenant through transform, keeping list order. transform
 * copies the tenant id, the tenant name, the user id and the user name.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import javax.inject.Inject

class TenantModelMapper @Inject constructor() {

    fun transformToAll(allTenantsDomain: AllTenantsDomain): AllTenantsModel {
        return AllTenantsModel(
                selectedTenantId = allTenantsDomain.selectedTenantId,
                mfaEnabled = allTenantsDomain.mfaEnabled,
                tenantViewModelList = ArrayList<TenantModel>(allTenantsDomain.tenantDomainList.size).apply {
                    allTenantsDomain.tenantDomainList.forEach { add(transform(it)) }
                }

        )
    }

    fun transform(tenantDomain: TenantDomain): TenantModel {
        return TenantModel(tenantId = tenantDomain.tenantId).apply {
            tenantName = tenantDomain.tenantName
            userId = tenantDomain.userId
            userName = tenantDomain.userName
        }

    }

}
