/*
 * Binds the document link screen: a link image, text views showing and sharing the public link,
 * and two button containers with create and edit labels, all under a RelativeLayout root. inflate
 * builds the layout and passes its root to bind. bind finds all seven views by id and creates the
 * binding only if none is missing. Otherwise it throws an exception naming the first missing id.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

@SuppressWarnings("all")
public final class FragmentDetailsLinkBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayoutCompat detailsCreateButtonContainer;

  @NonNull public final LinearLayoutCompat detailsEditButtonContainer;

  @NonNull public final TextViewCustom detailsLinkCreate;

  @NonNull public final TextViewCustom detailsLinkEdit;

  @NonNull public final AppCompatImageView detailsLinkImage;

  @NonNull public final TextViewCustom detailsPublicLinkShare;

  @NonNull public final TextViewCustom detailsPublicLinkText;

  /**
   * Private, so instances only come from bind, which passes views already checked as found.
   */
  private FragmentDetailsLinkBinding(@NonNull final RelativeLayout rootView,
      @NonNull final LinearLayoutCompat detailsCreateButtonContainer,
      @NonNull final LinearLayoutCompat detailsEditButtonContainer,
      @NonNull final TextViewCustom detailsLinkCreate,
      @NonNull final TextViewCustom detailsLinkEdit,
      @NonNull final AppCompatImageView detailsLinkImage,
      @NonNull final TextViewCustom detailsPublicLinkShare,
      @NonNull final TextViewCustom detailsPublicLinkText) {
    this.rootView = rootView;
    this.detailsCreateButtonContainer = detailsCreateButtonContainer;
    this.detailsEditButtonContainer = detailsEditButtonContainer;
    this.detailsLinkCreate = detailsLinkCreate;
    this.detailsLinkEdit = detailsLinkEdit;
    this.detailsLinkImage = detailsLinkImage;
    this.detailsPublicLinkShare = detailsPublicLinkShare;
    this.detailsPublicLinkText = detailsPublicLinkText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsLinkBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, with parent, if
    // non-null, only used for layout params.
    View root = inflater.inflate(R.layout.fragment_details_link, parent, false);
    // A true attachToParent requires a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsLinkBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break carries the first missing id out of
    // the block. Lookups follow field order: the two containers, then the create and edit labels,
    // the image, and the share and link texts.
    missingId: {
      id = R.id.details_create_button_container;
      LinearLayoutCompat detailsCreateButtonContainer = rootView.findViewById(id);
      if (detailsCreateButtonContainer == null) {
        break missingId;
      }

      id = R.id.details_edit_button_container;
      LinearLayoutCompat detailsEditButtonContainer = rootView.findViewById(id);
      if (detailsEditButtonContainer == null) {
        break missingId;
      }

      id = R.id.details_link_create;
      TextViewCustom detailsLinkCreate = rootView.findViewById(id);
      if (detailsLinkCreate == null) {
        break missingId;
      }

      id = R.id.details_link_edit;
      TextViewCustom detailsLinkEdit = rootView.findViewById(id);
      if (detailsLinkEdit == null) {
        break missingId;
      }

      // If the image is absent, the break happens here with id equal to details_link_image, and
      // the two text views below are never searched.
      id = R.id.details_link_image;
      AppCompatImageView detailsLinkImage = rootView.findViewById(id);
      if (detailsLinkImage == null) {
        break missingId;
      }

      id = R.id.details_public_link_share;
      TextViewCustom detailsPublicLinkShare = rootView.findViewById(id);
      if (detailsPublicLinkShare == null) {
        break missingId;
      }

      id = R.id.details_public_link_text;
      TextViewCustom detailsPublicLinkText = rootView.findViewById(id);
      if (detailsPublicLinkText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must still be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new FragmentDetailsLinkBinding((RelativeLayout) rootView, detailsCreateButtonContainer,
          detailsEditButtonContainer, detailsLinkCreate, detailsLinkEdit, detailsLinkImage,
          detailsPublicLinkShare, detailsPublicLinkText);
    }
    // getResourceName converts the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
