/*
 * Reuses the show-detail screen for a question. The base class builds the header and loads the
 * post and its list, while the overrides swap in the question type and the answer row holder and
 * hide the like and comment controls. The send button becomes an add-answer button that opens
 * AddReply with the post id. Coming back to the screen reloads the answers from the first page, so
 * a newly added answer is fetched.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvino.mengkou.ViewHolder.KouQiuAnswerViewHolder;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.common.Type;

import uk.co.ribot.easyadapter.ItemViewHolder;

/**
 * 扣求详情: the question in the list header and its answers below; an answer opens its comments, and
 * the send button opens the answer form.
 */
public class KouQiuDetailActivity extends MengXiuDetailActivity {

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, KouQiuDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate, so the base class has already found the views. The
        // comment box is hidden because answers are written on a separate screen.
        mLikeIV.setVisibility(View.GONE);
        mLikeTV.setVisibility(View.GONE);
        mCommentET.setVisibility(View.GONE);
        mSendTV.setText("添加答案");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    Intent intent = new Intent(KouQiuDetailActivity.this, ReplyCommentActivity.class);
                    Bundle bundle = new Bundle();
                    // The header shifts rows by one, so row 3 maps to mData index 2. Reply is
                    // Serializable, which is what lets it travel in the bundle.
                    bundle.putSerializable("reply", mData.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when returning from AddReply or the comment screen, so changes made there
        // show up in the list.
        reload();
    }

    @Override
    int getType() {
        // The base onCreate reads this to choose the "扣求详情" title.
        return Type.KOU_QIU;
    }

    @Override
    Class<? extends ItemViewHolder<Reply>> getHolderClass() {
        return KouQiuAnswerViewHolder.class;
    }

    @Override
    void onClickSend() {
        Intent intent = new Intent(this, AddReply.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }
}
