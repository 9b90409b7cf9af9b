/*
 * Wraps the authorization layout, whose root is a ScrollView containing a WebView, and offers
 * inflate and bind; bind checks that the WebView exists and throws a NullPointerException naming
 * its ID otherwise.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class AuthorizationFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as the root view, exposed under a second name.
   */
  @NonNull
  public final ScrollView authScrollView;

  @NonNull
  public final WebView webView;

  private AuthorizationFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView authScrollView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.authScrollView = authScrollView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Callers must pass parent explicitly, even as null; with attachToParent true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static AuthorizationFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authorization_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationFragmentLayoutBinding bind(@NonNull View rootView) {
    // The root doubles as authScrollView; the cast throws ClassCastException if the root is not a
    // ScrollView.
    ScrollView authScrollView = (ScrollView) rootView;

    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new AuthorizationFragmentLayoutBinding((ScrollView) rootView, authScrollView, webView);
    }
    // Reached only when the WebView lookup fails; getResourceName turns its numeric ID into the
    // full resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
