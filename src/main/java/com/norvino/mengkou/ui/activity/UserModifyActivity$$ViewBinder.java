/*
 * Looks up each view the activity needs inside source through the finder, casts it and stores it
 * in the matching field of target, and attaches debounced click listeners that forward to the
 * target's handler methods. bind must run before any of those fields are read, and unbind sets the
 * fields it filled back to null. The description strings passed along name the field or method
 * involved, for use in the finder's messages.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import com.norvino.mengkou.R;

public class UserModifyActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.UserModifyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_id_avatar, "field 'mSdvAvatar' and method 'selectPicture'");
    target.mSdvAvatar = finder.castView(view, R.id.user_id_avatar, "field 'mSdvAvatar'");
    // The avatar view is both stored and clickable: a click calls selectPicture on the target
    // through a listener built on the butterknife debouncing base class.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectPicture();
      }
    });
    view = finder.findRequiredView(source, R.id.user_id_nick, "field 'mEtNick'");
    target.mEtNick = finder.castView(view, R.id.user_id_nick, "field 'mEtNick'");
    view = finder.findRequiredView(source, R.id.user_id_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.user_id_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.user_id_sex, "field 'mTvSex' and method 'choiceSex'");
    target.mTvSex = finder.castView(view, R.id.user_id_sex, "field 'mTvSex'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.choiceSex();
      }
    });
    view = finder.findRequiredView(source, R.id.user_id_age, "field 'mEtAge'");
    target.mEtAge = finder.castView(view, R.id.user_id_age, "field 'mEtAge'");
    view = finder.findRequiredView(source, R.id.user_id_code_root, "field 'mLlCodeRoot'");
    target.mLlCodeRoot = finder.castView(view, R.id.user_id_code_root, "field 'mLlCodeRoot'");
    view = finder.findRequiredView(source, R.id.user_id_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.user_id_code, "field 'mEtCode'");
    // This view is wired only for clicks and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.user_id_order_addr, "method 'addOrderAddr'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addOrderAddr();
      }
    });
  }

  /**
   * Only the seven stored fields are cleared here; the click listeners set in bind are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mEtNick = null;
    target.mEtAddress = null;
    target.mTvSex = null;
    target.mEtAge = null;
    target.mLlCodeRoot = null;
    target.mEtCode = null;
  }
}
