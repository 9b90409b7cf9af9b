/*
 * Binds the fragment_edit_photo layout to typed final fields: a RelativeLayout root holding an
 * image, a PolygonView overlay, a crop-mode toggle button, a confirm label and two frames. Callers
 * either use inflate, which builds the layout and passes its root to bind, or call bind on a root
 * that is already inflated. bind finds each required child in a fixed order and stops at the first
 * one that is missing. Because of that, every instance it returns has all fields set. getRoot
 * returns the RelativeLayout so it can serve as the fragment's content view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.PolygonView;

public final class FragmentEditPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout editBottomNav;

  @NonNull
  public final TextView editConfirm;

  @NonNull
  public final ImageView editPhotoImage;

  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final FrameLayout sourceFrame;

  @NonNull
  public final ImageButton toggleCropModes;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private FragmentEditPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout editBottomNav, @NonNull TextView editConfirm,
      @NonNull ImageView editPhotoImage, @NonNull PolygonView polygonView,
      @NonNull FrameLayout sourceFrame, @NonNull ImageButton toggleCropModes) {
    this.rootView = rootView;
    this.editBottomNav = editBottomNav;
    this.editConfirm = editConfirm;
    this.editPhotoImage = editPhotoImage;
    this.polygonView = polygonView;
    this.sourceFrame = sourceFrame;
    this.toggleCropModes = toggleCropModes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed with attachToRoot false so the inflater can use it for layout
    // parameters without adding the view. This also makes inflate return the layout root rather
    // than the parent. Attaching is done below, so bind always gets the RelativeLayout itself.
    View root = inflater.inflate(R.layout.fragment_edit_photo, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was missing. For example, if edit_confirm is absent, the block exits there, polygonView and
    // the later views are never searched, and the exception names edit_confirm.
    missingId: {
      id = R.id.edit_bottom_nav;
      FrameLayout editBottomNav = rootView.findViewById(id);
      if (editBottomNav == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      TextView editConfirm = rootView.findViewById(id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.edit_photo_image;
      ImageView editPhotoImage = rootView.findViewById(id);
      if (editPhotoImage == null) {
        break missingId;
      }

      id = R.id.polygonView;
      PolygonView polygonView = rootView.findViewById(id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.sourceFrame;
      FrameLayout sourceFrame = rootView.findViewById(id);
      if (sourceFrame == null) {
        break missingId;
      }

      id = R.id.toggleCropModes;
      ImageButton toggleCropModes = rootView.findViewById(id);
      if (toggleCropModes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentEditPhotoBinding((RelativeLayout) rootView, editBottomNav, editConfirm,
          editPhotoImage, polygonView, sourceFrame, toggleCropModes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
