/*
 * Binds the activity_rabbit_permission layout: a LinearLayout root plus twelve children, made up
 * of six ShadowLayouts, four ImageViews and two TextViews. inflate creates the view tree detached,
 * optionally adds it to a parent, then hands it to bind. bind resolves all twelve ids in the order
 * the fields are declared. A binding is produced only when every id resolves, so each public field
 * holds a view from the moment it is built. The fields are final and never reassigned.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivityRabbitPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns this same object, typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final TextView permissionAndroidVersion;

  /**
   * Each numbered ShadowLayout and ImageView is found through its own id. Nothing in the code ties
   * permissionBtn1 to permissionIcon1 beyond the shared suffix, so each one must exist in the
   * layout on its own.
   */
  @NonNull
  public final ShadowLayout permissionBtn1;

  @NonNull
  public final ShadowLayout permissionBtn2;

  @NonNull
  public final ShadowLayout permissionBtn3;

  @NonNull
  public final ShadowLayout permissionBtn4;

  @NonNull
  public final ImageView permissionIcon1;

  @NonNull
  public final ImageView permissionIcon2;

  @NonNull
  public final ImageView permissionIcon3;

  @NonNull
  public final ImageView permissionIcon4;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final ShadowLayout setMiniId;

  public ActivityRabbitPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout finishActivity, @NonNull TextView permissionAndroidVersion,
      @NonNull ShadowLayout permissionBtn1, @NonNull ShadowLayout permissionBtn2,
      @NonNull ShadowLayout permissionBtn3, @NonNull ShadowLayout permissionBtn4,
      @NonNull ImageView permissionIcon1, @NonNull ImageView permissionIcon2,
      @NonNull ImageView permissionIcon3, @NonNull ImageView permissionIcon4,
      @NonNull TextView permissionText, @NonNull ShadowLayout setMiniId) {
    this.rootView = rootView;
    this.finishActivity = finishActivity;
    this.permissionAndroidVersion = permissionAndroidVersion;
    this.permissionBtn1 = permissionBtn1;
    this.permissionBtn2 = permissionBtn2;
    this.permissionBtn3 = permissionBtn3;
    this.permissionBtn4 = permissionBtn4;
    this.permissionIcon1 = permissionIcon1;
    this.permissionIcon2 = permissionIcon2;
    this.permissionIcon3 = permissionIcon3;
    this.permissionIcon4 = permissionIcon4;
    this.permissionText = permissionText;
    this.setMiniId = setMiniId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params, so the root's layout_ attributes
   * take no effect until the view is added to some parent.
   */
  @NonNull
  public static ActivityRabbitPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRabbitPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, so the returned View is the layout root rather than
    // parent; attaching is done only when requested, through addView.
    View root = inflater.inflate(R.layout.activity_rabbit_permission, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRabbitPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The twelve lookups run in sequence, and the first failure skips all the rest, so at most one
    // id is ever reported.
    missingId: {
      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.permissionAndroidVersion;
      TextView permissionAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (permissionAndroidVersion == null) {
        break missingId;
      }

      id = R.id.permissionBtn1;
      ShadowLayout permissionBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (permissionBtn1 == null) {
        break missingId;
      }

      id = R.id.permissionBtn2;
      ShadowLayout permissionBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionBtn2 == null) {
        break missingId;
      }

      id = R.id.permissionBtn3;
      ShadowLayout permissionBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (permissionBtn3 == null) {
        break missingId;
      }

      id = R.id.permissionBtn4;
      ShadowLayout permissionBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (permissionBtn4 == null) {
        break missingId;
      }

      // For example, if permissionIcon1 and setMiniId were both absent, id would still hold
      // R.id.permissionIcon1 when the block is left, and only that name would appear in the
      // message.
      id = R.id.permissionIcon1;
      ImageView permissionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon1 == null) {
        break missingId;
      }

      id = R.id.permissionIcon2;
      ImageView permissionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon2 == null) {
        break missingId;
      }

      id = R.id.permissionIcon3;
      ImageView permissionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon3 == null) {
        break missingId;
      }

      id = R.id.permissionIcon4;
      ImageView permissionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon4 == null) {
        break missingId;
      }

      id = R.id.permissionText;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.setMiniId;
      ShadowLayout setMiniId = ViewBindings.findChildViewById(rootView, id);
      if (setMiniId == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast needs the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityRabbitPermissionBinding((LinearLayout) rootView, finishActivity,
          permissionAndroidVersion, permissionBtn1, permissionBtn2, permissionBtn3, permissionBtn4,
          permissionIcon1, permissionIcon2, permissionIcon3, permissionIcon4, permissionText,
          setMiniId);
    }
    // A missing view is reported as a NullPointerException, so callers that want to catch layout
    // mismatches must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
