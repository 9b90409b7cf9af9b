/*
 * Gives typed, non-null references to the activity_workflow layout: a LinearLayout root holding a
 * toolbar and a FrameLayout named workflow_root. inflate creates the tree and passes its root to
 * bind. bind looks up both views and either returns an immutable instance or throws with the first
 * missing id.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class ActivityWorkflowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarCustom toolbar;

  @NonNull
  public final FrameLayout workflowRoot;

  /**
   * Private; bind calls it only after both lookups have returned non-null views.
   */
  private ActivityWorkflowBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCustom toolbar,
      @NonNull FrameLayout workflowRoot) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.workflowRoot = workflowRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and without layout params derived from one. The caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, so the returned view is the layout root that bind expects.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_workflow, parent, false);
    // Adds the root by hand; attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkflowBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar;
      ToolbarCustom toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.workflow_root;
      FrameLayout workflowRoot = rootView.findViewById(id);
      if (workflowRoot == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Otherwise ClassCastException is thrown
      // after both lookups succeed.
      return new ActivityWorkflowBinding((LinearLayout) rootView, toolbar, workflowRoot);
    }
    // Only a break reaches this. If the toolbar is missing, id is still R.id.toolbar, and the
    // message ends in a name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
