/*
 * Binds the activity_edit_mini_map layout, whose LinearLayout root contains five ShadowLayout
 * views and one ImageView, to final fields. Callers use either inflate method or bind an existing
 * root. bind checks the six IDs in the order written and creates the binding only after all of
 * them resolve. Otherwise it throws NullPointerException naming the first one absent.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivityEditMiniMapBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout backupsBackpack;

  @NonNull
  public final ShadowLayout editBackpackXYZ;

  @NonNull
  public final ShadowLayout finishActivity;

  /**
   * The only ImageView bound here; the other fields below the root are all ShadowLayouts.
   */
  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final ShadowLayout menu;

  @NonNull
  public final ShadowLayout replaceBackpack;

  /**
   * Takes views that bind has already resolved and does no lookups or null checks of its own, so
   * calling it directly skips the presence checks.
   */
  public ActivityEditMiniMapBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout backupsBackpack, @NonNull ShadowLayout editBackpackXYZ,
      @NonNull ShadowLayout finishActivity, @NonNull ImageView mapIcon, @NonNull ShadowLayout menu,
      @NonNull ShadowLayout replaceBackpack) {
    this.rootView = rootView;
    this.backupsBackpack = backupsBackpack;
    this.editBackpackXYZ = editBackpackXYZ;
    this.finishActivity = finishActivity;
    this.mapIcon = mapIcon;
    this.menu = menu;
    this.replaceBackpack = replaceBackpack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for callers with no container: the root is inflated without a parent and left
   * unattached.
   */
  @NonNull
  public static ActivityEditMiniMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMiniMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // it, yet still return the layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_edit_mini_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMiniMapBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in sequence and stop at the first failure. If both menu and replaceBackpack
    // are absent, only menu is reported, because its lookup comes first.
    missingId: {
      id = R.id.backupsBackpack;
      ShadowLayout backupsBackpack = ViewBindings.findChildViewById(rootView, id);
      if (backupsBackpack == null) {
        break missingId;
      }

      id = R.id.editBackpackXYZ;
      ShadowLayout editBackpackXYZ = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackXYZ == null) {
        break missingId;
      }

      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.mapIcon;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      ShadowLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.replaceBackpack;
      ShadowLayout replaceBackpack = ViewBindings.findChildViewById(rootView, id);
      if (replaceBackpack == null) {
        break missingId;
      }

      return new ActivityEditMiniMapBinding((LinearLayout) rootView, backupsBackpack, editBackpackXYZ,
          finishActivity, mapIcon, menu, replaceBackpack);
    }
    // Turns the failing ID into its resource name for the message; the code gets here only through
    // a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
