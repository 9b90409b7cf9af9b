/*
 * Binds a layout with a list, a confirm container, a confirm button and the root container itself.
 * inflate builds the tree from R.layout.fragment_details_requests_info and hands it to bind, which
 * checks each required child before calling the private constructor. workflowContainer and
 * rootView point at the same ConstraintLayout, so either can be used to reach the root.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentDetailsRequestsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder itemRecyclerView;

  @NonNull
  public final LinearLayout workflowConfirmContainer;

  /**
   * Not a separate child: bind fills it with the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout workflowContainer;

  @NonNull
  public final ButtonCustom workflowRequestActionConfirm;

  private FragmentDetailsRequestsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomListViewWithPlaceholder itemRecyclerView,
      @NonNull LinearLayout workflowConfirmContainer,
      @NonNull ConstraintLayout workflowContainer,
      @NonNull ButtonCustom workflowRequestActionConfirm) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.workflowConfirmContainer = workflowConfirmContainer;
    this.workflowContainer = workflowContainer;
    this.workflowRequestActionConfirm = workflowRequestActionConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsRequestsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_requests_info, parent, false);
    // Because attaching happens here rather than in the inflater call, a non-null parent is needed
    // only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsRequestsInfoBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    missingId: {
      id = R.id.item_recycler_view;
      CustomListViewWithPlaceholder itemRecyclerView = rootView.findViewById(id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.workflow_confirm_container;
      LinearLayout workflowConfirmContainer = rootView.findViewById(id);
      if (workflowConfirmContainer == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root is cast directly. A root that isn't a
      // ConstraintLayout therefore throws ClassCastException before the button is searched for,
      // while id still holds the confirm container's id.
      ConstraintLayout workflowContainer = (ConstraintLayout) rootView;

      id = R.id.workflow_request_action_confirm;
      ButtonCustom workflowRequestActionConfirm = rootView.findViewById(id);
      if (workflowRequestActionConfirm == null) {
        break missingId;
      }

      return new FragmentDetailsRequestsInfoBinding((ConstraintLayout) rootView, itemRecyclerView,
          workflowConfirmContainer, workflowContainer, workflowRequestActionConfirm);
    }
    // Example: if the list and the container exist but the button does not, id is
    // R.id.workflow_request_action_confirm and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
