/*
 * Binds the workflow request form: a ScrollView root holding a LinearLayout container, three
 * Spinners, an EditText comment, a Switch, four TextViewCustom labels and a ButtonCustom action,
 * eleven views in all. The inflate methods build the layout and hand it to bind, and bind also
 * accepts a view inflated elsewhere. bind looks up all eleven views in a fixed order and stops at
 * the first absent one. Only when every view is found does it call the private constructor, so
 * each public field is non-null for as long as the instance exists.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class WorkflowCreateRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonCustom workflowActionCreateRequest;

  @NonNull
  public final EditText workflowRequestComment;

  @NonNull
  public final TextViewCustom workflowRequestConfirmationFrom;

  @NonNull
  public final Spinner workflowRequestConfirmationSpinner;

  @NonNull
  public final LinearLayout workflowRequestContainer;

  @NonNull
  public final TextViewCustom workflowRequestShareIfNeeded;

  @NonNull
  public final Spinner workflowRequestSpinner;

  @NonNull
  public final TextViewCustom workflowRequestType;

  @NonNull
  public final Spinner workflowRequestVisibilitySpinner;

  @NonNull
  public final TextViewCustom workflowRequestVisibleFor;

  @NonNull
  public final Switch workflowShareIfNeededSwitch;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument against null. The parameters follow the same order as bind's lookups.
   */
  private WorkflowCreateRequestFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ButtonCustom workflowActionCreateRequest,
      @NonNull EditText workflowRequestComment,
      @NonNull TextViewCustom workflowRequestConfirmationFrom,
      @NonNull Spinner workflowRequestConfirmationSpinner,
      @NonNull LinearLayout workflowRequestContainer,
      @NonNull TextViewCustom workflowRequestShareIfNeeded,
      @NonNull Spinner workflowRequestSpinner, @NonNull TextViewCustom workflowRequestType,
      @NonNull Spinner workflowRequestVisibilitySpinner,
      @NonNull TextViewCustom workflowRequestVisibleFor,
      @NonNull Switch workflowShareIfNeededSwitch) {
    this.rootView = rootView;
    this.workflowActionCreateRequest = workflowActionCreateRequest;
    this.workflowRequestComment = workflowRequestComment;
    this.workflowRequestConfirmationFrom = workflowRequestConfirmationFrom;
    this.workflowRequestConfirmationSpinner = workflowRequestConfirmationSpinner;
    this.workflowRequestContainer = workflowRequestContainer;
    this.workflowRequestShareIfNeeded = workflowRequestShareIfNeeded;
    this.workflowRequestSpinner = workflowRequestSpinner;
    this.workflowRequestType = workflowRequestType;
    this.workflowRequestVisibilitySpinner = workflowRequestVisibilitySpinner;
    this.workflowRequestVisibleFor = workflowRequestVisibleFor;
    this.workflowShareIfNeededSwitch = workflowShareIfNeededSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowCreateRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no container layout params. The caller
    // decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowCreateRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attaching always
    // stays false here. The addView below does the attaching once, and it throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.workflow_create_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowCreateRequestFragmentBinding bind(@NonNull View rootView) {
    // id tracks the resource being looked up. Each break leaves it on the first missing view, so
    // the exception below names exactly one view even when several are absent. For example, if
    // both the comment field and the switch are missing, the comment field is reported because it
    // is checked second and the switch last.
    int id;
    missingId: {
      id = R.id.workflow_action_create_request;
      // findViewById searches the ScrollView and its descendants. A view that has this id but is
      // not a ButtonCustom fails the implicit cast with ClassCastException rather than reaching
      // the null check. The same holds for every typed lookup below, such as the Spinner and
      // Switch fields.
      ButtonCustom workflowActionCreateRequest = rootView.findViewById(R.id.workflow_action_create_request);
      if (workflowActionCreateRequest == null) {
        break missingId;
      }

      id = R.id.workflow_request_comment;
      EditText workflowRequestComment = rootView.findViewById(R.id.workflow_request_comment);
      if (workflowRequestComment == null) {
        break missingId;
      }

      id = R.id.workflow_request_confirmation_from;
      TextViewCustom workflowRequestConfirmationFrom = rootView.findViewById(R.id.workflow_request_confirmation_from);
      if (workflowRequestConfirmationFrom == null) {
        break missingId;
      }

      id = R.id.workflow_request_confirmation_spinner;
      Spinner workflowRequestConfirmationSpinner = rootView.findViewById(R.id.workflow_request_confirmation_spinner);
      if (workflowRequestConfirmationSpinner == null) {
        break missingId;
      }

      id = R.id.workflow_request_container;
      // The container is looked up by id like the widgets. Holding it does not change how the
      // other views are found, since every search starts from rootView.
      LinearLayout workflowRequestContainer = rootView.findViewById(R.id.workflow_request_container);
      if (workflowRequestContainer == null) {
        break missingId;
      }

      id = R.id.workflow_request_share_if_needed;
      TextViewCustom workflowRequestShareIfNeeded = rootView.findViewById(R.id.workflow_request_share_if_needed);
      if (workflowRequestShareIfNeeded == null) {
        break missingId;
      }

      id = R.id.workflow_request_spinner;
      Spinner workflowRequestSpinner = rootView.findViewById(R.id.workflow_request_spinner);
      if (workflowRequestSpinner == null) {
        break missingId;
      }

      id = R.id.workflow_request_type;
      TextViewCustom workflowRequestType = rootView.findViewById(R.id.workflow_request_type);
      if (workflowRequestType == null) {
        break missingId;
      }

      id = R.id.workflow_request_visibility_spinner;
      Spinner workflowRequestVisibilitySpinner = rootView.findViewById(R.id.workflow_request_visibility_spinner);
      if (workflowRequestVisibilitySpinner == null) {
        break missingId;
      }

      id = R.id.workflow_request_visible_for;
      TextViewCustom workflowRequestVisibleFor = rootView.findViewById(R.id.workflow_request_visible_for);
      if (workflowRequestVisibleFor == null) {
        break missingId;
      }

      id = R.id.workflow_share_if_needed_switch;
      // The switch is the last view checked, so it is reported only when all ten earlier views
      // were found.
      Switch workflowShareIfNeededSwitch = rootView.findViewById(R.id.workflow_share_if_needed_switch);
      if (workflowShareIfNeededSwitch == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after all eleven
      // lookups have succeeded.
      return new WorkflowCreateRequestFragmentBinding((ScrollView) rootView,
          workflowActionCreateRequest, workflowRequestComment, workflowRequestConfirmationFrom,
          workflowRequestConfirmationSpinner, workflowRequestContainer,
          workflowRequestShareIfNeeded, workflowRequestSpinner, workflowRequestType,
          workflowRequestVisibilitySpinner, workflowRequestVisibleFor, workflowShareIfNeededSwitch);
    }
    // getResourceName gives a qualified name for the missing id. It throws
    // Resources.NotFoundException if the id is not in these resources, in which case no
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
