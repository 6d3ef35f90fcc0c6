package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norvino.mengkou.R;

/**
 * Delete confirmation; the listener gets delete_id_delete when the user deletes.
 */
public class DeleteDialog extends BasePopupDialog {

    public DeleteDialog(Context context, View.OnClickListener listener) {
        super(context, listener);
        // Rows appear top to bottom in call order. Cancel only closes the popup.
        addOption(R.id.delete_id_delete, "删除");
        addCancel();
    }
}
