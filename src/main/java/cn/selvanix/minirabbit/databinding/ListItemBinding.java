/*
 * Holds direct references to the views of the list_item layout, so callers skip their own
 * findViewById lookups. The inflate overloads build the view tree and pass it to bind. bind looks
 * up four required children, casts the root to ShadowLayout and returns the binding. If a child is
 * absent, it throws an exception naming that child's id.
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

public final class ListItemBinding implements ViewBinding {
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
   * Same object as rootView, because bind assigns both from the one cast root.
   */
  @NonNull
  public final ShadowLayout rootLayout;

  public ListItemBinding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout imgLayout,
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
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so attaching happens in the addView step
    // below. The parent still supplies the root's layout params. parent must be non-null whenever
    // attachToParent is true, since it is dereferenced.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in a fixed order: imgView, itemId, itemImg, itemName. If both itemImg and
    // itemName are absent, the exception names itemImg. The imgLayout field is found under the id
    // imgView.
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

      // If the root is not a ShadowLayout, this cast throws ClassCastException.
      ShadowLayout rootLayout = (ShadowLayout) rootView;

      return new ListItemBinding((ShadowLayout) rootView, imgLayout, itemIdView, itemImgView,
          itemNameView, rootLayout);
    }
    // getResourceName gives the package:type/entry form, e.g. "cn.selvanix.minirabbit:id/itemName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
