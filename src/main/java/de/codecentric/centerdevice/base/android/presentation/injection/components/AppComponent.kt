/*
 * Defines the application-wide Dagger component, scoped @Singleton and built from AppModule. Its
 * inject methods fill the @Inject members of the application, the base activity, the notification
 * service, the notification worker and the authorization fragment. Its provision methods expose
 * bindings to the components that depend on it. A dependent component such as
 * AddToCollectionOrFolderComponent reaches only what is listed here, not everything AppModule
 * binds, so any repository or helper a screen needs must appear as a provision method. Within one
 * instance of this component, @Singleton bindings are created once and shared by every caller.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.components

import android.content.Context

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.repository.AuthRepository
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import de.codecentric.centerdevice.base.android.domain.repository.CoreSetupRepository
import de.codecentric.centerdevice.base.android.domain.repository.DeleteCollectionRepository
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository
import de.codecentric.centerdevice.base.android.domain.repository.DeleteFolderRepository
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import de.codecentric.centerdevice.base.android.domain.repository.DownloadRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository
import de.codecentric.centerdevice.base.android.domain.repository.NotificationRepository
import de.codecentric.centerdevice.base.android.domain.repository.PublicLinkRepository
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository
import de.codecentric.centerdevice.base.android.domain.repository.SearchTimelineRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TagRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.infrastructure.NotificationsService
import de.codecentric.centerdevice.base.android.presentation.injection.modules.AppModule
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.GetNotificationWorker
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.authorization.AuthorizationFragment
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity

import dagger.Component

import javax.inject.Singleton

/**
 * The application's component. The screens' components depend on it and get from it what they
 * cannot build themselves: the application context, the executor and the UI thread, and the
 * repositories with the single data stores and caches behind them.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(target: CDApplication)
    fun inject(target: BaseActivity)
    fun inject(target: NotificationsService)
    fun inject(target: GetNotificationWorker)
    fun inject(target: AuthorizationFragment)

    /**
     * Provision methods for shared infrastructure let dependent components obtain the context, the
     * ThreadExecutor, the PostExecutionThread and the PresentationSharedPreferences.
     */
    fun context(): Context
    fun threadExecutor(): ThreadExecutor
    fun postExecutionThread(): PostExecutionThread
    fun presentationSharedPreferences(): PresentationSharedPreferences

    /**
     * There is one provision method per repository interface. The return type must match the bound
     * interface exactly for a dependent component to find the binding.
     */
    fun authRepository(): AuthRepository
    fun collectionsRepository(): CollectionsRepository
    fun commentRepository(): CommentRepository
    fun coreSetupRepository(): CoreSetupRepository
    fun deleteCollectionRepository(): DeleteCollectionRepository
    fun deleteDocumentRepository(): DeleteDocumentRepository
    fun deleteFolderRepository(): DeleteFolderRepository
    fun documentsRepository(): DocumentsRepository
    fun downloadRepository(): DownloadRepository
    fun foldersRepository(): FoldersRepository
    fun groupsRepository(): GroupsRepository
    fun notificationRepository(): NotificationRepository
    fun publicLinkRepository(): PublicLinkRepository
    fun searchHistoryRepository(): SearchHistoryRepository
    fun searchTimelineRepository(): SearchTimelineRepository
    fun settingsRepository(): SettingsRepository
    fun tagRepository(): TagRepository
    fun tenantsRepository(): TenantsRepository
    fun uploadRepository(): UploadRepository
    fun usersRepository(): UsersRepository
    /**
     * Removing any of these lines hides that repository from every dependent component, even if
     * AppModule still binds it. Dagger then fails the build for each component that injects the
     * type.
     */
    fun workflowRepository(): WorkflowRepository
}
