/*
 * Shows one Image in the news picture item by loading its URL with Picasso into a single
 * ImageView. The holder keeps no state beyond that view, and each bind starts a fresh load into
 * it.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Image;
import com.norvino.mengkou.utils.Logger;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.hot_new_item_pic_item)
public class NewPicViewHolder extends ItemViewHolder<Image> {
    @ViewId(R.id.imageView)
    ImageView imageView;

    public NewPicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetValues(Image item, PositionInfo positionInfo) {
        Logger.i("show image in news");
        // fit() makes Picasso wait until the view has been measured, so centerCrop scales the
        // picture to the cell's actual size.
        Picasso.with(getContext()).load(item.getUrl()).centerCrop().fit().into(imageView);
    }
}
