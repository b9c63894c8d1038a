/*
 * Binds the views of the activity_edit_backpack_item layout to final typed fields, so callers can
 * reach them without doing their own lookups. Callers get an instance from either inflate method,
 * which inflates the layout and hands its root to bind, or they call bind directly on a root that
 * is already inflated. bind looks up each required child by resource ID in a fixed order and
 * builds the object only once every lookup has succeeded. The first missing ID stops it with a
 * NullPointerException that names that ID. The root must be a LinearLayout, and the constructor
 * sets every field once.
 */
package cn.selvanix.minirabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;
import com.nex3z.flowlayout.FlowLayout;

public final class ActivityEditBackpackItemBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the object getRoot returns; bind finds every other field by
   * searching under this view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout editBackpackClear;

  @NonNull
  public final ShadowLayout editBackpackItemAdd;

  @NonNull
  public final EditText editBackpackItemCount;

  @NonNull
  public final LinearLayout editBackpackItemCountMax;

  @NonNull
  public final EditText editBackpackItemDurability;

  @NonNull
  public final LinearLayout editBackpackItemDurabilityMax;

  @NonNull
  public final LinearLayout editBackpackItemEnchantmentAdd;

  @NonNull
  public final TextView editBackpackItemEnchantmentNoData;

  @NonNull
  public final FlowLayout editBackpackItemEnchantmentView;

  @NonNull
  public final ImageView editBackpackItemIcon;

  @NonNull
  public final EditText editBackpackItemId;

  @NonNull
  public final TextView editBackpackItemName;

  @NonNull
  public final ShadowLayout editBackpackItemSave;

  @NonNull
  public final TextView editBackpackItemSaveText;

  @NonNull
  public final TextView editBackpackNumber;

  @NonNull
  public final ShadowLayout enchantmentView1;

  @NonNull
  public final TextView enchantmentView1Text;

  @NonNull
  public final ShadowLayout enchantmentView2;

  @NonNull
  public final TextView enchantmentView2Text;

  @NonNull
  public final ShadowLayout enchantmentView3;

  @NonNull
  public final TextView enchantmentView3Text;

  @NonNull
  public final ShadowLayout enchantmentView4;

  @NonNull
  public final TextView enchantmentView4Text;

  @NonNull
  public final ShadowLayout enchantmentView5;

  @NonNull
  public final TextView enchantmentView5Text;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final TextView viewTitle;

  public ActivityEditBackpackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout editBackpackClear, @NonNull ShadowLayout editBackpackItemAdd,
      @NonNull EditText editBackpackItemCount, @NonNull LinearLayout editBackpackItemCountMax,
      @NonNull EditText editBackpackItemDurability,
      @NonNull LinearLayout editBackpackItemDurabilityMax,
      @NonNull LinearLayout editBackpackItemEnchantmentAdd,
      @NonNull TextView editBackpackItemEnchantmentNoData,
      @NonNull FlowLayout editBackpackItemEnchantmentView, @NonNull ImageView editBackpackItemIcon,
      @NonNull EditText editBackpackItemId, @NonNull TextView editBackpackItemName,
      @NonNull ShadowLayout editBackpackItemSave, @NonNull TextView editBackpackItemSaveText,
      @NonNull TextView editBackpackNumber, @NonNull ShadowLayout enchantmentView1,
      @NonNull TextView enchantmentView1Text, @NonNull ShadowLayout enchantmentView2,
      @NonNull TextView enchantmentView2Text, @NonNull ShadowLayout enchantmentView3,
      @NonNull TextView enchantmentView3Text, @NonNull ShadowLayout enchantmentView4,
      @NonNull TextView enchantmentView4Text, @NonNull ShadowLayout enchantmentView5,
      @NonNull TextView enchantmentView5Text, @NonNull ShadowLayout finishActivity,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.editBackpackClear = editBackpackClear;
    this.editBackpackItemAdd = editBackpackItemAdd;
    this.editBackpackItemCount = editBackpackItemCount;
    this.editBackpackItemCountMax = editBackpackItemCountMax;
    this.editBackpackItemDurability = editBackpackItemDurability;
    this.editBackpackItemDurabilityMax = editBackpackItemDurabilityMax;
    this.editBackpackItemEnchantmentAdd = editBackpackItemEnchantmentAdd;
    this.editBackpackItemEnchantmentNoData = editBackpackItemEnchantmentNoData;
    this.editBackpackItemEnchantmentView = editBackpackItemEnchantmentView;
    this.editBackpackItemIcon = editBackpackItemIcon;
    this.editBackpackItemId = editBackpackItemId;
    this.editBackpackItemName = editBackpackItemName;
    this.editBackpackItemSave = editBackpackItemSave;
    this.editBackpackItemSaveText = editBackpackItemSaveText;
    this.editBackpackNumber = editBackpackNumber;
    this.enchantmentView1 = enchantmentView1;
    this.enchantmentView1Text = enchantmentView1Text;
    this.enchantmentView2 = enchantmentView2;
    this.enchantmentView2Text = enchantmentView2Text;
    this.enchantmentView3 = enchantmentView3;
    this.enchantmentView3Text = enchantmentView3Text;
    this.enchantmentView4 = enchantmentView4;
    this.enchantmentView4Text = enchantmentView4Text;
    this.enchantmentView5 = enchantmentView5;
    this.enchantmentView5Text = enchantmentView5Text;
    this.finishActivity = finishActivity;
    this.viewTitle = viewTitle;
  }

  /**
   * Satisfies ViewBinding by returning the root already narrowed to LinearLayout, the type that
   * the cast in bind guarantees.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityEditBackpackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because this method calls parent.addView
   * itself. When it is false, parent may be null and serves only as the source of layout params.
   */
  @NonNull
  public static ActivityEditBackpackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the returned view is the layout's own root rather
    // than the parent. Attaching, when requested, happens as a separate step, so bind always
    // receives the LinearLayout root.
    View root = inflater.inflate(R.layout.activity_edit_backpack_item, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has already given it the
      // parent's layout params.
      parent.addView(root);
    }
    // bind may still throw here if a required ID is absent; when attachToParent was true, the root
    // is already in parent by then.
    return bind(root);
  }

  /**
   * Returns a binding only if every required view is found under rootView. Otherwise it throws
   * NullPointerException for the first absent ID, or ClassCastException if a found view or the
   * root is not of the declared type.
   */
  @NonNull
  public static ActivityEditBackpackItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // The labeled block serves as a forward jump: each failed lookup breaks out of it to the error
    // path below. Only reaching the return inside means that all lookups succeeded.
    missingId: {
      id = R.id.editBackpackClear;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches, which is why each result is checked before moving on.
      ShadowLayout editBackpackClear = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackClear == null) {
        break missingId;
      }

      id = R.id.editBackpackItemAdd;
      ShadowLayout editBackpackItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemAdd == null) {
        break missingId;
      }

      id = R.id.editBackpackItemCount;
      EditText editBackpackItemCount = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemCount == null) {
        break missingId;
      }

      id = R.id.editBackpackItemCountMax;
      LinearLayout editBackpackItemCountMax = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemCountMax == null) {
        break missingId;
      }

      id = R.id.editBackpackItemDurability;
      EditText editBackpackItemDurability = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemDurability == null) {
        break missingId;
      }

      id = R.id.editBackpackItemDurabilityMax;
      LinearLayout editBackpackItemDurabilityMax = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemDurabilityMax == null) {
        break missingId;
      }

      id = R.id.editBackpackItemEnchantmentAdd;
      LinearLayout editBackpackItemEnchantmentAdd = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemEnchantmentAdd == null) {
        break missingId;
      }

      id = R.id.editBackpackItemEnchantmentNoData;
      TextView editBackpackItemEnchantmentNoData = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemEnchantmentNoData == null) {
        break missingId;
      }

      id = R.id.editBackpackItemEnchantmentView;
      FlowLayout editBackpackItemEnchantmentView = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemEnchantmentView == null) {
        break missingId;
      }

      id = R.id.editBackpackItemIcon;
      ImageView editBackpackItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemIcon == null) {
        break missingId;
      }

      id = R.id.editBackpackItemId;
      EditText editBackpackItemId = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemId == null) {
        break missingId;
      }

      id = R.id.editBackpackItemName;
      TextView editBackpackItemName = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemName == null) {
        break missingId;
      }

      id = R.id.editBackpackItemSave;
      ShadowLayout editBackpackItemSave = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemSave == null) {
        break missingId;
      }

      id = R.id.editBackpackItemSaveText;
      TextView editBackpackItemSaveText = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackItemSaveText == null) {
        break missingId;
      }

      id = R.id.editBackpackNumber;
      TextView editBackpackNumber = ViewBindings.findChildViewById(rootView, id);
      if (editBackpackNumber == null) {
        break missingId;
      }

      // The five enchantment containers and their texts are checked interleaved, each container
      // before its text. If both views of pair 3 are missing, the error names enchantmentView3.
      id = R.id.enchantmentView1;
      ShadowLayout enchantmentView1 = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView1 == null) {
        break missingId;
      }

      id = R.id.enchantmentView1Text;
      TextView enchantmentView1Text = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView1Text == null) {
        break missingId;
      }

      id = R.id.enchantmentView2;
      ShadowLayout enchantmentView2 = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView2 == null) {
        break missingId;
      }

      id = R.id.enchantmentView2Text;
      TextView enchantmentView2Text = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView2Text == null) {
        break missingId;
      }

      id = R.id.enchantmentView3;
      ShadowLayout enchantmentView3 = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView3 == null) {
        break missingId;
      }

      id = R.id.enchantmentView3Text;
      TextView enchantmentView3Text = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView3Text == null) {
        break missingId;
      }

      id = R.id.enchantmentView4;
      ShadowLayout enchantmentView4 = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView4 == null) {
        break missingId;
      }

      id = R.id.enchantmentView4Text;
      TextView enchantmentView4Text = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView4Text == null) {
        break missingId;
      }

      id = R.id.enchantmentView5;
      ShadowLayout enchantmentView5 = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView5 == null) {
        break missingId;
      }

      id = R.id.enchantmentView5Text;
      TextView enchantmentView5Text = ViewBindings.findChildViewById(rootView, id);
      if (enchantmentView5Text == null) {
        break missingId;
      }

      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means all 27 views besides the root were
      // found.
      id = R.id.viewTitle;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast narrows rootView to the LinearLayout that getRoot promises. A layout with a
      // different root type fails here with ClassCastException, after all the lookups have already
      // run.
      return new ActivityEditBackpackItemBinding((LinearLayout) rootView, editBackpackClear,
          editBackpackItemAdd, editBackpackItemCount, editBackpackItemCountMax,
          editBackpackItemDurability, editBackpackItemDurabilityMax,
          editBackpackItemEnchantmentAdd, editBackpackItemEnchantmentNoData,
          editBackpackItemEnchantmentView, editBackpackItemIcon, editBackpackItemId,
          editBackpackItemName, editBackpackItemSave, editBackpackItemSaveText,
          editBackpackNumber, enchantmentView1, enchantmentView1Text, enchantmentView2,
          enchantmentView2Text, enchantmentView3, enchantmentView3Text, enchantmentView4,
          enchantmentView4Text, enchantmentView5, enchantmentView5Text, finishActivity,
          viewTitle);
    }
    // Reached only through a break, so id still holds the first ID whose lookup returned null.
    // getResourceName turns it into the package:type/entry form; for example, a missing
    // editBackpackItemAdd gives a name ending in :id/editBackpackItemAdd.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; the
    // message carries the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
