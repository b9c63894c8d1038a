/*
 * Binds the activity_settings layout: a LinearLayout root with eleven children, made up of five
 * ShadowLayouts, three TextViews, one ImageView and two SwitcherX views. inflate builds the tree
 * detached, attaches it on request, and always finishes in bind. bind resolves each id in field
 * order and returns a binding only when all eleven are found. Otherwise it throws a
 * NullPointerException naming the first absent id, so every field of a returned binding refers to
 * a view in the inflated tree.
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

import com.bitvale.switcher.SwitcherX;
import com.lihang.ShadowLayout;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each ShadowLayout field, like every other field, is resolved by its own id in bind; sharing a
   * class does not let one stand in for another.
   */
  @NonNull
  public final ShadowLayout appAbout;

  @NonNull
  public final ShadowLayout appPermission;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final TextView miniGameAppName;

  @NonNull
  public final ImageView miniGameIcon;

  @NonNull
  public final TextView miniGamePackage;

  /**
   * Typed TextView. A view of another class under the id miniId fails at assignment in bind with
   * ClassCastException, rather than taking the missing-id path.
   */
  @NonNull
  public final TextView miniId;

  @NonNull
  public final ShadowLayout setMiniId;

  @NonNull
  public final ShadowLayout settingBtn1;

  /**
   * The two SwitcherX fields are looked up last, so an absent id earlier in the list is always
   * reported before either of them.
   */
  @NonNull
  public final SwitcherX switchBtn1;

  @NonNull
  public final SwitcherX switchBtn2;

  public ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout appAbout,
      @NonNull ShadowLayout appPermission, @NonNull ShadowLayout finishActivity,
      @NonNull TextView miniGameAppName, @NonNull ImageView miniGameIcon,
      @NonNull TextView miniGamePackage, @NonNull TextView miniId,
      @NonNull ShadowLayout setMiniId, @NonNull ShadowLayout settingBtn1,
      @NonNull SwitcherX switchBtn1, @NonNull SwitcherX switchBtn2) {
    this.rootView = rootView;
    this.appAbout = appAbout;
    this.appPermission = appPermission;
    this.finishActivity = finishActivity;
    this.miniGameAppName = miniGameAppName;
    this.miniGameIcon = miniGameIcon;
    this.miniGamePackage = miniGamePackage;
    this.miniId = miniId;
    this.setMiniId = setMiniId;
    this.settingBtn1 = settingBtn1;
    this.switchBtn1 = switchBtn1;
    this.switchBtn2 = switchBtn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no params to map onto until the view
    // is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in sequence, and a failure at any step skips the rest, so the message
    // reports exactly one id.
    missingId: {
      id = R.id.appAbout;
      ShadowLayout appAbout = ViewBindings.findChildViewById(rootView, id);
      if (appAbout == null) {
        break missingId;
      }

      id = R.id.appPermission;
      ShadowLayout appPermission = ViewBindings.findChildViewById(rootView, id);
      if (appPermission == null) {
        break missingId;
      }

      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.miniGameAppName;
      TextView miniGameAppName = ViewBindings.findChildViewById(rootView, id);
      if (miniGameAppName == null) {
        break missingId;
      }

      id = R.id.miniGameIcon;
      ImageView miniGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniGameIcon == null) {
        break missingId;
      }

      id = R.id.miniGamePackage;
      TextView miniGamePackage = ViewBindings.findChildViewById(rootView, id);
      if (miniGamePackage == null) {
        break missingId;
      }

      // For example, with miniId and switchBtn2 both absent, id holds R.id.miniId when the block
      // is left, and only miniId appears in the message.
      id = R.id.miniId;
      TextView miniId = ViewBindings.findChildViewById(rootView, id);
      if (miniId == null) {
        break missingId;
      }

      id = R.id.setMiniId;
      ShadowLayout setMiniId = ViewBindings.findChildViewById(rootView, id);
      if (setMiniId == null) {
        break missingId;
      }

      id = R.id.settingBtn1;
      ShadowLayout settingBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn1 == null) {
        break missingId;
      }

      id = R.id.switchBtn1;
      SwitcherX switchBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn1 == null) {
        break missingId;
      }

      id = R.id.switchBtn2;
      SwitcherX switchBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn2 == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. The cast requires the root to be a LinearLayout,
      // and any other class throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, appAbout, appPermission,
          finishActivity, miniGameAppName, miniGameIcon, miniGamePackage, miniId, setMiniId,
          settingBtn1, switchBtn1, switchBtn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
