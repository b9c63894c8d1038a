/*
 * Binds the popup_input_two layout. Its LinearLayout root holds the TextView title, two EditText
 * fields, and ShadowLayout views lBtn and rBtn with TextViews lBtnText and rBtnText. inflate
 * creates the tree and passes it to bind. bind looks up the seven required children in a fixed
 * order and either wraps them all in a new binding or throws naming the first absent id. The
 * binding keeps no state beyond these final references.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class PopupInputTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editMessageText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShadowLayout lBtn;

  @NonNull
  public final TextView lBtnText;

  @NonNull
  public final ShadowLayout rBtn;

  @NonNull
  public final TextView rBtnText;

  @NonNull
  public final TextView title;

  /**
   * Takes views that were already found and checks nothing about whether they share one tree. bind
   * is the path that guarantees they do.
   */
  public PopupInputTwoBinding(@NonNull LinearLayout rootView, @NonNull EditText editMessageText,
      @NonNull EditText editText, @NonNull ShadowLayout lBtn, @NonNull TextView lBtnText,
      @NonNull ShadowLayout rBtn, @NonNull TextView rBtnText, @NonNull TextView title) {
    this.rootView = rootView;
    this.editMessageText = editMessageText;
    this.editText = editText;
    this.lBtn = lBtn;
    this.lBtnText = lBtnText;
    this.rBtn = rBtn;
    this.rBtnText = rBtnText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInputTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInputTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. Passing true
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.popup_input_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInputTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in order: editMessageText, editText, lBtn, lBtnText, rBtn, rBtnText, title. If
    // only lBtnText and title are missing, the exception names lBtnText, because the block is left
    // at the first failure and later lookups never run.
    missingId: {
      id = R.id.editMessageText;
      EditText editMessageText = ViewBindings.findChildViewById(rootView, id);
      if (editMessageText == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.lBtn;
      ShadowLayout lBtn = ViewBindings.findChildViewById(rootView, id);
      if (lBtn == null) {
        break missingId;
      }

      id = R.id.lBtnText;
      TextView lBtnText = ViewBindings.findChildViewById(rootView, id);
      if (lBtnText == null) {
        break missingId;
      }

      id = R.id.rBtn;
      ShadowLayout rBtn = ViewBindings.findChildViewById(rootView, id);
      if (rBtn == null) {
        break missingId;
      }

      id = R.id.rBtnText;
      TextView rBtnText = ViewBindings.findChildViewById(rootView, id);
      if (rBtnText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Any other root type throws ClassCastException, even
      // after all seven lookups have passed.
      return new PopupInputTwoBinding((LinearLayout) rootView, editMessageText, editText, lBtn,
          lBtnText, rBtn, rBtnText, title);
    }
    // Resolves the id to its name, e.g. "cn.selvanix.minirabbit:id/lBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
