/*
 * Shows a game tile with its title and a cropped remote image. A tap dispatches on the game type
 * to open either the post screen or a web screen.
 */
package com.norvino.mengkou.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.PostActivity;
import com.norvino.mengkou.activity.WebActivity;
import com.norvino.mengkou.common.Game;
import com.squareup.picasso.Picasso;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.game_item)
public class GameViewHolder extends ItemViewHolder<Game>{

    @ViewId(R.id.title)
    TextView titleTV;

    @ViewId(R.id.imageView)
    ImageView imageView;

    public GameViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game game = getItem();
                // Types 1 and 2 open PostActivity. The Game is serialized into a Bundle under
                // "game", and that Bundle is itself placed under the "game" extra, so the receiver
                // must read the bundle first. Type 3 opens WebActivity with the key and title. Any
                // other type does nothing.
                if (game.getType() == 1 || game.getType() == 2) {
                    Intent intent = new Intent(getContext(), PostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("game", game);
                    intent.putExtra("game", bundle);
                    getContext().startActivity(intent);

                } else if (game.getType() == 3) {
                    WebActivity.startActivity(getContext(), game.getKey(), game.getTitle());
                }
            }
        });
    }

    @Override
    public void onSetValues(Game game, PositionInfo positionInfo) {
        titleTV.setText(game.getTitle());
        // getImage() must be non-null for every game, since the URL is read without a check.
        Picasso.with(getContext())
                .load(game.getImage().getUrl())
                .centerCrop()
                .fit()
                .into(imageView);
    }

}
