/*
 * Looks up the user-info screen's views by id and stores them in UserInfoActivity's fields. It
 * routes clicks on six of them to the activity's single onViewClicked handler. The constructor
 * does all the binding at once, and a missing or wrongly typed view stops it with an exception.
 * unbind undoes the work in reverse: it clears the activity's fields, then detaches the six
 * listeners through references kept here. It may run only once per binding.
 */
package com.calrezo.commonlibrary.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared,
   * which is what makes a second unbind fail.
   */
  private UserInfoActivity target;

  /**
   * The six clickable views are kept here as well as in the activity. unbind clears the activity's
   * fields first and still needs these to remove the listeners.
   */
  private View titleBarReturnView;
  private View btnHeadView;
  private View btnNickNameView;
  private View btnBirthdayView;
  private View btnResetPasswordView;
  private View txtLogoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The activity's content must already be set when this runs, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string only feeds
    // that error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout change of type fails here
    // instead of later in the activity.
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    titleBarReturnView = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks after the first one. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so the activity must tell them apart by
        // the passed view's id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; views bound this way
    // get no click listener.
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    target.titleBarMore = Utils.findRequiredViewAsType(source, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.txtHead = Utils.findRequiredViewAsType(source, R.id.txt_head, "field 'txtHead'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtHeadRight = Utils.findRequiredViewAsType(source, R.id.txt_head_right, "field 'txtHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_head, "field 'btnHead' and method 'onViewClicked'");
    target.btnHead = Utils.castView(view, R.id.btn_head, "field 'btnHead'", RelativeLayout.class);
    btnHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txtNickName'", TextView.class);
    target.txtNickNameInfo = Utils.findRequiredViewAsType(source, R.id.txt_nick_name_info, "field 'txtNickNameInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nick_name, "field 'btnNickName' and method 'onViewClicked'");
    target.btnNickName = Utils.castView(view, R.id.btn_nick_name, "field 'btnNickName'", LinearLayout.class);
    btnNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    target.txtAccountInfo = Utils.findRequiredViewAsType(source, R.id.txt_account_info, "field 'txtAccountInfo'", TextView.class);
    // btnAccount is bound for display only and gets no listener here. The same holds for btnEmail,
    // btnPhoneNumber and btnGender below.
    target.btnAccount = Utils.findRequiredViewAsType(source, R.id.btn_account, "field 'btnAccount'", LinearLayout.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtEmailInfo = Utils.findRequiredViewAsType(source, R.id.txt_email_info, "field 'txtEmailInfo'", TextView.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btnEmail'", LinearLayout.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.txtPhoneNumberInfo = Utils.findRequiredViewAsType(source, R.id.txt_phone_number_info, "field 'txtPhoneNumberInfo'", TextView.class);
    target.btnPhoneNumber = Utils.findRequiredViewAsType(source, R.id.btn_phone_number, "field 'btnPhoneNumber'", LinearLayout.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtBirthdayInfo = Utils.findRequiredViewAsType(source, R.id.txt_birthday_info, "field 'txtBirthdayInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_birthday, "field 'btnBirthday' and method 'onViewClicked'");
    // btnBirthday is stored as a plain View with no cast, so any view type under this id is
    // accepted.
    target.btnBirthday = view;
    btnBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtGenderInfo = Utils.findRequiredViewAsType(source, R.id.txt_gender_info, "field 'txtGenderInfo'", TextView.class);
    target.btnGender = Utils.findRequiredViewAsType(source, R.id.btn_gender, "field 'btnGender'", LinearLayout.class);
    target.txtAuthorizedLoginInfo = Utils.findRequiredViewAsType(source, R.id.txt_authorized_login_info, "field 'txtAuthorizedLoginInfo'", TextView.class);
    target.imgAuthorizationWb = Utils.findRequiredViewAsType(source, R.id.img_authorization_wb, "field 'imgAuthorizationWb'", ImageView.class);
    target.imgAuthorizationWechat = Utils.findRequiredViewAsType(source, R.id.img_authorization_wechat, "field 'imgAuthorizationWechat'", ImageView.class);
    target.imgAuthorizationQq = Utils.findRequiredViewAsType(source, R.id.img_authorization_qq, "field 'imgAuthorizationQq'", ImageView.class);
    target.txtAuthorizedLogin = Utils.findRequiredViewAsType(source, R.id.txt_authorized_login, "field 'txtAuthorizedLogin'", TextView.class);
    target.btnAuthorizedLogin = Utils.findRequiredViewAsType(source, R.id.btn_authorized_login, "field 'btnAuthorizedLogin'", RelativeLayout.class);
    // The reset-password and logout entries are wired the same way as the rows above and also end
    // in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onViewClicked'");
    target.btnResetPassword = view;
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "field 'txtLogout' and method 'onViewClicked'");
    target.txtLogout = view;
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two divider lines are bound as plain Views, presumably so the activity can change their
    // visibility together with the email and phone rows they sit above.
    target.lineAboveEmail = Utils.findRequiredView(source, R.id.line_above_email, "field 'lineAboveEmail'");
    target.lineAbovePhoneNumber = Utils.findRequiredView(source, R.id.line_above_phone_number, "field 'lineAbovePhoneNumber'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets the method check it, clear the shared field, and
    // still reach the activity for the nulling below.
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before touching the views means the binding is marked spent even if a
    // later step throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to its old views; any later access
    // to these fields sees null rather than a detached view.
    target.titleBarReturn = null;
    target.indicatorNew = null;
    target.titleBarTitle = null;
    target.titleBarTitleSpinner = null;
    target.subTitleBarTitle = null;
    target.titleBarMore = null;
    target.titleBarRedpoint = null;
    target.titleTvRight = null;
    target.titleBarShare = null;
    target.titleBarNew = null;
    target.titleBar = null;
    target.txtHead = null;
    target.imgHead = null;
    target.txtHeadRight = null;
    target.btnHead = null;
    target.txtNickName = null;
    target.txtNickNameInfo = null;
    target.btnNickName = null;
    target.txtAccount = null;
    target.txtAccountInfo = null;
    target.btnAccount = null;
    target.txtEmail = null;
    target.txtEmailInfo = null;
    target.btnEmail = null;
    target.txtPhoneNumber = null;
    target.txtPhoneNumberInfo = null;
    target.btnPhoneNumber = null;
    target.txtBirthday = null;
    target.txtBirthdayInfo = null;
    target.btnBirthday = null;
    target.txtGender = null;
    target.txtGenderInfo = null;
    target.btnGender = null;
    target.txtAuthorizedLoginInfo = null;
    target.imgAuthorizationWb = null;
    target.imgAuthorizationWechat = null;
    target.imgAuthorizationQq = null;
    target.txtAuthorizedLogin = null;
    target.btnAuthorizedLogin = null;
    target.btnResetPassword = null;
    target.txtLogout = null;
    target.lineAboveEmail = null;
    target.lineAbovePhoneNumber = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null. This also breaks the link from each view to a listener that captures the activity.
    titleBarReturnView.setOnClickListener(null);
    titleBarReturnView = null;
    btnHeadView.setOnClickListener(null);
    btnHeadView = null;
    btnNickNameView.setOnClickListener(null);
    btnNickNameView = null;
    btnBirthdayView.setOnClickListener(null);
    btnBirthdayView = null;
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
  }
}
