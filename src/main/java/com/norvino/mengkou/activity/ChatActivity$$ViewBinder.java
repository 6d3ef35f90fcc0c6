/*
 * Connects a ChatActivity's layout to its fields and handlers: bind looks up each view by resource
 * id, casts it into the matching field, and attaches touch or click listeners that call the
 * activity's methods. unbind clears the fields again. findRequiredView fails with an error that
 * quotes the description string when an id is absent from the layout, so every bound id must exist
 * in the layout.
 */
package com.norvino.mengkou.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the list view is found once for both.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onTouchListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    // The touch listener returns onTouchListView's result directly, so the activity decides
    // whether the list consumes the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
          View p0,
          MotionEvent p1
      ) {
        return target.onTouchListView(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mOpenEmojiIV' and method 'onClickAddEmoji'");
    target.mOpenEmojiIV = finder.castView(view, R.id.iv_emoji, "field 'mOpenEmojiIV'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself after the current
    // click, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickAddEmoji();
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContentET' and method 'onClickContentET'");
    target.mContentET = finder.castView(view, R.id.et_content, "field 'mContentET'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickContentET();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mSendTV' and method 'onClickSend'");
    target.mSendTV = finder.castView(view, R.id.tv_send, "field 'mSendTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickSend();
        }
      });
    // These two views get a field but no listener.
    view = finder.findRequiredView(source, R.id.framLayout, "field 'mFramLayout'");
    target.mFramLayout = finder.castView(view, R.id.framLayout, "field 'mFramLayout'");
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'mPictureLL'");
    target.mPictureLL = finder.castView(view, R.id.ll_picture, "field 'mPictureLL'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'mCameraIV' and method 'takePicFromCamera'");
    target.mCameraIV = finder.castView(view, R.id.iv_camera, "field 'mCameraIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.takePicFromCamera();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_album, "field 'mAlbumIV' and method 'takePicFromAlbum'");
    target.mAlbumIV = finder.castView(view, R.id.iv_album, "field 'mAlbumIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.takePicFromAlbum();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_emoji, "field 'mEmojiRV'");
    target.mEmojiRV = finder.castView(view, R.id.rv_emoji, "field 'mEmojiRV'");
    // iv_picture gets only a click handler and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_picture, "method 'onClickAddPicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickAddPicture();
        }
      });
  }

  /**
   * Nulls every field that bind set so the views can be released; the listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mOpenEmojiIV = null;
    target.mContentET = null;
    target.mSendTV = null;
    target.mFramLayout = null;
    target.mPictureLL = null;
    target.mCameraIV = null;
    target.mAlbumIV = null;
    target.mEmojiRV = null;
  }
}
