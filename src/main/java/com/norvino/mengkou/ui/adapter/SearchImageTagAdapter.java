/*
 * Shows each Tag as a single row holding its name, for a list fed through the AbsAdapter base
 * class.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Tag;

public class SearchImageTagAdapter extends AbsAdapter<Tag> {

    public SearchImageTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Rows are inflated and bound only once; recycled rows reuse the Holder saved in their
        // tag. Only the name text is rewritten for each position, so a recycled row never keeps
        // the previous tag's name.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_search_image_tag_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Tag data = getItem(position);
        holder.mTvName.setText(data.getName());
        return convertView;
    }

    class Holder {
        @Bind(R.id.tag_id_name)
        TextView mTvName;
    }
}
