/*
 * Binds the activity_select_mini_map layout, exposing a ShadowLayout, a LinearLayout and a
 * RecyclerView under a LinearLayout root. inflate builds the tree without attaching it, adds it to
 * parent only when asked, and passes the root to bind. bind resolves the three ids in turn and
 * throws on the first one it cannot find.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivitySelectMiniMapBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Filled from the id mRecyclerView, not recyclerView. Renaming the id in the layout must be
   * matched in bind, and a failure message reports mRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ActivitySelectMiniMapBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull LinearLayout loadingView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMiniMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMiniMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_select_mini_map, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMiniMapBinding bind(@NonNull View rootView) {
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

      // For example, with finishActivity and loadingView present but no RecyclerView, id ends as
      // R.id.mRecyclerView and the message names that id.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ActivitySelectMiniMapBinding((LinearLayout) rootView, finishActivity, loadingView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
