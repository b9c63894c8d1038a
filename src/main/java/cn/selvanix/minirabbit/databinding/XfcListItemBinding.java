/*
 * Binds the xfc_list_item layout, which has the same shape as list_item. The ShadowLayout root is
 * held twice, as rootView and rootLayout, and four required children are found by the ids imgView,
 * itemId, itemImg and itemName. inflate builds the tree and passes it to bind, which checks the
 * children in that order and throws naming the first absent id.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class XfcListItemBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout imgLayout;

  @NonNull
  public final TextView itemIdView;

  @NonNull
  public final ImageView itemImgView;

  @NonNull
  public final TextView itemNameView;

  /**
   * Same object as rootView; both come from one cast of the root in bind.
   */
  @NonNull
  public final ShadowLayout rootLayout;

  public XfcListItemBinding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout imgLayout,
      @NonNull TextView itemIdView, @NonNull ImageView itemImgView,
      @NonNull TextView itemNameView, @NonNull ShadowLayout rootLayout) {
    this.rootView = rootView;
    this.imgLayout = imgLayout;
    this.itemIdView = itemIdView;
    this.itemImgView = itemImgView;
    this.itemNameView = itemNameView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfcListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfcListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes parent for layout params. The addView below attaches the root, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.xfc_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XfcListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in order imgView, itemId, itemImg, itemName. If imgView and itemName are both
    // absent, the exception names imgView. Each later lookup runs only after the earlier ones have
    // succeeded.
    missingId: {
      id = R.id.imgView;
      ShadowLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.itemId;
      TextView itemIdView = ViewBindings.findChildViewById(rootView, id);
      if (itemIdView == null) {
        break missingId;
      }

      id = R.id.itemImg;
      ImageView itemImgView = ViewBindings.findChildViewById(rootView, id);
      if (itemImgView == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemNameView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameView == null) {
        break missingId;
      }

      // If the root is not a ShadowLayout, this cast throws ClassCastException before any binding
      // is built.
      ShadowLayout rootLayout = (ShadowLayout) rootView;

      return new XfcListItemBinding((ShadowLayout) rootView, imgLayout, itemIdView, itemImgView,
          itemNameView, rootLayout);
    }
    // The message joins the fixed prefix with the full resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
