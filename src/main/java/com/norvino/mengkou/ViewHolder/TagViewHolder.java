/*
 * Displays a Tag as a checkbox with its name and keeps the Tag's selected flag in step with the
 * checkbox. The listener, set once in the constructor, writes each check change into getItem().
 * onSetValues pushes the stored flag back into the checkbox so that recycled rows show the right
 * state.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Tag;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_item_tag)
public class TagViewHolder extends ItemViewHolder<Tag> {

    @ViewId(R.id.checkBox)
    CheckBox mCheckBox;

    @ViewId(R.id.tv_tag)
    TextView mTagTV;

    public TagViewHolder(View itemView) {
        super(itemView);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The current item is resolved when the change happens, so the flag lands on
                // whichever tag the row is bound to at that moment.
                getItem().setSelected(isChecked);
            }
        });
    }

    @Override
    public void onSetValues(Tag item, PositionInfo positionInfo) {
        mTagTV.setText(item.getName());
        // setChecked fires the listener when the state actually changes, which calls setSelected
        // on getItem() with the value just read.
        mCheckBox.setChecked(item.isSelected());
    }



}
