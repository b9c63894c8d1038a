/*
 * Inflates the activity_error layout and keeps typed references to its LinearLayout root, one
 * Button and one EditText. Both inflate overloads end in bind. bind looks up the two child ids in
 * a fixed order and either returns a fully populated binding or throws, naming the first id it
 * could not find. The constructor only stores what it is given.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

public final class ActivityErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText editText;

  public ActivityErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.btn = btn;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. With attachToRoot false,
    // inflate returns the new root itself rather than parent, so bind receives the layout root,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    // If attachToParent is true, parent must not be null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class fails here
      // with ClassCastException.
      return new ActivityErrorBinding((LinearLayout) rootView, btn, editText);
    }
    // Reached only through a break. If both btn and editText are absent, the message names only
    // btn, because btn is checked first; getResourceName yields the form package:id/btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
