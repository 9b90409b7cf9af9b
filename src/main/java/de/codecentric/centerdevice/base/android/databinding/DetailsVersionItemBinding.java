/*
 * Wraps a version list item whose RelativeLayout root contains two plain Views, three
 * TextViewCustom labels and an AppCompatImageView. inflate creates details_version_item and
 * forwards it to bind, which resolves the children by id in field order. One field,
 * detailsVersionLayout, is not looked up at all but is the root itself, so it and getRoot() return
 * the same object. Any absent child makes bind throw before a binding is built.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class DetailsVersionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View detailsVersionDot;

  @NonNull
  public final TextViewCustom detailsVersionFileName;

  @NonNull
  public final RelativeLayout detailsVersionLayout;

  @NonNull
  public final TextViewCustom detailsVersionNumber;

  @NonNull
  public final TextViewCustom detailsVersionUploadTime;

  @NonNull
  public final View detailsVersionVerticalLine;

  @NonNull
  public final AppCompatImageView documentVersionPromote;

  private DetailsVersionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View detailsVersionDot, @NonNull TextViewCustom detailsVersionFileName,
      @NonNull RelativeLayout detailsVersionLayout, @NonNull TextViewCustom detailsVersionNumber,
      @NonNull TextViewCustom detailsVersionUploadTime, @NonNull View detailsVersionVerticalLine,
      @NonNull AppCompatImageView documentVersionPromote) {
    this.rootView = rootView;
    this.detailsVersionDot = detailsVersionDot;
    this.detailsVersionFileName = detailsVersionFileName;
    this.detailsVersionLayout = detailsVersionLayout;
    this.detailsVersionNumber = detailsVersionNumber;
    this.detailsVersionUploadTime = detailsVersionUploadTime;
    this.detailsVersionVerticalLine = detailsVersionVerticalLine;
    this.documentVersionPromote = documentVersionPromote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is left false so the inflater hands back this item's root. The manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.details_version_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsVersionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id identifying the view that was not
    // found.
    missingId: {
      id = R.id.details_version_dot;
      // The field is typed as plain View, so a view of any class with this id satisfies the
      // lookup; only its absence fails.
      View detailsVersionDot = rootView.findViewById(id);
      if (detailsVersionDot == null) {
        break missingId;
      }

      id = R.id.details_version_file_name;
      TextViewCustom detailsVersionFileName = rootView.findViewById(id);
      if (detailsVersionFileName == null) {
        break missingId;
      }

      // No lookup and no null check here: the field is the root view cast to RelativeLayout. It
      // can never reach the missing-id path, and id keeps its previous value meanwhile.
      RelativeLayout detailsVersionLayout = (RelativeLayout) rootView;

      id = R.id.details_version_number;
      TextViewCustom detailsVersionNumber = rootView.findViewById(id);
      if (detailsVersionNumber == null) {
        break missingId;
      }

      id = R.id.details_version_upload_time;
      TextViewCustom detailsVersionUploadTime = rootView.findViewById(id);
      if (detailsVersionUploadTime == null) {
        break missingId;
      }

      id = R.id.details_version_vertical_line;
      View detailsVersionVerticalLine = rootView.findViewById(id);
      if (detailsVersionVerticalLine == null) {
        break missingId;
      }

      id = R.id.document_version_promote;
      AppCompatImageView documentVersionPromote = rootView.findViewById(id);
      if (documentVersionPromote == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as detailsVersionLayout, after the
      // same RelativeLayout cast.
      return new DetailsVersionItemBinding((RelativeLayout) rootView, detailsVersionDot,
          detailsVersionFileName, detailsVersionLayout, detailsVersionNumber,
          detailsVersionUploadTime, detailsVersionVerticalLine, documentVersionPromote);
    }
    // The message uses the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
