/*
 * Shows one emoji in a grid cell by decoding an asset image whose name is the item string. A tap
 * reports that string back through the adapter's listener.
 */
package com.norvino.mengkou.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.utils.Logger;

import java.io.IOException;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;

@LayoutId(R.layout.list_item_image)
public class EmojViewHolder extends ItemViewHolder<String>{

    public interface ItemClickListener {
        void onItemClicked(String image);
    }

    public EmojViewHolder(View view) {
        super(view);
        // getListener() must implement ItemClickListener, or the cast throws on tap. The raw item
        // string, without ".png", is what gets passed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemClickListener)(getListener())).onItemClicked(getItem());
            }
        });
    }

    @Override
    public void onSetValues(String file, PositionInfo positionInfo) {
        try {
            // The asset path is the item plus ".png", so "12" opens "12.png". On failure the trace
            // is printed and the previous bitmap stays.
            Bitmap bitmap= BitmapFactory.decodeStream(getContext().getAssets().open(file+".png"));
            ((ImageView)getView()).setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i("emoji : " + file);
    }
}
