/*
 * Binds the list_item_category layout. inflate builds the tree and passes it to bind. bind checks
 * for the single required TextView child, then pairs it with the root, which it casts to
 * ShadowLayout.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ListItemCategoryBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TextView listItemView;

  public ListItemCategoryBinding(@NonNull ShadowLayout rootView, @NonNull TextView listItemView) {
    this.rootView = rootView;
    this.listItemView = listItemView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; attaching is left to the explicit addView
    // below. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only listItem is required, so any exception from this method names that id.
    // ViewBindings.findChildViewById searches inside the root, not the root view itself.
    missingId: {
      id = R.id.listItem;
      TextView listItemView = ViewBindings.findChildViewById(rootView, id);
      if (listItemView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the passed tree is not a ShadowLayout.
      return new ListItemCategoryBinding((ShadowLayout) rootView, listItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
