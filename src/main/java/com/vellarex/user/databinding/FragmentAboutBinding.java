/*
 * View binding for fragment_about, whose LinearLayout root holds text views, buttons, two
 * SwitchCompat toggles and two nested LinearLayouts. inflate produces the view tree and passes its
 * root to bind. bind finds all seventeen children by ID in a fixed order and only then builds the
 * binding, so either every field is set or an exception is thrown. Callers then reach the children
 * through the public final fields.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_about: a LinearLayout root with 17 child views.
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final Button versionBtn;

  @NonNull
  public final Button aboutFgTestBtn;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final LinearLayout llAboutFooter;

  @NonNull
  public final LinearLayout llAppRecord;

  @NonNull
  public final TextView tvAppRecord;

  /**
   * switchPersonalContent and switchPersonalAd use AppCompat's SwitchCompat, so their lookups
   * require that class or a subclass.
   */
  @NonNull
  public final SwitchCompat switchPersonalContent;

  @NonNull
  public final SwitchCompat switchPersonalAd;

  @NonNull
  public final Button userBookBtn;

  @NonNull
  public final Button userPrivateBtn;

  @NonNull
  public final Button privacySummaryBtn;

  @NonNull
  public final Button personalInfoListBtn;

  @NonNull
  public final Button thirdPartyListBtn;

  @NonNull
  public final Button privacyRevokeBtn;

  @NonNull
  public final Button permissionManageBtn;

  @NonNull
  public final TextView testInfo;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Each field is
   * assigned once here and never changes afterwards.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersionName,
      @NonNull Button versionBtn, @NonNull Button aboutFgTestBtn, @NonNull TextView tvCompanyName,
      @NonNull LinearLayout llAboutFooter, @NonNull LinearLayout llAppRecord,
      @NonNull TextView tvAppRecord, @NonNull SwitchCompat switchPersonalContent,
      @NonNull SwitchCompat switchPersonalAd, @NonNull Button userBookBtn,
      @NonNull Button userPrivateBtn, @NonNull Button privacySummaryBtn,
      @NonNull Button personalInfoListBtn, @NonNull Button thirdPartyListBtn,
      @NonNull Button privacyRevokeBtn, @NonNull Button permissionManageBtn,
      @NonNull TextView testInfo) {
    this.rootView = rootView;
    this.tvVersionName = tvVersionName;
    this.versionBtn = versionBtn;
    this.aboutFgTestBtn = aboutFgTestBtn;
    this.tvCompanyName = tvCompanyName;
    this.llAboutFooter = llAboutFooter;
    this.llAppRecord = llAppRecord;
    this.tvAppRecord = tvAppRecord;
    this.switchPersonalContent = switchPersonalContent;
    this.switchPersonalAd = switchPersonalAd;
    this.userBookBtn = userBookBtn;
    this.userPrivateBtn = userPrivateBtn;
    this.privacySummaryBtn = privacySummaryBtn;
    this.personalInfoListBtn = personalInfoListBtn;
    this.thirdPartyListBtn = thirdPartyListBtn;
    this.privacyRevokeBtn = privacyRevokeBtn;
    this.permissionManageBtn = permissionManageBtn;
    this.testInfo = testInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's own LinearLayout and not the
    // parent. Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the failing ID. The code
    // after the block turns that ID into a resource name for the message.
    missingId: {
      id = R.id.tv_version_name;
      // findChildViewById searches the views under rootView. Its result is cast to the declared
      // type at this assignment, so a view of another type throws ClassCastException.
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.version_btn;
      Button versionBtn = ViewBindings.findChildViewById(rootView, id);
      if (versionBtn == null) {
        break missingId;
      }

      id = R.id.about_fg_test_btn;
      Button aboutFgTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutFgTestBtn == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first miss. For example, if both tv_company_name
      // and test_info were absent, only tv_company_name would be reported.
      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.ll_about_footer;
      LinearLayout llAboutFooter = ViewBindings.findChildViewById(rootView, id);
      if (llAboutFooter == null) {
        break missingId;
      }

      id = R.id.ll_app_record;
      LinearLayout llAppRecord = ViewBindings.findChildViewById(rootView, id);
      if (llAppRecord == null) {
        break missingId;
      }

      id = R.id.tv_app_record;
      TextView tvAppRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRecord == null) {
        break missingId;
      }

      id = R.id.switch_personal_content;
      // If the view with this ID is a plain Switch or any other non-SwitchCompat view, this
      // assignment throws ClassCastException rather than breaking to the missing-ID path.
      SwitchCompat switchPersonalContent = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalContent == null) {
        break missingId;
      }

      id = R.id.switch_personal_ad;
      SwitchCompat switchPersonalAd = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalAd == null) {
        break missingId;
      }

      id = R.id.user_book_btn;
      Button userBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (userBookBtn == null) {
        break missingId;
      }

      id = R.id.user_private_btn;
      Button userPrivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (userPrivateBtn == null) {
        break missingId;
      }

      id = R.id.privacy_summary_btn;
      Button privacySummaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacySummaryBtn == null) {
        break missingId;
      }

      id = R.id.personal_info_list_btn;
      Button personalInfoListBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoListBtn == null) {
        break missingId;
      }

      id = R.id.third_party_list_btn;
      Button thirdPartyListBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyListBtn == null) {
        break missingId;
      }

      id = R.id.privacy_revoke_btn;
      Button privacyRevokeBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyRevokeBtn == null) {
        break missingId;
      }

      id = R.id.permission_manage_btn;
      Button permissionManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionManageBtn == null) {
        break missingId;
      }

      id = R.id.test_info;
      TextView testInfo = ViewBindings.findChildViewById(rootView, id);
      if (testInfo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. Casting rootView to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentAboutBinding((LinearLayout) rootView, tvVersionName, versionBtn,
          aboutFgTestBtn, tvCompanyName, llAboutFooter, llAppRecord, tvAppRecord,
          switchPersonalContent, switchPersonalAd, userBookBtn, userPrivateBtn, privacySummaryBtn,
          personalInfoListBtn, thirdPartyListBtn, privacyRevokeBtn, permissionManageBtn, testInfo);
    }
    // The message carries the full resource name of the first absent view, for example the name
    // for R.id.test_info if only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
