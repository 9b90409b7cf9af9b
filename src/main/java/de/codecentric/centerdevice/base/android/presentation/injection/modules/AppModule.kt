/*
 * Sets up the application-wide Dagger graph. The outer class hands out objects read from the
 * running CDApplication: the context, system services, WorkManager, the files folder, preferences
 * and package info. The nested Bindings interface maps each domain, cache and executor interface
 * onto its data-layer class. includes = [Bindings] pulls those bindings in wherever AppModule is
 * installed, so the two always travel together. Only the context binding is scoped; every other
 * @Provides method runs again on each request.
 */
package de.codecentric.centerdevice.base.android.presentation.injection.modules

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.view.WindowManager

import androidx.work.WorkManager

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCache
import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCache
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.notificationcache.NotificationCache
import de.codecentric.centerdevice.base.android.data.cache.notificationcache.NotificationCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCache
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCache
import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCache
import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCache
import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCache
import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCache
import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCacheImpl
import de.codecentric.centerdevice.base.android.data.executor.JobExecutor
import de.codecentric.centerdevice.base.android.data.repository.AuthDataRepository
import de.codecentric.centerdevice.base.android.data.repository.CollectionDataRepository
import de.codecentric.centerdevice.base.android.data.repository.CommentDataRepository
import de.codecentric.centerdevice.base.android.data.repository.CoreSetupDataRepository
import de.codecentric.centerdevice.base.android.data.repository.DeleteDataRepository
import de.codecentric.centerdevice.base.android.data.repository.DocumentsDataRepository
import de.codecentric.centerdevice.base.android.data.repository.DownloadDataRepository
import de.codecentric.centerdevice.base.android.data.repository.FolderDataRepository
import de.codecentric.centerdevice.base.android.data.repository.GroupsDataRepository
import de.codecentric.centerdevice.base.android.data.repository.NotificationDataRepository
import de.codecentric.centerdevice.base.android.data.repository.PublicLinkDataRepository
import de.codecentric.centerdevice.base.android.data.repository.SearchHistoryRepositoryImpl
import de.codecentric.centerdevice.base.android.data.repository.SearchTimelineDataRepository
import de.codecentric.centerdevice.base.android.data.repository.SettingsDataRepository
import de.codecentric.centerdevice.base.android.data.repository.TagDataRepository
import de.codecentric.centerdevice.base.android.data.repository.TenantsDataRepository
import de.codecentric.centerdevice.base.android.data.repository.UploadDataRepository
import de.codecentric.centerdevice.base.android.data.repository.UsersDataRepository
import de.codecentric.centerdevice.base.android.data.repository.WorkflowDataRepository
import de.codecentric.centerdevice.base.android.data.repository.searchHistory.SearchHistoryResponseValidator
import de.codecentric.centerdevice.base.android.data.repository.searchHistory.SearchHistoryResponseValidatorImpl
import de.codecentric.centerdevice.base.android.data.utils.ApplicationInfo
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
import de.codecentric.centerdevice.base.android.presentation.UIThread
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Singleton

/**
 * Provides what lives as long as the application: the application context, the system services,
 * the executor and the UI thread, and the implementation of every repository, cache and data
 * source interface.
 */
@Module(includes = [AppModule.Bindings::class])
class AppModule(private val application: CDApplication) {

    @Provides
    @Singleton
    fun provideApplicationContext(): Context = application

    /**
     * Unscoped, so the service is looked up again on each request. A null service fails the cast
     * with an exception rather than injecting null.
     */
    @Provides
    fun provideNotificationManager(): NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Same lookup and cast as the notification manager, here for the window service.
     */
    @Provides
    fun provideWindowManager(): WindowManager =
        application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * WorkManager.getInstance already returns one process-wide instance, so no scope is needed for
     * every caller to share it.
     */
    @Provides
    fun provideWorkManager(): WorkManager = WorkManager.getInstance(application)

    /**
     * The folder under which FileDataUtils keeps the downloads; the presentation models build the
     * same paths from context.filesDir.
     */
    @Provides
    fun provideFilesDir(): File = application.filesDir

    /**
     * The file of SettingsCacheImpl, apart from the "SettingsPreferences" that
     * PresentationSharedPreferences clears on logout.
     */
    @Provides
    fun provideSettingsStorage(): SharedPreferences =
        application.getSharedPreferences("Settings", Context.MODE_PRIVATE)

    /**
     * Name and version that the user agent of the REST calls carries.
     */
    @Provides
    fun provideApplicationInfo(): ApplicationInfo {
        // Flags 0 ask for the basic package info only, which is enough for versionName and
        // versionCode. The package name is the app's own, read from the application.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // versionCode is deprecated in favour of longVersionCode on newer platforms, hence the
        // suppression; the Int form is passed on. A null versionName becomes an empty string, so
        // name X with version null and code 42 gives ApplicationInfo(X, "", 42).
        @Suppress("DEPRECATION")
        return ApplicationInfo(application.getString(R.string.app_name), packageInfo.versionName ?: "", packageInfo.versionCode)
    }

    /**
     * PresentationSharedPreferences is used as a value, so it is a Kotlin object and every
     * injection receives that same single object without any scope.
     */
    @Provides
    fun providePresentationSharedPreferences(): PresentationSharedPreferences = PresentationSharedPreferences

    @Module
    interface Bindings {

        /**
         * Whatever asks for ThreadExecutor receives JobExecutor.
         */
        @Binds
        fun threadExecutor(jobExecutor: JobExecutor): ThreadExecutor

        /**
         * Whatever asks for PostExecutionThread receives UIThread.
         */
        @Binds
        fun postExecutionThread(uiThread: UIThread): PostExecutionThread

        /**
         * Cache bindings: each cache interface maps one to one onto its Impl class, so swapping an
         * implementation means changing only its line here.
         */
        @Binds
        fun authCache(cache: AuthCacheImpl): AuthCache

        @Binds
        fun collectionCache(cache: CollectionCacheImpl): CollectionCache

        @Binds
        fun commentCache(cache: CommentCacheImpl): CommentCache

        @Binds
        fun documentCache(cache: DocumentCacheImpl): DocumentCache

        @Binds
        fun downloadCache(cache: DownloadCacheImpl): DownloadCache

        @Binds
        fun folderCache(cache: FolderCacheImpl): FolderCache

        @Binds
        fun groupCache(cache: GroupCacheImpl): GroupCache

        @Binds
        fun notificationCache(cache: NotificationCacheImpl): NotificationCache

        @Binds
        fun publicLinkCache(cache: PublicLinkCacheImpl): PublicLinkCache

        @Binds
        fun searchHistoryCache(cache: SearchHistoryCacheImpl): SearchHistoryCache

        /**
         * SettingsCacheImpl can receive the SharedPreferences provided above, the "Settings" file,
         * since that is the only SharedPreferences binding in this module.
         */
        @Binds
        fun settingsCache(cache: SettingsCacheImpl): SettingsCache

        @Binds
        fun tagCache(cache: TagCacheImpl): TagCache

        @Binds
        fun tenantsCache(cache: TenantsCacheImpl): TenantsCache

        @Binds
        fun uploadCache(cache: UploadCacheImpl): UploadCache

        @Binds
        fun usersCache(cache: UsersCacheImpl): UsersCache

        /**
         * The search history response validator is likewise reachable only through its interface.
         */
        @Binds
        fun searchHistoryResponseValidator(validator: SearchHistoryResponseValidatorImpl): SearchHistoryResponseValidator

        /**
         * Repository bindings: domain code sees only the interfaces from domain.repository, and
         * the data-layer class behind each one is chosen here.
         */
        @Binds
        fun authRepository(repository: AuthDataRepository): AuthRepository

        @Binds
        fun collectionsRepository(repository: CollectionDataRepository): CollectionsRepository

        @Binds
        fun commentRepository(repository: CommentDataRepository): CommentRepository

        @Binds
        fun coreSetupRepository(repository: CoreSetupDataRepository): CoreSetupRepository

        /**
         * DeleteDataRepository stands behind three interfaces, so callers of any of them reach the
         * same class. Whether they also share one object follows from that class's own scope.
         */
        @Binds
        fun deleteCollectionRepository(repository: DeleteDataRepository): DeleteCollectionRepository

        @Binds
        fun deleteDocumentRepository(repository: DeleteDataRepository): DeleteDocumentRepository

        @Binds
        fun deleteFolderRepository(repository: DeleteDataRepository): DeleteFolderRepository

        @Binds
        fun documentsRepository(repository: DocumentsDataRepository): DocumentsRepository

        @Binds
        fun downloadRepository(repository: DownloadDataRepository): DownloadRepository

        @Binds
        fun foldersRepository(repository: FolderDataRepository): FoldersRepository

        @Binds
        fun groupsRepository(repository: GroupsDataRepository): GroupsRepository

        @Binds
        fun notificationRepository(repository: NotificationDataRepository): NotificationRepository

        @Binds
        fun publicLinkRepository(repository: PublicLinkDataRepository): PublicLinkRepository

        @Binds
        fun searchHistoryRepository(repository: SearchHistoryRepositoryImpl): SearchHistoryRepository

        @Binds
        fun searchTimelineRepository(repository: SearchTimelineDataRepository): SearchTimelineRepository

        @Binds
        fun settingsRepository(repository: SettingsDataRepository): SettingsRepository

        @Binds
        fun tagRepository(repository: TagDataRepository): TagRepository

        @Binds
        fun tenantsRepository(repository: TenantsDataRepository): TenantsRepository

        @Binds
        fun uploadRepository(repository: UploadDataRepository): UploadRepository

        @Binds
        fun usersRepository(repository: UsersDataRepository): UsersRepository

        @Binds
        fun workflowRepository(repository: WorkflowDataRepository): WorkflowRepository
    }
}
