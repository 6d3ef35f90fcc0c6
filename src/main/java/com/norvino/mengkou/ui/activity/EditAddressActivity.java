/*
 * A form for creating or editing a delivery address with four fields: name, phone, address and
 * detail. init takes an Address from the "address" intent extra or starts a new one. initTop picks
 * the add or edit title by whether the Address id is blank and adds a save item, and initViews
 * fills the fields from the Address. save validates the trimmed fields, writes them into that same
 * Address and sends it with editAddress, closing the screen only on success.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;
import com.norvino.mengkou.utils.UtilValidate;

public class EditAddressActivity extends BaseTopActivity {

    @Bind(R.id.add_address_id_name)
    EditText    mEtName;
    @Bind(R.id.add_address_id_phone)
    EditText    mEtPhone;
    @Bind(R.id.add_address_id_address)
    EditText    mEtAddress;
    @Bind(R.id.add_address_id_detail)
    EditText    mEtDetail;
    /**
     * init makes this non-null, and save writes the form values into this same object before
     * sending it.
     */
    private Address mAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives null, so a new Address is used instead; the later methods rely on
        // it being non-null.
        this.mAddress = (Address) this.getIntent().getSerializableExtra("address");
        if (this.mAddress == null) {
            this.mAddress = new Address();
        }
    }

    @Override
    protected void initTop() {
        // A blank id selects the add title; any other id selects the edit title.
        if (UtilString.isBlank(this.mAddress.getId())) {
            this.setTitle(R.string.add_address_add_title);
        } else {
            this.setTitle(R.string.add_address_edit_title);
        }
        this.setNavigation(R.drawable.common_ic_left_nav);
        MenuTxt save = new MenuTxt.MenuTxtBuilder(this)
                .setTitle(R.string.common_save)
                .setListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        EditAddressActivity.this.save();
                        // Returning false leaves the click unconsumed, so other handlers for the
                        // item may still run.
                        return false;
                    }
                })
                .build();
        this.addMenu(save);
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        if (this.mAddress != null) {
            // Each field starts from the stored value, so an edit shows the current address.
            this.mEtName.setText(this.mAddress.getName());
            this.mEtPhone.setText(this.mAddress.getPhone());
            this.mEtAddress.setText(this.mAddress.getAddress());
            this.mEtDetail.setText(this.mAddress.getDetail());
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing its message and
     * focusing that field; nothing is changed or sent unless all four pass. Each value is trimmed
     * first, so a name of only spaces reaches the check as an empty string.
     */
    private void save() {
        String name = this.mEtName.getText().toString().trim();
        if (UtilString.isBlank(name)) {
            UtilOuer.toast(this, R.string.add_address_name_empty);
            this.mEtName.requestFocus();
            return;
        }

        String phone = this.mEtPhone.getText().toString().trim();
        // Blank input gets the empty message, and non-blank input that UtilValidate.isPhone
        // rejects gets the format message.
        if (UtilString.isBlank(phone)) {
            UtilOuer.toast(this, R.string.add_address_phone_empty);
            this.mEtPhone.requestFocus();
            return;
        } else if (!UtilValidate.isPhone(phone)) {
            UtilOuer.toast(this, R.string.user_phone_error);
            this.mEtPhone.requestFocus();
            return;
        }

        String address = this.mEtAddress.getText().toString().trim();
        if (UtilString.isBlank(address)) {
            UtilOuer.toast(this, R.string.add_address_address_empty);
            this.mEtAddress.requestFocus();
            return;
        }

        String detail = this.mEtDetail.getText().toString().trim();
        if (UtilString.isBlank(detail)) {
            UtilOuer.toast(this, R.string.add_address_detail_empty);
            this.mEtDetail.requestFocus();
            return;
        }

        // The Address is updated before the request, so if saving fails it keeps the new values
        // and the next save sends them again.
        this.mAddress.setName(name);
        this.mAddress.setPhone(phone);
        this.mAddress.setDetail(detail);
        this.mAddress.setAddress(address);
        AgnettyFuture future = OuerApplication.mOuerFuture.editAddress(this.mAddress, new OuerFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                EditAddressActivity.this.setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                EditAddressActivity.this.setWaitingDialog(false);
                UtilOuer.toast(EditAddressActivity.this, R.string.add_address_save_success);
                EditAddressActivity.this.finish();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                // A network failure only closes the dialog; the form stays open with its input.
                super.onNetUnavaiable(result);
                EditAddressActivity.this.setWaitingDialog(false);
            }

            @Override
            public void onException(AgnettyResult result) {
                // Other failures close the dialog and show the save-failure message, leaving the
                // form for another try.
                super.onException(result);
                EditAddressActivity.this.setWaitingDialog(false);
                UtilOuer.toast(EditAddressActivity.this, R.string.add_address_save_failure);
            }
        });

        this.attachDestroyFutures(future);
    }
}
