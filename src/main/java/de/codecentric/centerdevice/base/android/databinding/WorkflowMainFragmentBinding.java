/*
 * Wraps the views of the workflow_main_fragment layout in a typed holder. inflate loads the layout
 * and passes its root to bind, which looks up seven child views by ID. bind either returns a
 * binding holding all of them or throws, naming the first one it could not find. The private
 * constructor sets the fields once, so callers read the child views from the public final fields
 * and the root from getRoot.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class WorkflowMainFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustom timelineFilterConfirm;

  @NonNull
  public final View worfklowClickableViewTop;

  @NonNull
  public final LinearLayout workflowConfirmContainer;

  @NonNull
  public final View workflowDivider1;

  @NonNull
  public final AppCompatImageView workflowPersonsArrow1;

  @NonNull
  public final TextViewCustom workflowPersonsLabel;

  @NonNull
  public final LinearLayout workflowSelectedItemsHolder;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * holds a real view.
   */
  private WorkflowMainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustom timelineFilterConfirm, @NonNull View worfklowClickableViewTop,
      @NonNull LinearLayout workflowConfirmContainer, @NonNull View workflowDivider1,
      @NonNull AppCompatImageView workflowPersonsArrow1,
      @NonNull TextViewCustom workflowPersonsLabel,
      @NonNull LinearLayout workflowSelectedItemsHolder) {
    this.rootView = rootView;
    this.timelineFilterConfirm = timelineFilterConfirm;
    this.worfklowClickableViewTop = worfklowClickableViewTop;
    this.workflowConfirmContainer = workflowConfirmContainer;
    this.workflowDivider1 = workflowDivider1;
    this.workflowPersonsArrow1 = workflowPersonsArrow1;
    this.workflowPersonsLabel = workflowPersonsLabel;
    this.workflowSelectedItemsHolder = workflowSelectedItemsHolder;
  }

  /**
   * Returns the same view bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static WorkflowMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while a given
    // parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.workflow_main_fragment, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowMainFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup in a fixed order, so on failure it holds the first absent
      // view; for example, if only workflow_persons_label is missing, the first five lookups
      // succeed and id ends at R.id.workflow_persons_label.
      id = R.id.timeline_filter_confirm;
      ButtonCustom timelineFilterConfirm = rootView.findViewById(id);
      if (timelineFilterConfirm == null) {
        break missingId;
      }

      id = R.id.worfklow_clickable_view_top;
      View worfklowClickableViewTop = rootView.findViewById(id);
      if (worfklowClickableViewTop == null) {
        break missingId;
      }

      id = R.id.workflow_confirm_container;
      LinearLayout workflowConfirmContainer = rootView.findViewById(id);
      if (workflowConfirmContainer == null) {
        break missingId;
      }

      id = R.id.workflow_divider_1;
      View workflowDivider1 = rootView.findViewById(id);
      if (workflowDivider1 == null) {
        break missingId;
      }

      id = R.id.workflow_persons_arrow1;
      AppCompatImageView workflowPersonsArrow1 = rootView.findViewById(id);
      if (workflowPersonsArrow1 == null) {
        break missingId;
      }

      id = R.id.workflow_persons_label;
      TextViewCustom workflowPersonsLabel = rootView.findViewById(id);
      if (workflowPersonsLabel == null) {
        break missingId;
      }

      id = R.id.workflow_selected_items_holder;
      LinearLayout workflowSelectedItemsHolder = rootView.findViewById(id);
      if (workflowSelectedItemsHolder == null) {
        break missingId;
      }

      return new WorkflowMainFragmentBinding((ConstraintLayout) rootView, timelineFilterConfirm,
          worfklowClickableViewTop, workflowConfirmContainer, workflowDivider1,
          workflowPersonsArrow1, workflowPersonsLabel, workflowSelectedItemsHolder);
    }
    // Turns the numeric ID into its resource name so the exception message names the view instead
    // of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
