/*
 * Binds the activity_web_view layout: a LinearLayout root with two ShadowLayouts, a TextView and a
 * LinearLayout. inflate creates the tree detached, adds it to parent only when asked, and passes
 * it to bind. bind resolves the four ids in field order and returns a binding only when every one
 * is found; otherwise it throws, naming the first absent id.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final ShadowLayout menu;

  @NonNull
  public final TextView webTitle;

  /**
   * Typed LinearLayout, not a web widget. The view found under id webView is assigned as a
   * LinearLayout, so any other class there throws ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public final LinearLayout webView;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull ShadowLayout menu,
      @NonNull TextView webTitle, @NonNull LinearLayout webView) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.menu = menu;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root to bind rather than
    // parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.menu;
      ShadowLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // For example, if menu is present but webTitle and webView are absent, the block is left
      // here and the message names only webTitle.
      id = R.id.webTitle;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      LinearLayout webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityWebViewBinding((LinearLayout) rootView, finishActivity, menu, webTitle,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
