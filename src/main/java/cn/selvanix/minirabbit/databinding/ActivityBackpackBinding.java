/*
 * Holds direct references to the views of the activity_backpack layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each of the four required children by id and creates the holder only when
 * all are found. If any is absent, it throws an exception that names the missing id.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.selvanix.minirabbit.R;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;

public final class ActivityBackpackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout addBackpack;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityBackpackBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout addBackpack, @NonNull ShadowLayout finishActivity,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addBackpack = addBackpack;
    this.finishActivity = finishActivity;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attaching is left to the
    // next step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackpackBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found; this order is the order in which missing views are reported.
    missingId: {
      id = R.id.addBackpack;
      ShadowLayout addBackpack = ViewBindings.findChildViewById(rootView, id);
      if (addBackpack == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityBackpackBinding((LinearLayout) rootView, addBackpack, finishActivity,
          tabLayout, viewPager);
    }
    // getResourceName yields a package:id/entry name, so a missing addBackpack gives a message
    // ending in id/addBackpack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
