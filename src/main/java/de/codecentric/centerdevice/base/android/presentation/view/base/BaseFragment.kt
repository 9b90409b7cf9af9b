/*
 * Common base for fragments: it holds color resource ids, a multi-select flag, an injected view
 * model factory and lazily built helpers (loading dialog, dialog manager, subscription container,
 * upload/download delegate, intent controller). Each helper is created on first access, so the
 * ones needing a context must first be read while attached. getComponent hands out the host
 * activity's dependency component, which subclasses use to fill viewModelFactory, and onDestroy
 * dismisses dialogs and disposes subscriptions.
 */
package de.codecentric.centerdevice.base.android.presentation.view.base

import android.app.ProgressDialog

import androidx.fragment.app.Fragment

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogManager
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelFactory

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

 abstract class BaseFragment : Fragment() {

    internal val primaryColor: Int = R.color.color_primary

    internal val secondary: Int = R.color.color_primary_dark

    internal val accent: Int = R.color.color_accent

    internal var isMultiSelect: Boolean = false

    internal val progressDialog: ProgressDialog by lazy { createProgressDialog() }

    internal val dialogManager : DialogManager by lazy { DialogManager() }

    internal val disposables : CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * The application is read through requireActivity(), so a first access while detached throws
     * IllegalStateException.
     */
    internal val udDelegate : BaseUploadDownloadDelegate by lazy { BaseUploadDownloadDelegate(requireActivity().application) }

    internal val intentController : IntentController by lazy { IntentController() }

    @Inject lateinit var viewModelFactory: ViewModelFactory

    protected fun <C> getComponent(componentType: Class<C>): C {
        // Throws ClassCastException when the host activity is not a HasComponent or its component
        // is not of componentType.
        return componentType.cast((activity as HasComponent<*>).getComponent())
    }

    private fun createProgressDialog(): ProgressDialog {
        return ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.common_loading_message))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
        disposables.dispose()
        dialogManager.dismiss()
    }


}
