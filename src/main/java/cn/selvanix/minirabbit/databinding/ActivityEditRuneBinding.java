/*
 * Gives typed access to the activity_edit_rune layout: a LinearLayout root with two ShadowLayout
 * views and a RecyclerView. Inflation always goes through bind. bind returns a binding only when
 * all three IDs resolve; otherwise it throws NullPointerException with the name of the first
 * missing one.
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

public final class ActivityEditRuneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ShadowLayout save;

  public ActivityEditRuneBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull RecyclerView mRecyclerView,
      @NonNull ShadowLayout save) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.mRecyclerView = mRecyclerView;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRuneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and without layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the LinearLayout root; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_edit_rune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRuneBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is finishActivity, mRecyclerView, save. If only save is absent, the first
    // two succeed and the error names save.
    missingId: {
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

      id = R.id.save;
      ShadowLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityEditRuneBinding((LinearLayout) rootView, finishActivity, mRecyclerView,
          save);
    }
    // id still holds the ID whose lookup returned null, so the exception reports exactly the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
