/*
 * Wraps the user_item_user_notice layout: a ConstraintLayout root containing a second
 * ConstraintLayout, a plain View, four text views, an image and a constraint Group. inflate builds
 * the tree and hands it to bind. bind finds the eight children by id in a fixed order and throws,
 * naming the first id not found, if any is absent. The root and conItemRoot are separate
 * references: getRoot returns the view bind received, while conItemRoot is a descendant found by
 * id.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_item_user_notice: a ConstraintLayout root with 8 child views.
 */
public final class UserItemUserNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conItemRoot;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View isRead;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final ImageView ivNoticeIcon;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvNoticeType;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references, so setting its
   * visibility affects several children at once.
   */
  @NonNull
  public final Group bottomGroup;

  private UserItemUserNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conItemRoot, @NonNull View isRead,
      @NonNull TextView tvNoticeContent, @NonNull ImageView ivNoticeIcon,
      @NonNull TextView tvNoticeTitle, @NonNull TextView tvPublishTime,
      @NonNull TextView tvNoticeType, @NonNull Group bottomGroup) {
    this.rootView = rootView;
    this.conItemRoot = conItemRoot;
    this.isRead = isRead;
    this.tvNoticeContent = tvNoticeContent;
    this.ivNoticeIcon = ivNoticeIcon;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvPublishTime = tvPublishTime;
    this.tvNoticeType = tvNoticeType;
    this.bottomGroup = bottomGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemUserNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemUserNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The flag below does the attach and
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.user_item_user_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemUserNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so a break leaves it at the failing view. If con_item_root
    // and is_read exist but tv_notice_content does not, the message names tv_notice_content.
    missingId: {
      id = R.id.con_item_root;
      ConstraintLayout conItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (conItemRoot == null) {
        break missingId;
      }

      id = R.id.is_read;
      View isRead = ViewBindings.findChildViewById(rootView, id);
      if (isRead == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.iv_notice_icon;
      ImageView ivNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeType == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new UserItemUserNoticeBinding((ConstraintLayout) rootView, conItemRoot, isRead,
          tvNoticeContent, ivNoticeIcon, tvNoticeTitle, tvPublishTime, tvNoticeType, bottomGroup);
    }
    // Only the first missing view is reported, since the search stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
