package de.codecentric.centerdevice.base.android.presentation.injection.modules

import dagger.Module

/**
 * Module of the document details screens. Everything they inject is built from @Inject
 * constructors, so it provides nothing of its own.
 */
@Module
class DocumentsModule
