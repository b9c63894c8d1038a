/*
 * Binds the activity_select_mini_world layout: a LinearLayout root holding a ShadowLayout, a
 * LinearLayout, a TextView and a RecyclerView. Both inflate overloads funnel the detached root
 * into bind. bind resolves the four ids in field order and builds the binding only when all are
 * found; otherwise it throws, naming the first absent id.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivitySelectMiniWorldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * A separate lookup from loadingView. The code does not require this TextView to sit inside
   * loadingView, only that it exists somewhere below the root.
   */
  @NonNull
  public final TextView loadingViewText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps the given references unchecked; only bind guarantees that they came from one real
   * layout.
   */
  public ActivitySelectMiniWorldBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull LinearLayout loadingView,
      @NonNull TextView loadingViewText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.loadingView = loadingView;
    this.loadingViewText = loadingViewText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMiniWorldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build params from until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMiniWorldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root view, not parent, is returned and bound; addView below
    // performs the attach if it was requested.
    View root = inflater.inflate(R.layout.activity_select_mini_world, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMiniWorldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      // The check order decides the message. With loadingView present but loadingViewText and
      // mRecyclerView both absent, the block is left at this step, and only loadingViewText is
      // reported.
      id = R.id.loadingViewText;
      TextView loadingViewText = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewText == null) {
        break missingId;
      }

      // The field is named recyclerView, but the layout id looked up is mRecyclerView.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type raises ClassCastException.
      return new ActivitySelectMiniWorldBinding((LinearLayout) rootView, finishActivity, loadingView,
          loadingViewText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
