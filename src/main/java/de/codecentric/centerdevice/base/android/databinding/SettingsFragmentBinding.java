/*
 * Binds the settings screen layout, a LinearLayout root, to sixteen typed children: four switches,
 * two spinners, nine text views and one RelativeLayout group. inflate creates the view from the
 * settings layout resource and passes it to bind. bind fetches each child in declaration order and
 * throws at the first absent ID, so a binding exists only when all sixteen are present. Callers
 * then reach the controls through public final fields that are fixed at construction.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * The fields are public final and set once by the constructor, so a binding's view references
   * never change; a new view hierarchy needs a fresh call to bind.
   */
  public final SwitchCompat settingsAllNotificationsSwitch;

  public final TextViewCustom settingsAppLabel;

  public final TextViewCustom settingsAppVersion;

  public final SwitchCompat settingsDeepLinkSwitch;

  public final TextViewCustom settingsDeepLinkTextview;

  public final RelativeLayout settingsGroup1;

  public final TextViewCustom settingsLabel1;

  public final TextViewCustom settingsNotificationsTextview;

  public final SwitchCompat settingsSearchHistorySwitch;

  public final TextViewCustom settingsSearchHistoryTextview;

  public final TextViewCustom settingsWorkflowAutomaticSharing;

  public final TextViewCustom settingsWorkflowConfirmationMode;

  public final AppCompatSpinner settingsWorkflowRequestConfirmationModeSpinner;

  public final AppCompatSpinner settingsWorkflowRequestVisibilitySpinner;

  public final TextViewCustom settingsWorkflowRequestVisibleFor;

  public final SwitchCompat setttingsWorkflowAutomaticSharingSwitch;

  /**
   * The constructor only stores references; the null checks live in bind, so this private
   * constructor relies on bind to pass non-null views.
   */
  private SettingsFragmentBinding(LinearLayout rootView,
      SwitchCompat settingsAllNotificationsSwitch, TextViewCustom settingsAppLabel,
      TextViewCustom settingsAppVersion, SwitchCompat settingsDeepLinkSwitch,
      TextViewCustom settingsDeepLinkTextview, RelativeLayout settingsGroup1,
      TextViewCustom settingsLabel1, TextViewCustom settingsNotificationsTextview,
      SwitchCompat settingsSearchHistorySwitch, TextViewCustom settingsSearchHistoryTextview,
      TextViewCustom settingsWorkflowAutomaticSharing, TextViewCustom settingsWorkflowConfirmationMode,
      AppCompatSpinner settingsWorkflowRequestConfirmationModeSpinner,
      AppCompatSpinner settingsWorkflowRequestVisibilitySpinner,
      TextViewCustom settingsWorkflowRequestVisibleFor,
      SwitchCompat setttingsWorkflowAutomaticSharingSwitch) {
    this.rootView = rootView;
    this.settingsAllNotificationsSwitch = settingsAllNotificationsSwitch;
    this.settingsAppLabel = settingsAppLabel;
    this.settingsAppVersion = settingsAppVersion;
    this.settingsDeepLinkSwitch = settingsDeepLinkSwitch;
    this.settingsDeepLinkTextview = settingsDeepLinkTextview;
    this.settingsGroup1 = settingsGroup1;
    this.settingsLabel1 = settingsLabel1;
    this.settingsNotificationsTextview = settingsNotificationsTextview;
    this.settingsSearchHistorySwitch = settingsSearchHistorySwitch;
    this.settingsSearchHistoryTextview = settingsSearchHistoryTextview;
    this.settingsWorkflowAutomaticSharing = settingsWorkflowAutomaticSharing;
    this.settingsWorkflowConfirmationMode = settingsWorkflowConfirmationMode;
    this.settingsWorkflowRequestConfirmationModeSpinner = settingsWorkflowRequestConfirmationModeSpinner;
    this.settingsWorkflowRequestVisibilitySpinner = settingsWorkflowRequestVisibilitySpinner;
    this.settingsWorkflowRequestVisibleFor = settingsWorkflowRequestVisibleFor;
    this.setttingsWorkflowAutomaticSharingSwitch = setttingsWorkflowAutomaticSharingSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while the parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // With attachToParent true the view is added before bind runs, so a missing child throws after
    // the view is already in the parent, and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns; bind never yields null, because it either builds the binding
    // or throws.
    return bind(root);
  }

  public static SettingsFragmentBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Checks run in field order, so when several IDs are absent, only the first one in this
      // order is reported.
      SwitchCompat settingsAllNotificationsSwitch = rootView.findViewById(R.id.settings_all_notifications_switch);
      if (settingsAllNotificationsSwitch == null) {
        id = R.id.settings_all_notifications_switch;
        break missingId;
      }
      // bind only checks that the label and version views exist; it sets no text on them.
      TextViewCustom settingsAppLabel = rootView.findViewById(R.id.settings_app_label);
      if (settingsAppLabel == null) {
        id = R.id.settings_app_label;
        break missingId;
      }
      TextViewCustom settingsAppVersion = rootView.findViewById(R.id.settings_app_version);
      if (settingsAppVersion == null) {
        id = R.id.settings_app_version;
        break missingId;
      }
      SwitchCompat settingsDeepLinkSwitch = rootView.findViewById(R.id.settings_deep_link_switch);
      if (settingsDeepLinkSwitch == null) {
        id = R.id.settings_deep_link_switch;
        break missingId;
      }
      TextViewCustom settingsDeepLinkTextview = rootView.findViewById(R.id.settings_deep_link_textview);
      if (settingsDeepLinkTextview == null) {
        id = R.id.settings_deep_link_textview;
        break missingId;
      }
      RelativeLayout settingsGroup1 = rootView.findViewById(R.id.settings_group_1);
      if (settingsGroup1 == null) {
        id = R.id.settings_group_1;
        break missingId;
      }
      TextViewCustom settingsLabel1 = rootView.findViewById(R.id.settings_label_1);
      if (settingsLabel1 == null) {
        id = R.id.settings_label_1;
        break missingId;
      }
      TextViewCustom settingsNotificationsTextview = rootView.findViewById(R.id.settings_notifications_textview);
      if (settingsNotificationsTextview == null) {
        id = R.id.settings_notifications_textview;
        break missingId;
      }
      // Each failing check assigns id just before its break, so id is always definitely assigned
      // when the error path is reached.
      SwitchCompat settingsSearchHistorySwitch = rootView.findViewById(R.id.settings_search_history_switch);
      if (settingsSearchHistorySwitch == null) {
        id = R.id.settings_search_history_switch;
        break missingId;
      }
      TextViewCustom settingsSearchHistoryTextview = rootView.findViewById(R.id.settings_search_history_textview);
      if (settingsSearchHistoryTextview == null) {
        id = R.id.settings_search_history_textview;
        break missingId;
      }
      TextViewCustom settingsWorkflowAutomaticSharing = rootView.findViewById(R.id.settings_workflow_automatic_sharing);
      if (settingsWorkflowAutomaticSharing == null) {
        id = R.id.settings_workflow_automatic_sharing;
        break missingId;
      }
      TextViewCustom settingsWorkflowConfirmationMode = rootView.findViewById(R.id.settings_workflow_confirmation_mode);
      if (settingsWorkflowConfirmationMode == null) {
        id = R.id.settings_workflow_confirmation_mode;
        break missingId;
      }
      AppCompatSpinner settingsWorkflowRequestConfirmationModeSpinner = rootView.findViewById(R.id.settings_workflow_request_confirmation_mode_spinner);
      if (settingsWorkflowRequestConfirmationModeSpinner == null) {
        id = R.id.settings_workflow_request_confirmation_mode_spinner;
        break missingId;
      }
      // findViewById is generic, so the assignment casts implicitly; a view of another type under
      // this ID throws ClassCastException here instead of reaching the null check.
      AppCompatSpinner settingsWorkflowRequestVisibilitySpinner = rootView.findViewById(R.id.settings_workflow_request_visibility_spinner);
      if (settingsWorkflowRequestVisibilitySpinner == null) {
        id = R.id.settings_workflow_request_visibility_spinner;
        break missingId;
      }
      TextViewCustom settingsWorkflowRequestVisibleFor = rootView.findViewById(R.id.settings_workflow_request_visible_for);
      if (settingsWorkflowRequestVisibleFor == null) {
        id = R.id.settings_workflow_request_visible_for;
        break missingId;
      }
      // This is the last check; reaching the return below means all sixteen lookups found a view.
      SwitchCompat setttingsWorkflowAutomaticSharingSwitch = rootView.findViewById(R.id.setttings_workflow_automatic_sharing_switch);
      if (setttingsWorkflowAutomaticSharingSwitch == null) {
        id = R.id.setttings_workflow_automatic_sharing_switch;
        break missingId;
      }
      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // fails with ClassCastException, not the missing-ID message.
      return new SettingsFragmentBinding((LinearLayout) rootView, settingsAllNotificationsSwitch,
          settingsAppLabel, settingsAppVersion, settingsDeepLinkSwitch, settingsDeepLinkTextview,
          settingsGroup1, settingsLabel1, settingsNotificationsTextview, settingsSearchHistorySwitch,
          settingsSearchHistoryTextview, settingsWorkflowAutomaticSharing, settingsWorkflowConfirmationMode,
          settingsWorkflowRequestConfirmationModeSpinner, settingsWorkflowRequestVisibilitySpinner,
          settingsWorkflowRequestVisibleFor, setttingsWorkflowAutomaticSharingSwitch);
    }
    // Maps the recorded integer ID to its resource name so the message says which of the sixteen
    // views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
