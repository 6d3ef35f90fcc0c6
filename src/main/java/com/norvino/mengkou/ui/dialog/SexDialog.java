package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norvino.mengkou.R;

/**
 * Sex choice; the listener gets sex_id_male for male, the other button for female.
 */
public class SexDialog extends BasePopupDialog {

    public SexDialog(Context context, View.OnClickListener listener) {
        super(context, listener);
        addOption(R.id.sex_id_male, "男");
        // This option has no id, so listeners treat any id but sex_id_male as female. There is no
        // cancel row.
        addOption(View.NO_ID, "女");
    }
}
