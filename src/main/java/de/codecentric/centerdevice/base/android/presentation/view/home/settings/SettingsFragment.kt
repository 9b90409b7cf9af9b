/*
 * Backs the settings screen, with switches for deep links, search history and notifications, two
 * spinners and a sharing switch for workflow request defaults, and the app version. Settings come
 * from the view model's LiveData and fill the widgets while their listeners are detached, so a
 * loaded value is not sent back. User changes then go to the view model or, for notifications, to
 * the register and unregister presenters and shared preferences. The view binding exists only from
 * onCreateView to onDestroyView, and onActivityCreated wires everything after it exists.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.settings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.SettingsFragmentBinding
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain
import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting
import de.codecentric.centerdevice.base.android.domain.model.workflow.workflowRequestConfirmations
import de.codecentric.centerdevice.base.android.domain.model.workflow.workflowRequestVisibilities
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenView
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import javax.inject.Inject
import timber.log.Timber

class SettingsFragment : HomeBaseFragment(), RegisterFCMTokenView, UnregisterFCMTokenView {

    private var _binding: SettingsFragmentBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Both switch listeners ignore their arguments, read the state again from the binding and call
     * the matching view model method on every change, programmatic ones included, while attached.
     */
    private val deepLinkCheckListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        if (binding.settingsDeepLinkSwitch.isChecked)
            settingsViewModel.enableDeepLink()
        else
            settingsViewModel.disableDeepLink()
    }
    private val searchHistoryCheckListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        if (binding.settingsSearchHistorySwitch.isChecked)
            settingsViewModel.enableSearchHistory()
        else
            settingsViewModel.disableSearchHistory()
    }

    /**
     * The request defaults as loaded or last sent; null until loaded, so the spinners' first
     * selections send nothing.
     */
    private var workflowSetting: WorkflowSetting? = null
    /**
     * The sharing switch and both spinners share one path, so any change rebuilds the whole
     * WorkflowSetting from all three widgets.
     */
    private val workflowSharingCheckListener = CompoundButton.OnCheckedChangeListener { _, _ -> applyWorkflowSetting() }
    private val workflowSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = applyWorkflowSetting()

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Set by the HomeComponent injection in onActivityCreated and left null when no component is
     * found; every use goes through ?. so calls are then skipped.
     */
    @set:Inject
    var registerPresenter: RegisterFCMTokenPresenter? = null

    @set:Inject
    var unregisterPresenter: UnregisterFCMTokenPresenter? = null

    /**
     * Throws when the fragment is not attached to a context.
     */
    override fun getAppContext(): Context = context?.applicationContext!!

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Without this, onCreateOptionsMenu is not called, so the menu would not be cleared.
        setHasOptionsMenu(true)
        _binding = SettingsFragmentBinding.inflate(inflater, group, false)

        return binding.root
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        getComponent(HomeComponent::class.java)?.inject(this)
        // Attachment here pairs with the detachView calls in onDetach.
        registerPresenter?.attachView(this)
        unregisterPresenter?.attachView(this)

        settingsViewModel = ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]

        settingsViewModel.settingsActionLiveData.observe(viewLifecycleOwner, Observer { actions ->
            actions?.let { showMessageFor(it) }
        })

        settingsViewModel._settingsWorkflowLiveData.observe(viewLifecycleOwner, Observer { actions ->
            actions?.let { showMessageFor(it) }
        })

        // Listeners are attached before any settings arrive; the populate methods detach them
        // while writing loaded values.
        binding.settingsDeepLinkSwitch.setOnCheckedChangeListener(deepLinkCheckListener)
        binding.settingsSearchHistorySwitch.setOnCheckedChangeListener(searchHistoryCheckListener)
        // The adapters must exist before populateWorkflowSetting calls setSelection on these
        // spinners.
        loadWorkflowSpinners()

        // Every emission refills the switches and spinners from the loaded settings.
        settingsViewModel.loadSettingsConfiguration().observe(viewLifecycleOwner, Observer { domain ->
            domain?.let { settingsDomain ->
                populateDeepLinkSetting(settingsDomain)
                populateSearchHistorySetting(settingsDomain)
                populateWorkflowSetting(settingsDomain)
            }
        })

        // The stored value is set before the listener is attached, so restoring it triggers no
        // register or unregister call.
        binding.settingsAllNotificationsSwitch.isChecked = PresentationSharedPreferences.showNotifications
        binding.settingsAllNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                registerPresenter?.registerNotificationToken(null)
            } else {
                unregisterPresenter?.unregisterToken()
            }
            // Stored at once, whatever the outcome of the register or unregister request.
            PresentationSharedPreferences.showNotifications = isChecked
        }

        binding.settingsAppVersion.text = loadVersionInfo()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        homeCallback?.updateToolbarText(getString(R.string.home_title_settings))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy between onDestroyView and a later onCreateView.
        _binding = null
    }

    private fun populateSearchHistorySetting(domain: SettingsDomain) {
        // Detached so writing the loaded value does not call the view model back with the value it
        // just delivered.
        binding.settingsSearchHistorySwitch.setOnCheckedChangeListener(null)
        val isSearchHistoryEnabled = domain.useSearchHistory
        binding.settingsSearchHistorySwitch.isChecked = isSearchHistoryEnabled
        binding.settingsSearchHistorySwitch.setOnCheckedChangeListener(searchHistoryCheckListener)
    }

    private fun populateDeepLinkSetting(domain: SettingsDomain) {
        binding.settingsDeepLinkSwitch.setOnCheckedChangeListener(null)
        val isDeepLinkEnabled = domain.isDeepLinkEnabled
        binding.settingsDeepLinkSwitch.isChecked = isDeepLinkEnabled
        binding.settingsDeepLinkSwitch.setOnCheckedChangeListener(deepLinkCheckListener)
    }

    /** The spinners hold the texts of R.array's lists, in the order of the domain's lists. */
    private fun loadWorkflowSpinners() {
        listOf(binding.settingsWorkflowRequestConfirmationModeSpinner to R.array.workflow_confirmation_mode_array,
            binding.settingsWorkflowRequestVisibilitySpinner to R.array.workflow_visibility).forEach { (spinner, texts) ->
            spinner.adapter = ArrayAdapter(requireContext(), R.layout.settings_spinner_item, resources.getStringArray(texts))
                .apply { setDropDownViewResource(R.layout.settings_spinner_item) }
            spinner.onItemSelectedListener = workflowSpinnerListener
        }
    }

    private fun populateWorkflowSetting(domain: SettingsDomain) {
        // As with the switches above: detach, set the stored values, reattach. A spinner reports
        // its selection later, on layout, and then finds the stored values, so it sends nothing.
        val setting = domain.workflowSettings
        binding.setttingsWorkflowAutomaticSharingSwitch.setOnCheckedChangeListener(null)
        binding.setttingsWorkflowAutomaticSharingSwitch.isChecked = setting.shareWithOthers
        binding.settingsWorkflowRequestConfirmationModeSpinner.setSelection(
            workflowRequestConfirmations.map { it.requestConfirmation }.indexOf(setting.confirmationMode))
        binding.settingsWorkflowRequestVisibilitySpinner.setSelection(workflowRequestVisibilities.map { it.visibility }.indexOf(setting.visibility))
        // Assigned after both setSelection calls, so the stored value matches what the widgets
        // show; on the first load this is also what lets applyWorkflowSetting start sending.
        workflowSetting = setting
        binding.setttingsWorkflowAutomaticSharingSwitch.setOnCheckedChangeListener(workflowSharingCheckListener)
    }

    /** Sends the request defaults the section shows, once loaded, when they differ from the stored ones. */
    private fun applyWorkflowSetting() {
        // Spinner positions index the domain lists directly, mapping back to the values
        // populateWorkflowSetting looked up.
        val setting = WorkflowSetting(
            workflowRequestConfirmations[binding.settingsWorkflowRequestConfirmationModeSpinner.selectedItemPosition].requestConfirmation,
            binding.setttingsWorkflowAutomaticSharingSwitch.isChecked,
            workflowRequestVisibilities[binding.settingsWorkflowRequestVisibilitySpinner.selectedItemPosition].visibility)
        // With (mode A, false, visibility V) stored, switching sharing on builds (A, true, V),
        // which is stored and then sent. Storing it before the call means a later spinner report
        // of an unchanged position is compared against what was just sent.
        if (workflowSetting != null && setting != workflowSetting) {
            workflowSetting = setting
            settingsViewModel.updateWorkflowSettings(setting)
        }
    }

    /**
     * Only these three action kinds show a message; any other SettingActions is ignored.
     */
    private fun showMessageFor(actions: SettingActions) {
        when (actions) {
            is SettingActions.DeepLink -> showMessage(actions.message)
            is SettingActions.SearchHistory -> showMessage(actions.message)
            is WorkflowSettingsApplied -> showMessage(actions.message)
            else -> {}
        }
    }

    /**
     * Returns the version name, an empty string when the package is not found, or null when the
     * package manager or the package info is null; requireContext throws when detached, and that
     * is not caught.
     */
    private fun loadVersionInfo(): String? {
        try {
            requireContext().also { context ->
                val packageManager = context.packageManager
                // The return inside also leaves loadVersionInfo at once with the version name.
                packageManager?.getPackageInfo(context.packageName, 0)?.also { packageInfo ->
                    return packageInfo.versionName
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }

        return null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // This screen shows no options menu items.
        menu.clear()
    }

    override fun onDetach() {
        super.onDetach()

        // Undoes the attachView calls made in onActivityCreated.
        registerPresenter?.detachView(this)
        unregisterPresenter?.detachView(this)
    }

    override fun notificationTokenRegister(statusCode: Int) {
        when (statusCode) {
            // A 401 is only logged; this fragment starts no retry.
            200 -> Timber.d("token is registered with server")
            401 -> Timber.d("Unauthorized, register push token later")
            else -> Timber.d("failed to register token with server")
        }
    }

    override fun onTokenUnregisterCompleted(statusCode: Int) {
        when (statusCode) {
            // Unregistering treats status 1 as success, unlike the 200 checked when registering.
            1 -> Timber.d("token is unregistered with server")
            else -> Timber.d("failed to register token with server")
        }
    }

    companion object
}
