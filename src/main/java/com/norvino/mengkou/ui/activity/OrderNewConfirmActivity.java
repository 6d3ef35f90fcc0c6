/*
 * Shows a pending order, passed in as the "order" extra, as a list of stores with an address
 * header and a price footer, and submits it. init reads the order. initViews builds the header and
 * footer and fills in prices through setOrder. onResume redraws the address each time the screen
 * returns. A coupon broadcast replaces the order and the coupon. confirmOrder sends the chosen
 * address id and coupon, opens the new order's detail screen and finishes.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.OrderNewConfirmAdapter;
import com.norvino.mengkou.utils.UtilOuer;

public class OrderNewConfirmActivity extends BaseTopActivity {
    @Bind(R.id.order_detail_id_list)
    ListView mLvList;
    /**
     * These views sit in the separately inflated header and footer, so they are found by hand in
     * initViews rather than bound by ButterKnife.
     */
    TextView mTvName;
    TextView mTvAddress;
    TextView mTvAmount;
    TextView mTvFreight;
    TextView mTvDiscount;
    @Bind(R.id.cart_id_total)
    TextView mTvTotal;

    private OrderNewConfirmAdapter mAdapter;

    /**
     * Set once from the launch extra and replaced whenever a coupon broadcast arrives; setAddress
     * and confirmOrder fall back to its address.
     */
    private NewOrder mOrder;
    /**
     * Stays null until a coupon broadcast arrives and is passed unchanged to submitOrder.
     */
    private String mCoupon;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // A missing extra leaves this null, and setOrder then leaves the price views and list
        // empty.
        mOrder = (NewOrder)getIntent().getSerializableExtra("order");
    }

    @Override
    protected void initTop() {
        setTitle(R.string.order_confirm_title);

        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    protected void initViews() {
        // This must run first because the lines below use mLvList, and setOrder writes to
        // mTvTotal.
        ButterKnife.bind(this);

        // Tapping the header opens the address manager; the address chosen there is shown by
        // onResume when this screen comes back.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_confirm_header, null);
        mTvAddress = (TextView)headerView.findViewById(R.id.order_detail_id_address);
        mTvName = (TextView)headerView.findViewById(R.id.order_detail_id_name);
        mLvList.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentAddressManagerActivity(OrderNewConfirmActivity.this);
            }
        });

        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_confirm_detail_footer, null);
        mTvAmount = (TextView)footerView.findViewById(R.id.order_detail_id_discount);
        mTvFreight = (TextView)footerView.findViewById(R.id.order_detail_id_freight);
        mTvDiscount = (TextView)footerView.findViewById(R.id.order_detail_id_coupon);

        // The header and footer are added before setAdapter because older Android ListViews reject
        // header or footer views added after an adapter is set.
        mLvList.addFooterView(footerView);
        View couponView = footerView.findViewById(R.id.order_detail_id_coupon_root);
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen reports its choice back through the broadcast handled in
                // onReceive.
                OuerDispatcher.presentOrderCouponActivity(OrderNewConfirmActivity.this);
            }
        });

        mAdapter = new OrderNewConfirmAdapter(this);
        mLvList.setAdapter(mAdapter);

        // This runs after the adapter exists because setOrder hands the store list to mAdapter.
        setOrder();

        registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_COUPON_PRESUBMIT_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        String action = intent.getAction();

        // The broadcast carries a whole new order, but only the discount and total are redrawn;
        // the amount, freight and store list keep the values setOrder wrote.
        if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_COUPON_PRESUBMIT_ACTION".equals(action)) {
            mOrder = (NewOrder)intent.getSerializableExtra("order");
            mCoupon = intent.getStringExtra("coupon");
            mTvDiscount.setText(getString(R.string.common_price, UtilOuer.formatPrice(mOrder.getDiscount())));
            // The cart_total text is parsed as HTML, so markup in that string resource is
            // rendered, not shown as text.
            mTvTotal.setText(Html.fromHtml(getString(R.string.cart_total, UtilOuer.formatPrice(mOrder.getAmount()))));
        }
    }

    private void setOrder() {
        // A null order skips every update, so the views keep their layout defaults.
        if (mOrder != null) {
            mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(mOrder.getTotalAmount())));
            mTvFreight.setText(getString(R.string.common_price, UtilOuer.formatPrice(mOrder.getFreight())));
            mTvTotal.setText(Html.fromHtml(getString(R.string.cart_total, UtilOuer.formatPrice(mOrder.getAmount()))));

            mAdapter.setList(mOrder.getStoreList());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The address is redrawn on every resume, not once in initViews, so a default address
        // picked in the address manager shows up on return.
        setAddress();
    }

    private void setAddress() {
        // The current user's cached default address wins, and the order's own address is used only
        // when no default is cached. For example, with no cached default and an order address, the
        // order address is shown; with neither, both texts are cleared.
        Address addr = (Address)OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).getData();

        if (addr == null) {
            addr = mOrder.getAddress();
        }

        if (addr != null) {
            // The address and detail are joined with no separator. The phone passes through
            // nullToEmpty, but the name and address parts are used as they are.
            mTvAddress.setText(getString(R.string.my_order_detail_address, addr.getAddress() + addr.getDetail()));
            mTvName.setText(getString(R.string.my_order_detail_name, addr.getName(), UtilString.nullToEmpty(addr.getPhone())));
        } else {
            // Emptying the address text is what makes confirmOrder refuse to submit.
            mTvAddress.setText("");
            mTvName.setText("");
        }
    }

    @OnClick(R.id.order_detail_id_delete)
    public void confirmOrder() {
        // The shown address text is the only check that an address exists; setAddress empties it
        // when neither source has one.
        if (UtilString.isBlank(mTvAddress.getText().toString())) {
            UtilOuer.toast(this, R.string.order_confirm_addr);
        } else {
            // The address is looked up in the same order as setAddress, so the id sent matches the
            // rule used for what is displayed.
            Address addr = (Address)OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).getData();

            if (addr == null) {
                addr = mOrder.getAddress();
            }

            // The coupon may be null here if the coupon screen never reported a choice.
            AgnettyFuture future = OuerApplication.mOuerFuture.submitOrder(addr.getId(), mCoupon, new OuerFutureListener(this) {
                @Override
                public void onStart(AgnettyResult result) {
                    super.onStart(result);

                    setWaitingDialog(true);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);

                    setWaitingDialog(false);

                    // The result attachment is the created order, and its id opens the detail
                    // screen.
                    NewOrder order = (NewOrder)result.getAttach();
                    OuerDispatcher.presentOrderDetailActivity(OrderNewConfirmActivity.this, order.getId(), null);

                    // Asks for a fresh cart product count with no listener, so nothing here
                    // handles its result.
                    getCartCount();

                    // Finishing leaves the detail screen in this screen's place, so going back
                    // does not return to the confirmation.
                    finish();
                }

                @Override
                public void onException(AgnettyResult result) {
                    super.onException(result);

                    setWaitingDialog(false);

                    UtilOuer.toast(OrderNewConfirmActivity.this, R.string.order_confirm_confirm_failure);
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result) {
                    super.onNetUnavaiable(result);

                    // On a network failure only the waiting dialog is closed here; unlike
                    // onException, no failure toast is shown.
                    setWaitingDialog(false);
                }
            });

            attachDestroyFutures(future);
        }
    }

    private void getCartCount() {
        AgnettyFuture future = OuerApplication.mOuerFuture.cartProductNum(null);

        attachDestroyFutures(future);
    }
}
