/*
 * Binds the activity_edit_backpack layout, keeping references to its tab strip, pager, title text
 * and a ShadowLayout control under a LinearLayout root. inflate produces the view tree and hands
 * it to bind. bind checks each required child in turn and builds the holder only when all four are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import cn.selvanix.minirabbit.R;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;

public final class ActivityEditBackpackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView viewTitle;

  public ActivityEditBackpackBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the branch below; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_edit_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBackpackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id of the first missing child for
    // the error message; lookup order decides which id is reported.
    missingId: {
      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityEditBackpackBinding((LinearLayout) rootView, finishActivity, tabLayout,
          viewPager, viewTitle);
    }
    // The name comes back as package:id/entry, for example ending in id/viewTitle when that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
