/*
 * Binds the activity_buy layout, which contains a WebView and a RecyclerView alongside
 * ShadowLayout controls and a LinearLayout child. inflate builds the view tree and calls bind on
 * the root. bind resolves the five required children in order and returns a holder whose getRoot
 * gives the LinearLayout to display. A missing child stops the lookups and raises an exception
 * carrying that child's resource name.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivityBuyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Bound from the id mRecyclerView rather than an id matching the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowLayout myOrder;

  @NonNull
  public final WebView myWebView;

  public ActivityBuyBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout finishActivity,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView recyclerView,
      @NonNull ShadowLayout myOrder, @NonNull WebView myWebView) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.myOrder = myOrder;
    this.myWebView = myWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding to it is done by the branch
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was just searched.
    missingId: {
      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.myOrder;
      ShadowLayout myOrder = ViewBindings.findChildViewById(rootView, id);
      if (myOrder == null) {
        break missingId;
      }

      id = R.id.myWebView;
      WebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityBuyBinding((LinearLayout) rootView, finishActivity, loadingView,
          recyclerView, myOrder, myWebView);
    }
    // For a missing myWebView, the message would end in id/myWebView, since getResourceName
    // returns package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
