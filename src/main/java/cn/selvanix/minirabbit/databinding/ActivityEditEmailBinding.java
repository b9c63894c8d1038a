/*
 * Binds the activity_edit_email layout, a LinearLayout root holding two ShadowLayout views and a
 * RecyclerView, each kept in a final field. inflate produces the root and passes it to bind. bind
 * checks the three IDs in order and throws on the first one that is absent instead of returning a
 * partial binding.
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

public final class ActivityEditEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout addEmail;

  @NonNull
  public final ShadowLayout finishActivity;

  /**
   * Stored exactly as found; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  public ActivityEditEmailBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout addEmail,
      @NonNull ShadowLayout finishActivity, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.addEmail = addEmail;
    this.finishActivity = finishActivity;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_email, parent, false);
    // Requires a non-null parent when attachToParent is true; the inflation above used parent only
    // for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addEmail;
      ShadowLayout addEmail = ViewBindings.findChildViewById(rootView, id);
      if (addEmail == null) {
        break missingId;
      }

      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      return new ActivityEditEmailBinding((LinearLayout) rootView, addEmail, finishActivity,
          mRecyclerView);
    }
    // After a break, id is the first missing ID. For example, a layout without mRecyclerView fails
    // here with a message whose resource name ends in id/mRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
