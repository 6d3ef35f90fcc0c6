/*
 * Shows a shop's products for confirmation, with the default address above the list and price
 * totals below it, then places the order. setOrder sums the goods and shows either a plain total
 * or one reduced by a coupon price saved in preferences; a coupon presubmit broadcast saves that
 * price and coupon per user and rewrites the footer. confirmOrder checks the address, then routes
 * by the first product: group-buy and presale items go to joinGroup, and others open a pay dialog
 * that leads to submitOrder, which clears the saved coupon on success. Pay results arrive either
 * as a WeChat broadcast or through onResult.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.norvino.mengkou.alipay.Alipay;
import com.norvino.mengkou.alipay.PayResult;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Shop;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.OrderProductAdapter;
import com.norvino.mengkou.ui.dialog.PayDialog;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 订单确认页面
 */
public class OrderConfirmActivity extends BaseTopActivity implements Alipay.AlipayListener {
    /**
     * Bound in initViews by the generated ViewBinder; the header and footer are added to it as
     * list rows, so it must be bound before either is added.
     */
    @Bind(R.id.order_detail_id_list)
    ListView mLvList;

    private OrderProductAdapter mAdapter;
    private Shop mShop;
    /**
     * Set by a coupon pre-submit broadcast, or kept from an earlier visit with the saved coupon
     * price, and sent with the order as is.
     */
    private String mCoupon;
    /**
     * Order returned by submitOrder; once it is set, later submitOrder calls send nothing.
     */
    private NewOrder mOrder;

    /**
     * 头部需要操作的控件
     */
    TextView mTvAddress;
    TextView mTvName;

    /**
     * 尾部需要操作的控件
     */
    TextView mTvAmount;
    TextView mTvFreight;
    TextView mTvDiscount;
    TextView mTvTotal;
    LinearLayout mLlCouponRoot;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Null when the intent has no "shop" extra, in which case setOrder fills nothing.
        mShop = (Shop) getIntent().getSerializableExtra("shop");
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
        ButterKnife.bind(this);

        // 头部
        View header = LayoutInflater.from(this).inflate(R.layout.layout_order_confirm_header, null);
        // The header is inflated with no parent and is not part of the activity layout, so its
        // fields are looked up on the header view itself.
        mTvAddress = (TextView) header.findViewById(R.id.order_detail_id_address);
        mTvName = (TextView) header.findViewById(R.id.order_detail_id_name);
        mLvList.addHeaderView(header);
        // Tapping anywhere on the header opens the address manager; onResume refreshes the shown
        // address on return.
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OuerDispatcher.presentAddressManagerActivity(OrderConfirmActivity.this);
            }
        });

        // 尾部
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_footer, null);
        mTvAmount = (TextView) footer.findViewById(R.id.order_detail_id_total_amount);
        mTvFreight = (TextView) footer.findViewById(R.id.order_detail_id_freight);
        mTvDiscount = (TextView) footer.findViewById(R.id.order_detail_id_discount);
        mTvTotal = (TextView) footer.findViewById(R.id.order_detail_id_total);
        mLvList.addFooterView(footer);

        // The coupon row lives in the footer. It is visible only while no coupon price is saved,
        // and tapping it opens the coupon input screen.
        mLlCouponRoot = (LinearLayout) footer.findViewById(R.id.order_detail_id_coupon_root);
        mLlCouponRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OuerDispatcher.presentOrderCouponActivity(OrderConfirmActivity.this);
            }
        });

        mAdapter = new OrderProductAdapter(this);
        mLvList.setAdapter(mAdapter);

        // Must run after the header, footer and adapter exist, because it writes to all of them.
        setOrder();

        registerAction("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_COUPON_PRESUBMIT_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if ("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION".equals(intent.getAction())) {
            // A missing "code" extra defaults to -3 and so closes the screen like -3 does; 0
            // broadcasts that the order was paid and closes; any other code leaves the screen
            // open.
            int code = intent.getIntExtra("code", -3);
            // 支付成功
            if (code == 0) {
                OuerDispatcher.sendOrderPayBroadcast(this);
                finish();
            } else if (code == -3) {
                finish();
            }
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_COUPON_PRESUBMIT_ACTION".equals(intent.getAction())) {
            // The coupon stored here is the one submitOrder sends.
            mCoupon = intent.getStringExtra("coupon");

            // 刷新尾部
            NewOrder order = (NewOrder) intent.getSerializableExtra("order");
            // 通过预提交后，即可保存优惠券优惠金额了
            OuerApplication.mPreferences.setCouponsPrice(OuerApplication.mUser
                    .getUserId(), String.valueOf(order.getDiscount()));
            // Price and coupon are saved per user id, so setOrder shows this discount again on a
            // later visit until a successful submitOrder clears them.
            OuerApplication.mPreferences.setCoupon(OuerApplication.mUser.getUserId(), mCoupon);

            // Hiding the row removes the way into the coupon screen for this order.
            mLlCouponRoot.setVisibility(View.GONE);
            // The total shown here is the amount returned by the presubmit, not the local
            // goods-plus-freight sum that setOrder computed.
            mTvTotal.setText(Html.fromHtml(getString(R.string.my_order_detail_total, UtilOuer
                    .formatPrice(order.getAmount()))));
            mTvDiscount.setText(getString(R.string.common_price, UtilOuer.formatPrice(order
                    .getDiscount())));
        }
    }

    /**
     * 设置订单
     */
    private void setOrder() {
        // 设置订单项
        if (mShop != null) {

            // 设置头部
            setAddress();

            // 商品总额
            double amount = 0;
            // The goods total is the sum of price times count; for example, 10.0×2 plus 5.5×1
            // gives 25.5.
            for (Product product : mShop.getGoodsList()) {
                amount += product.getPrice() * product.getCount();
            }
            mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(amount)));

            // 运费
            mTvFreight.setText(getString(R.string.common_price, UtilOuer.formatPrice(mShop.getFreight())));

            // 优惠
            String price = OuerApplication.mPreferences.getCouponsPrice(OuerApplication.mUser
                    .getUserId());
            // A blank saved price means no coupon is applied: the coupon row is shown, the
            // discount is 0 and the total is goods plus freight, e.g. 25.5 + 6 = 31.5.
            if (UtilString.isBlank(price)) {
                mLlCouponRoot.setVisibility(View.VISIBLE);
                mTvDiscount.setText(getString(R.string.common_price, UtilOuer
                        .formatPrice(0.0)));

                // 尾部
                mTvTotal.setText(Html.fromHtml(getString(R.string.my_order_detail_total, UtilOuer
                        .formatPrice(amount + mShop.getFreight()))));

            } else {
                // With a saved price such as "3", the total becomes 25.5 + 6 − 3 = 28.5 and the
                // coupon row is hidden; the price string is parsed with Float.valueOf at each use.
                mLlCouponRoot.setVisibility(View.GONE);
                // The coupon saved with the price is the one the order is sent with.
                mCoupon = OuerApplication.mPreferences.getCoupon(OuerApplication.mUser.getUserId());
                mTvDiscount.setText(getString(R.string.common_price, UtilOuer
                        .formatPrice(Float.valueOf(price))));

                // 尾部
                mTvTotal.setText(Html.fromHtml(getString(R.string.my_order_detail_total, UtilOuer
                        .formatPrice(amount + mShop.getFreight() - Float.valueOf(price)))));
            }

            // The list is filled last, from the same goods list that was summed above.
            mAdapter.setList(mShop.getGoodsList());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 回退时会重新走此生命周期，直接获取默认地址并设置地址
        setAddress();
    }

    /**
     * 设置地址
     */
    private void setAddress() {
        // Reads the user's default address from the cache, so a change made in the address manager
        // shows up on return; with no cached address, the header texts keep their previous values.
        Address address = (Address) OuerApplication.mCacheFactory.getCache(
                DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).getData();
        if (address != null) {
            mTvAddress.setText(getString(R.string.my_order_detail_address,
                    address.getAddress() + address.getDetail()));
            mTvName.setText(getString(R.string.my_order_detail_name, address.getName(),
                    UtilString.nullToEmpty(address.getPhone())));
        }
    }

    @OnClick(R.id.order_detail_id_delete)
    public void confirmOrder() {
        // 获取默认地址
        if (UtilString.isBlank(mTvAddress.getText().toString())) {
            UtilOuer.toast(this, R.string.order_confirm_addr);
        } else {

            // The header text can still hold an address from an earlier setAddress after the cache
            // has lost it, so the cache is checked again; its address id is the one that gets
            // sent.
            final Address address = (Address) OuerApplication.mCacheFactory.getCache(
                    DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId())
                    .getData();
            if (address == null) {
                UtilOuer.toast(this, R.string.order_confirm_addr);
                return;
            }

            // Only the first product is checked. A group-buy id sends type 0 to joinGroup,
            // otherwise a presale id sends type 1, otherwise the pay dialog opens; joinGroup sends
            // just this product's id and count.
            Product product = mShop.getGoodsList().get(0);
            if (UtilString.isNotBlank(product.getGroupbuyId())) {
                // 表示是拼团产品
                joinGroup(product.getId(), product.getCount(), 0, address.getId());
            } else if (UtilString.isNotBlank(product.getPreSaleId())) {
                // 表示是预售产品
                joinGroup(product.getId(), product.getCount(), 1, address.getId());
            } else {
                // 普通商品
                PayDialog dialog = new PayDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on any view other than the WeChat button leaves type at 0, the
                        // Alipay value.
                        int type = 0;
                        switch (v.getId()) {
                            case R.id.pay_id_alipay:
                                type = 0;
                                break;

                            case R.id.pay_id_wxpay:
                                type = 1;
                                break;
                        }

                        // Uses the address read when the dialog opened, which is why it is
                        // captured as final.
                        submitOrder(address.getId(), type);
                    }
                });
                dialog.showAtLocation(mLvList, Gravity.CENTER, 0, 0);
            }
        }
    }

    private void submitOrder(String addrId, final int payType) {
        // After an order has been returned, further calls do nothing, so repeated taps do not send
        // another order.
        if (mOrder == null) {
            AgnettyFuture future = OuerApplication.mOuerFuture.submitOrder(addrId, mCoupon,
                    new OuerFutureListener(this) {
                        @Override
                        public void onStart(AgnettyResult result) {
                            super.onStart(result);
                            setWaitingDialog(true);
                        }

                        @Override
                        public void onComplete(AgnettyResult result) {
                            super.onComplete(result);
                            setWaitingDialog(false);
                            // Storing the order blocks any further submitOrder. The saved coupon
                            // and its price are cleared next, and only on success, so after an
                            // exception or no network they are shown again on the next visit.
                            mOrder = (NewOrder) result.getAttach();
                            // 清空保存的优惠券金额
                            OuerApplication.mPreferences.setCouponsPrice(OuerApplication.mUser
                                    .getUserId(), null);
                            OuerApplication.mPreferences.setCoupon(OuerApplication.mUser.getUserId(), null);
                            if (payType == 0) {
                                // 支付宝支付
                            } else if (payType == 1) {
                                // 微信支付
                            }
                        }

                        @Override
                        public void onException(AgnettyResult result) {
                            super.onException(result);
                            setWaitingDialog(false);
                            UtilOuer.toast(OrderConfirmActivity.this,
                                    R.string.order_confirm_confirm_failure);
                        }

                        @Override
                        public void onNetUnavaiable(AgnettyResult result) {
                            super.onNetUnavaiable(result);
                            setWaitingDialog(false);
                        }
                    });
            attachDestroyFutures(future);
        }
    }

    /**
     * 参加团购或预售
     * @param id 商品id
     * @param count 数量
     * @param type 0：拼团，1：预售
     * @param addressId 地址id
     */
    private void joinGroup(String id, int count, int type, String addressId) {
        // Sends the request on every call and neither reads nor clears the saved coupon. On
        // success it opens the detail screen of the returned order and closes this one.
        AgnettyFuture future = OuerApplication.mOuerFuture.joinGroupBuy(id, count, type, addressId,
                new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        Order order = (Order) result.getAttach();
                        OuerDispatcher.presentOrderDetailActivity(OrderConfirmActivity.this,
                                order.getId(), null);
                        finish();
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setWaitingDialog(false);
                        UtilOuer.toast(OrderConfirmActivity.this, R.string.order_confirm_confirm_failure);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        setWaitingDialog(false);
                    }
                });
        attachDestroyFutures(future);
    }

    /**
     * Alipay callback: status "9000" broadcasts that the order was paid and then closes; any other
     * status closes without the broadcast.
     */
    @Override
    public void onResult(PayResult result) {
        // 支付宝支付成功/失败
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
            // 支付成功，刷新列表
            OuerDispatcher.sendOrderPayBroadcast(this);
            finish();
        } else {
            finish();
        }
    }
}
