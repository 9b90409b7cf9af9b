/*
 * Binds the date picker layout, whose root is a SearchFiltersDatePicker, to ten typed children.
 * inflate builds the view from the layout resource and then runs bind, so both routes go through
 * the same checks. bind looks each child up in a fixed order and throws at the first absent ID.
 * The one-argument inflate produces a view with no parent.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ClearingTextView;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.date.SearchFiltersDatePicker;

public final class SearchDatePickerBinding implements ViewBinding {
  private final SearchFiltersDatePicker rootView;

  public final LinearLayoutCompat fromContainer;

  public final ClearingTextView searchDateFrom;

  public final AppCompatImageView searchDateImage;

  public final TextViewCustom searchDateText;

  public final ClearingTextView searchDateTo;

  public final TextViewCustom searchFromText;

  public final ClearingTextView searchTimeFrom;

  public final ClearingTextView searchTimeTo;

  public final TextViewCustom searchToText;

  public final LinearLayoutCompat toContainer;

  private SearchDatePickerBinding(SearchFiltersDatePicker rootView,
      LinearLayoutCompat fromContainer, ClearingTextView searchDateFrom,
      AppCompatImageView searchDateImage, TextViewCustom searchDateText,
      ClearingTextView searchDateTo, TextViewCustom searchFromText,
      ClearingTextView searchTimeFrom, ClearingTextView searchTimeTo, TextViewCustom searchToText,
      LinearLayoutCompat toContainer) {
    this.rootView = rootView;
    this.fromContainer = fromContainer;
    this.searchDateFrom = searchDateFrom;
    this.searchDateImage = searchDateImage;
    this.searchDateText = searchDateText;
    this.searchDateTo = searchDateTo;
    this.searchFromText = searchFromText;
    this.searchTimeFrom = searchTimeFrom;
    this.searchTimeTo = searchTimeTo;
    this.searchToText = searchToText;
    this.toContainer = toContainer;
  }

  @Override
  public SearchFiltersDatePicker getRoot() {
    return rootView;
  }

  public static SearchDatePickerBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout parameters from a
    // parent and is left unattached, so the caller has to add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static SearchDatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false so the inflater never attaches on its own; the parent is still
    // passed so the root gets layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.search_date_picker, parent, false);
    // Attaching is done by hand with addView; when attachToParent is true, a null parent throws
    // NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the view is already added to the
    // parent.
    return bind(root);
  }

  public static SearchDatePickerBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are absent: from_container is
      // checked first and to_container last.
      LinearLayoutCompat fromContainer = rootView.findViewById(R.id.from_container);
      if (fromContainer == null) {
        id = R.id.from_container;
        break missingId;
      }
      ClearingTextView searchDateFrom = rootView.findViewById(R.id.search_date_from);
      if (searchDateFrom == null) {
        id = R.id.search_date_from;
        break missingId;
      }
      AppCompatImageView searchDateImage = rootView.findViewById(R.id.search_date_image);
      if (searchDateImage == null) {
        id = R.id.search_date_image;
        break missingId;
      }
      TextViewCustom searchDateText = rootView.findViewById(R.id.search_date_text);
      if (searchDateText == null) {
        id = R.id.search_date_text;
        break missingId;
      }
      ClearingTextView searchDateTo = rootView.findViewById(R.id.search_date_to);
      if (searchDateTo == null) {
        id = R.id.search_date_to;
        break missingId;
      }
      TextViewCustom searchFromText = rootView.findViewById(R.id.search_from_text);
      if (searchFromText == null) {
        id = R.id.search_from_text;
        break missingId;
      }
      ClearingTextView searchTimeFrom = rootView.findViewById(R.id.search_time_from);
      if (searchTimeFrom == null) {
        id = R.id.search_time_from;
        break missingId;
      }
      ClearingTextView searchTimeTo = rootView.findViewById(R.id.search_time_to);
      if (searchTimeTo == null) {
        id = R.id.search_time_to;
        break missingId;
      }
      TextViewCustom searchToText = rootView.findViewById(R.id.search_to_text);
      if (searchToText == null) {
        id = R.id.search_to_text;
        break missingId;
      }
      LinearLayoutCompat toContainer = rootView.findViewById(R.id.to_container);
      if (toContainer == null) {
        id = R.id.to_container;
        break missingId;
      }
      // The root is cast to SearchFiltersDatePicker only after all ten children resolve, so a root
      // of another type fails with ClassCastException rather than the missing-ID message.
      return new SearchDatePickerBinding((SearchFiltersDatePicker) rootView, fromContainer,
          searchDateFrom, searchDateImage, searchDateText, searchDateTo, searchFromText,
          searchTimeFrom, searchTimeTo, searchToText, toContainer);
    }
    // Turns the recorded integer ID into its resource name so the message identifies the view;
    // this one path serves all ten checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
