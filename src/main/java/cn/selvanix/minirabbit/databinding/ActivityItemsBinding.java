/*
 * View binding for activity_items. inflate creates the layout and passes its root to bind, which
 * looks up each required child by id. bind either builds the binding from the views it found or
 * throws, naming the first id it could not find. getRoot returns the layout's root LinearLayout.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

/**
 * Holds the views of activity_items. bind requires every child, so no field is ever null.
 */
public final class ActivityItemsBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the given view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout back;

  @NonNull
  public final ShadowLayout category;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ShadowLayout jumpPage;

  @NonNull
  public final ShadowLayout nextPage;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ShadowLayout prevPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowLayout search;

  public ActivityItemsBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout back,
      @NonNull ShadowLayout category, @NonNull LinearLayout content,
      @NonNull ShadowLayout jumpPage, @NonNull ShadowLayout nextPage,
      @NonNull TextView pageText, @NonNull ShadowLayout prevPage,
      @NonNull RecyclerView recyclerView, @NonNull ShadowLayout search) {
    this.rootView = rootView;
    this.back = back;
    this.category = category;
    this.content = content;
    this.jumpPage = jumpPage;
    this.nextPage = nextPage;
    this.pageText = pageText;
    this.prevPage = prevPage;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in a fixed order, from back through search. When several views are missing,
    // the message names the earliest of them.
    missingId: {
      id = R.id.back;
      // findChildViewById searches rootView's children and their descendants, but not rootView
      // itself.
      ShadowLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.category;
      ShadowLayout category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.jumpPage;
      ShadowLayout jumpPage = ViewBindings.findChildViewById(rootView, id);
      if (jumpPage == null) {
        break missingId;
      }

      id = R.id.nextPage;
      ShadowLayout nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.pageText;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.prevPage;
      ShadowLayout prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      ShadowLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityItemsBinding((LinearLayout) rootView, back, category, content, jumpPage,
          nextPage, pageText, prevPage, recyclerView, search);
    }
    // getResourceName gives the full name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so a layout that lacks a view fails when the screen inflates it, not when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
