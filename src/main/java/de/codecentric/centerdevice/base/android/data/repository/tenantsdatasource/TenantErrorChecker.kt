/*
 * Turns a failed Retrofit response into an error Observable whose exception type depends on the
 * error body text.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.BlockedTenantException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantHasExpiredException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantMFAEnforcedException
import io.reactivex.Observable
import retrofit2.Response

object TenantErrorChecker{

  // The error body can be read only once, so the read text is reused in the messages
  fun <T> checkIfTenantExpiredOrBlocked(response: Response<T>): Observable<T> = when(val errorText = response.errorBody()?.string()){
    "Tenant has expired" -> Observable.error(TenantHasExpiredException("Tenant error $errorText"))
    "Access is blocked" -> Observable.error(BlockedTenantException("Tenant error $errorText"))
    "Two-factor authentication enforced" -> Observable.error(TenantMFAEnforcedException("Tenant error $errorText"))
    else -> Observable.error(UnauthorizedAccessException("${response.errorBody()}"))
  }
}
