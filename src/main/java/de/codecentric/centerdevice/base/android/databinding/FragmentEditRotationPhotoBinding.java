/*
 * Binds the fragment_edit_rotation_photo layout to typed final fields. The layout has a
 * RelativeLayout root with an image inside a frame and a bottom bar holding back and confirm
 * labels, a rotation button and a progress bar. inflate creates the view tree and hands its root
 * to bind. bind checks the seven required children one after another and either builds the binding
 * with all of them or throws, naming the first ID it could not find. getRoot exposes the outer
 * RelativeLayout, which is a different object from the rotationBottomNav RelativeLayout found
 * inside it.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class FragmentEditRotationPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressConfirm;

  @NonNull
  public final TextView rotationBack;

  @NonNull
  public final RelativeLayout rotationBottomNav;

  @NonNull
  public final ImageButton rotationButton;

  @NonNull
  public final TextView rotationConfirm;

  @NonNull
  public final ImageView rotationFragmentImageView;

  @NonNull
  public final FrameLayout rotationSourceFrame;

  /**
   * Private, so the seven fields are filled only from a bind call in which every lookup succeeded.
   */
  private FragmentEditRotationPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressConfirm, @NonNull TextView rotationBack,
      @NonNull RelativeLayout rotationBottomNav, @NonNull ImageButton rotationButton,
      @NonNull TextView rotationConfirm, @NonNull ImageView rotationFragmentImageView,
      @NonNull FrameLayout rotationSourceFrame) {
    this.rootView = rootView;
    this.progressConfirm = progressConfirm;
    this.rotationBack = rotationBack;
    this.rotationBottomNav = rotationBottomNav;
    this.rotationButton = rotationButton;
    this.rotationConfirm = rotationConfirm;
    this.rotationFragmentImageView = rotationFragmentImageView;
    this.rotationSourceFrame = rotationSourceFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRotationPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, which
    // bind needs. The parent still supplies layout parameters. Any attaching is done separately
    // with addView.
    View root = inflater.inflate(R.layout.fragment_edit_rotation_photo, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRotationPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: the first null lookup breaks out with id still
    // holding the ID that was searched. For example, if progressConfirm is found but rotation_back
    // is not, id equals R.id.rotation_back at the break, and the five later lookups are skipped.
    missingId: {
      // The order of lookups decides which ID is reported when several views are missing, because
      // only the first failure is reported.
      id = R.id.progressConfirm;
      ProgressBar progressConfirm = rootView.findViewById(id);
      if (progressConfirm == null) {
        break missingId;
      }

      id = R.id.rotation_back;
      TextView rotationBack = rootView.findViewById(id);
      if (rotationBack == null) {
        break missingId;
      }

      id = R.id.rotation_bottom_nav;
      RelativeLayout rotationBottomNav = rootView.findViewById(id);
      if (rotationBottomNav == null) {
        break missingId;
      }

      id = R.id.rotationButton;
      ImageButton rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = R.id.rotation_confirm;
      TextView rotationConfirm = rootView.findViewById(id);
      if (rotationConfirm == null) {
        break missingId;
      }

      id = R.id.rotationFragmentImageView;
      ImageView rotationFragmentImageView = rootView.findViewById(id);
      if (rotationFragmentImageView == null) {
        break missingId;
      }

      id = R.id.rotationSourceFrame;
      FrameLayout rotationSourceFrame = rootView.findViewById(id);
      if (rotationSourceFrame == null) {
        break missingId;
      }

      // Assumes the root element of the layout is a RelativeLayout; any other type fails here with
      // ClassCastException.
      return new FragmentEditRotationPhotoBinding((RelativeLayout) rootView, progressConfirm,
          rotationBack, rotationBottomNav, rotationButton, rotationConfirm,
          rotationFragmentImageView, rotationSourceFrame);
    }
    // getResourceName turns the integer ID into its package:id/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
