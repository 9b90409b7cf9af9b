/*
 * Binds a layout holding a floating action button, an image view and an included sub-layout, the
 * last of which gets its own binding object nested in this one. inflate builds the tree from
 * R.layout.fragment_details_preview and passes it to bind. bind searches the root for each id in
 * turn and builds the binding only when all three views exist.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.centerdevice.android.R;

public final class FragmentDetailsPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton detailsFullscreenFab;

  @NonNull
  public final AppCompatImageView detailsPreviewImage;

  /**
   * Nested binding for the included layout; the views inside it are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final DocumentDetailsNoPreviewBinding documentDetailsNoPreviewInclude;

  private FragmentDetailsPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton detailsFullscreenFab,
      @NonNull AppCompatImageView detailsPreviewImage,
      @NonNull DocumentDetailsNoPreviewBinding documentDetailsNoPreviewInclude) {
    this.rootView = rootView;
    this.detailsFullscreenFab = detailsFullscreenFab;
    this.detailsPreviewImage = detailsPreviewImage;
    this.documentDetailsNoPreviewInclude = documentDetailsNoPreviewInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsPreviewBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // The label lets any failed lookup jump straight to the error code after the block, with id
    // left at the view that was not found; the three lookups run in field order.
    missingId: {
      id = R.id.details_fullscreen_fab;
      FloatingActionButton detailsFullscreenFab = rootView.findViewById(id);
      if (detailsFullscreenFab == null) {
        break missingId;
      }

      id = R.id.details_preview_image;
      AppCompatImageView detailsPreviewImage = rootView.findViewById(id);
      if (detailsPreviewImage == null) {
        break missingId;
      }

      id = R.id.documentDetailsNoPreviewInclude;
      View documentDetailsNoPreviewInclude = rootView.findViewById(id);
      if (documentDetailsNoPreviewInclude == null) {
        break missingId;
      }
      // Runs only once the include's root view was found; DocumentDetailsNoPreviewBinding.bind
      // then resolves the views inside that subtree.
      DocumentDetailsNoPreviewBinding binding_documentDetailsNoPreviewInclude = DocumentDetailsNoPreviewBinding.bind(documentDetailsNoPreviewInclude);

      return new FragmentDetailsPreviewBinding((FrameLayout) rootView, detailsFullscreenFab,
          detailsPreviewImage, binding_documentDetailsNoPreviewInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
