package de.codecentric.centerdevice.base.android.presentation.injection.components

import de.codecentric.centerdevice.base.android.presentation.injection.PerActivity
import de.codecentric.centerdevice.base.android.presentation.injection.modules.ActivityModule
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.SearchTagsActivity
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagActivity

import dagger.Component

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface TagComponent {

    fun inject(target: TagActivity)

    fun inject(target: SearchTagsActivity)
}
