/*
 * Holds the views of the activity_edit_email_detail layout in final fields: two ShadowLayouts, a
 * TabLayout, a TextView and a ViewPager under a LinearLayout root. Both inflate overloads end in
 * bind. bind resolves the five IDs in declaration order and builds the binding only when every one
 * was found; otherwise it throws NullPointerException naming the first absent ID.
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

public final class ActivityEditEmailDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final ShadowLayout saveEmail;

  /**
   * tabLayout and viewPager are only stored side by side; this class does not link the tabs to the
   * pager's pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  public ActivityEditEmailDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull ShadowLayout saveEmail,
      @NonNull TabLayout tabLayout, @NonNull TextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.saveEmail = saveEmail;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root itself; the next step
    // attaches it to parent only when asked.
    View root = inflater.inflate(R.layout.activity_edit_email_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id left at that lookup's ID, which skips the
    // return and reaches the throw below.
    missingId: {
      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.saveEmail;
      ShadowLayout saveEmail = ViewBindings.findChildViewById(rootView, id);
      if (saveEmail == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a layout whose top view is
      // of any other type.
      return new ActivityEditEmailDetailBinding((LinearLayout) rootView, finishActivity, saveEmail,
          tabLayout, title, viewPager);
    }
    // getResourceName turns the failing ID into a readable name for the message; the code reaches
    // this line only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
