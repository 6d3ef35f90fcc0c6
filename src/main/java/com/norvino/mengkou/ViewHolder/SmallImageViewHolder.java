/*
 * Shows a Picture as a small thumbnail in which the whole item view is the ImageView. A Picture
 * with a non-zero resource id shows that drawable; otherwise its file is decoded at reduced size.
 * Tapping a Picture that has no file opens CameraActivity, while entries that have a file ignore
 * taps.
 */
package com.norvino.mengkou.ViewHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.CameraActivity;
import com.norvino.mengkou.common.Picture;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;

@LayoutId(R.layout.small_image)
public class SmallImageViewHolder extends ItemViewHolder<Picture> {
    ImageView imageView;
    public SmallImageViewHolder(View itemView) {
        super(itemView);
        // The root of the small_image layout is cast directly, so it has to be an ImageView.
        imageView = (ImageView) itemView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem().getFile() == null) {
                    Intent intent = new Intent(getContext(), CameraActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onSetValues(Picture item, PositionInfo positionInfo) {
        if (item.getResourceId() != 0) {
            imageView.setImageResource(item.getResourceId());
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 8 keeps one pixel in eight per side. A 4000x3000 photo, for
            // example, decodes to 500x375, about 1/64 of the full-size memory.
            options.inSampleSize = 8;
            Bitmap bm = BitmapFactory.decodeFile(item.getFile().getAbsolutePath(), options);
            imageView.setImageBitmap(bm);
        }
    }


}
