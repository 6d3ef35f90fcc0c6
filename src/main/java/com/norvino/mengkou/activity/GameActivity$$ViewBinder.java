/*
 * ButterKnife binder for GameActivity: bind looks up the two required views by id and casts them
 * into the target's fields, and unbind clears those fields again.
 */
package com.norvino.mengkou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.tv_title_header, "field 'mTitleTV'");
    target.mTitleTV = (TextView) finder.castView(view, R.id.tv_title_header, "field 'mTitleTV'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields keeps the target from holding onto its views after unbinding.
    target.mTitleTV = null;
    target.mRecyclerView = null;
  }
}
