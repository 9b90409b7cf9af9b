/*
 * Binds the fragment_options_drawer layout, a ScrollView holding nine TextViewCustom entries:
 * collections, documents, downloads, logout, my requests, settings, timeline, to-do and uploads.
 * inflate creates the view tree and then calls bind on its root. bind searches for each entry in
 * turn and builds the binding only when all nine are present, so callers can use every public
 * field without a null check. On the first missing entry it throws, naming that entry's ID.
 * getRoot returns the ScrollView.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class FragmentOptionsDrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextViewCustom optionDrawerCollections;

  @NonNull
  public final TextViewCustom optionDrawerDocuments;

  @NonNull
  public final TextViewCustom optionDrawerDownloads;

  @NonNull
  public final TextViewCustom optionDrawerLogout;

  @NonNull
  public final TextViewCustom optionDrawerMyRequests;

  @NonNull
  public final TextViewCustom optionDrawerSettings;

  @NonNull
  public final TextViewCustom optionDrawerTimeline;

  @NonNull
  public final TextViewCustom optionDrawerToDo;

  @NonNull
  public final TextViewCustom optionDrawerUploads;

  /**
   * Private, so the nine entry fields are assigned only after bind has found all of them.
   */
  private FragmentOptionsDrawerBinding(@NonNull ScrollView rootView,
      @NonNull TextViewCustom optionDrawerCollections,
      @NonNull TextViewCustom optionDrawerDocuments, @NonNull TextViewCustom optionDrawerDownloads,
      @NonNull TextViewCustom optionDrawerLogout, @NonNull TextViewCustom optionDrawerMyRequests,
      @NonNull TextViewCustom optionDrawerSettings, @NonNull TextViewCustom optionDrawerTimeline,
      @NonNull TextViewCustom optionDrawerToDo, @NonNull TextViewCustom optionDrawerUploads) {
    this.rootView = rootView;
    this.optionDrawerCollections = optionDrawerCollections;
    this.optionDrawerDocuments = optionDrawerDocuments;
    this.optionDrawerDownloads = optionDrawerDownloads;
    this.optionDrawerLogout = optionDrawerLogout;
    this.optionDrawerMyRequests = optionDrawerMyRequests;
    this.optionDrawerSettings = optionDrawerSettings;
    this.optionDrawerTimeline = optionDrawerTimeline;
    this.optionDrawerToDo = optionDrawerToDo;
    this.optionDrawerUploads = optionDrawerUploads;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is given for layout parameters, but attachToRoot is false so the returned view is
    // the ScrollView itself, as bind requires. Attaching is done below only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_options_drawer, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the search, so breaking out leaves id naming the
    // missing entry. For example, if the collections, documents and downloads entries exist but
    // option_drawer_logout does not, the block exits at the fourth step. The five remaining
    // entries are never searched, and the message names option_drawer_logout.
    missingId: {
      // Entries are searched in alphabetical order of their IDs; when several are missing, only
      // the first in this order is reported.
      id = R.id.option_drawer_collections;
      TextViewCustom optionDrawerCollections = rootView.findViewById(id);
      if (optionDrawerCollections == null) {
        break missingId;
      }

      id = R.id.option_drawer_documents;
      TextViewCustom optionDrawerDocuments = rootView.findViewById(id);
      if (optionDrawerDocuments == null) {
        break missingId;
      }

      id = R.id.option_drawer_downloads;
      TextViewCustom optionDrawerDownloads = rootView.findViewById(id);
      if (optionDrawerDownloads == null) {
        break missingId;
      }

      id = R.id.option_drawer_logout;
      TextViewCustom optionDrawerLogout = rootView.findViewById(id);
      if (optionDrawerLogout == null) {
        break missingId;
      }

      id = R.id.option_drawer_my_requests;
      TextViewCustom optionDrawerMyRequests = rootView.findViewById(id);
      if (optionDrawerMyRequests == null) {
        break missingId;
      }

      id = R.id.option_drawer_settings;
      TextViewCustom optionDrawerSettings = rootView.findViewById(id);
      if (optionDrawerSettings == null) {
        break missingId;
      }

      id = R.id.option_drawer_timeline;
      TextViewCustom optionDrawerTimeline = rootView.findViewById(id);
      if (optionDrawerTimeline == null) {
        break missingId;
      }

      id = R.id.option_drawer_to_do;
      TextViewCustom optionDrawerToDo = rootView.findViewById(id);
      if (optionDrawerToDo == null) {
        break missingId;
      }

      id = R.id.option_drawer_uploads;
      TextViewCustom optionDrawerUploads = rootView.findViewById(id);
      if (optionDrawerUploads == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException.
      return new FragmentOptionsDrawerBinding((ScrollView) rootView, optionDrawerCollections,
          optionDrawerDocuments, optionDrawerDownloads, optionDrawerLogout, optionDrawerMyRequests,
          optionDrawerSettings, optionDrawerTimeline, optionDrawerToDo, optionDrawerUploads);
    }
    // getResourceName turns the numeric ID held in id into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
