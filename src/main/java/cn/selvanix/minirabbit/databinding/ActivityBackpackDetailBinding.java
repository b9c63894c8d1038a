/*
 * Binds the activity_backpack_detail layout by keeping one final reference per required view plus
 * the LinearLayout root. inflate builds the view tree and hands the root to bind, which resolves
 * fourteen children by id in a fixed order. Callers then fill the text views, image and three
 * RecyclerViews through the public fields. When any child is absent, bind throws before creating
 * the holder, so it never returns one built from a partial lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selvanix.minirabbit.R;

import com.lihang.ShadowLayout;

public final class ActivityBackpackDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backpackDescription;

  @NonNull
  public final TextView backpackExp;

  @NonNull
  public final ShadowLayout backpackExpView;

  @NonNull
  public final ShadowLayout backpackGod;

  @NonNull
  public final TextView backpackId;

  @NonNull
  public final LinearLayout backpackOther;

  @NonNull
  public final TextView backpackTitle;

  @NonNull
  public final TextView backpackUseCount;

  @NonNull
  public final ImageView figure;

  @NonNull
  public final ShadowLayout finishActivity;

  @NonNull
  public final ShadowLayout imgView;

  /**
   * Bound from the id mRecyclerView, so a search of the layout for an id named recyclerView finds
   * nothing; recyclerView1 and recyclerView2 map to mRecyclerView1 and mRecyclerView2 the same
   * way.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Stores the views exactly as given and checks nothing; the lookups that guarantee each view
   * exists happen in bind.
   */
  public ActivityBackpackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backpackDescription, @NonNull TextView backpackExp,
      @NonNull ShadowLayout backpackExpView, @NonNull ShadowLayout backpackGod,
      @NonNull TextView backpackId, @NonNull LinearLayout backpackOther,
      @NonNull TextView backpackTitle, @NonNull TextView backpackUseCount,
      @NonNull ImageView figure, @NonNull ShadowLayout finishActivity,
      @NonNull ShadowLayout imgView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.backpackDescription = backpackDescription;
    this.backpackExp = backpackExp;
    this.backpackExpView = backpackExpView;
    this.backpackGod = backpackGod;
    this.backpackId = backpackId;
    this.backpackOther = backpackOther;
    this.backpackTitle = backpackTitle;
    this.backpackUseCount = backpackUseCount;
    this.figure = figure;
    this.finishActivity = finishActivity;
    this.imgView = imgView;
    this.recyclerView = recyclerView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackpackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; the caller, typically via
    // setContentView, supplies the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackpackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching happens only in the branch below; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_backpack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackpackDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup so that, after a break, it names the first child not
    // found; moving a lookup changes which id a layout with several missing views reports.
    missingId: {
      id = R.id.backpackDescription;
      TextView backpackDescription = ViewBindings.findChildViewById(rootView, id);
      if (backpackDescription == null) {
        break missingId;
      }

      id = R.id.backpackExp;
      TextView backpackExp = ViewBindings.findChildViewById(rootView, id);
      if (backpackExp == null) {
        break missingId;
      }

      id = R.id.backpackExpView;
      ShadowLayout backpackExpView = ViewBindings.findChildViewById(rootView, id);
      if (backpackExpView == null) {
        break missingId;
      }

      id = R.id.backpackGod;
      ShadowLayout backpackGod = ViewBindings.findChildViewById(rootView, id);
      if (backpackGod == null) {
        break missingId;
      }

      id = R.id.backpackId;
      TextView backpackId = ViewBindings.findChildViewById(rootView, id);
      if (backpackId == null) {
        break missingId;
      }

      id = R.id.backpackOther;
      LinearLayout backpackOther = ViewBindings.findChildViewById(rootView, id);
      if (backpackOther == null) {
        break missingId;
      }

      id = R.id.backpackTitle;
      TextView backpackTitle = ViewBindings.findChildViewById(rootView, id);
      if (backpackTitle == null) {
        break missingId;
      }

      id = R.id.backpackUseCount;
      TextView backpackUseCount = ViewBindings.findChildViewById(rootView, id);
      if (backpackUseCount == null) {
        break missingId;
      }

      id = R.id.figure;
      ImageView figure = ViewBindings.findChildViewById(rootView, id);
      if (figure == null) {
        break missingId;
      }

      id = R.id.finishActivity;
      ShadowLayout finishActivity = ViewBindings.findChildViewById(rootView, id);
      if (finishActivity == null) {
        break missingId;
      }

      id = R.id.imgView;
      ShadowLayout imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The three RecyclerView lookups use ids with an m prefix, while their fields and locals
      // drop it.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; swapping two of the five
      // TextViews or four ShadowLayouts would still compile but wire the wrong widget to a field.
      return new ActivityBackpackDetailBinding((LinearLayout) rootView, backpackDescription,
          backpackExp, backpackExpView, backpackGod, backpackId, backpackOther, backpackTitle,
          backpackUseCount, figure, finishActivity, imgView, recyclerView, recyclerView1,
          recyclerView2);
    }
    // The reported name has the form package:id/entry; if only figure were missing, the message
    // would end in id/figure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
