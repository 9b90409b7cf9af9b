/*
 * Runs GetTenant on a JobExecutor, with a post-execution thread on RxJava's single scheduler and
 * an in-memory TenantsRepository. Each call waits on a latch in its Result observer for the
 * terminal event. The first call asks for the user the repository knows and expects the tenant to
 * carry the token given in UserParam, not the repository's old-token. The second asks for an
 * unknown user, whose repository error must reach the observer as TenantNotFoundException.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tenant

import de.codecentric.centerdevice.base.android.data.executor.JobExecutor
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantNotFoundException
import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * GetTenant runs on the JobExecutor and hands the tenant of a user, with the caller's token,
 * to the observer; an unknown user ends in TenantNotFoundException.
 */
class GetTenantTest {

    /** A repository that knows one tenant, for user "u1". */
    private val repository = object : TenantsRepository {
        // Only u1 resolves; any other id fails with IllegalStateException, which GetTenant must
        // turn into TenantNotFoundException.
        override fun getTenantForUserId(userId: String): Observable<TenantDomain> =
            if (userId == "u1") Observable.just(ActiveTenant("t1", "Tenant One", "Ann", "u1", "old-token"))
            else Observable.error(IllegalStateException("no tenant for $userId"))

        override fun getTenants(): Observable<AllTenantsDomain> = Observable.empty()
        override fun setChosenTenantAsDatabase(tenantId: String): Observable<String> = Observable.empty()
        override fun getCurrentActiveTenant(): Observable<TenantDomain> = Observable.empty()
        override fun getCurrentActiveUserId(): Observable<String> = Observable.empty()
    }

    /**
     * The PostExecutionThread lambda hands out Schedulers.single(), so the observer's callbacks
     * run off the test thread and the test has to wait on the latch.
     */
    private val getTenant = GetTenant(JobExecutor(), PostExecutionThread { Schedulers.single() }, repository)

    private class Result : DisposableObserver<TenantDomain>() {
        // Only onError and onComplete count it down, so await returns once the stream ended either
        // way; an item alone does not release it.
        val done = CountDownLatch(1)
        var tenant: TenantDomain? = null
        var error: Throwable? = null
        var workThread: String? = null

        override fun onNext(value: TenantDomain) { tenant = value }
        override fun onError(e: Throwable) { error = e; done.countDown() }
        override fun onComplete() { done.countDown() }
    }

    @Test
    fun givesTheUsersTenantWithTheCallersTokenAndReportsUnknownUsers() {
        val found = Result()
        getTenant.execute(found, GetTenant.UserParam("u1", "new-token"))
        // Five seconds bound the wait; false means no terminal event arrived in time.
        assertTrue(found.done.await(5, TimeUnit.SECONDS))
        assertEquals("t1", found.tenant?.tenantId)
        assertEquals("new-token", found.tenant?.accessToken)

        val missing = Result()
        // u2 is unknown to the repository above, so this call takes the error path.
        getTenant.execute(missing, GetTenant.UserParam("u2", "new-token"))
        assertTrue(missing.done.await(5, TimeUnit.SECONDS))
        assertTrue(missing.error is TenantNotFoundException)
    }
}
