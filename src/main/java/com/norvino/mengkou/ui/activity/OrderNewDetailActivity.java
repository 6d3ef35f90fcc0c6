/*
 * Loads one order by the "id" extra and shows its status, number, address, store list and price
 * breakdown, with actions that depend on the status: pay, delete, confirm receipt or cancel a
 * group buy. getOrderDetail does the first load with loading and retry states.
 * getOrderDetailBackground quietly reloads after an action succeeds. Both pass the result to
 * setOrder, which redraws the screen and rebinds the button listeners. Payment outcomes return
 * through onResult for Alipay or the WEIXIN_PAY broadcast for Wxpay; both open the pay result
 * screen and finish.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.alipay.Alipay;
import com.norvino.mengkou.alipay.PayResult;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.OrderNewDetailAdapter;
import com.norvino.mengkou.ui.dialog.CommonConfirmDialog;
import com.norvino.mengkou.ui.dialog.PayDialog;
import com.norvino.mengkou.utils.UtilOuer;
import com.norvino.mengkou.wxpay.Wxpay;

public class OrderNewDetailActivity extends BaseTopActivity implements Alipay.AlipayListener {
    @Bind(R.id.order_detail_id_list)
    ListView mLvList;
    /**
     * Status, number, name and address come from the inflated header; amount, freight, total and
     * discount come from the footer.
     */
    TextView mTvStatus;
    TextView mTvNo;
    TextView mTvName;
    TextView mTvAddress;
    @Bind(R.id.order_detail_id_delete)
    TextView mBtnDelete;
    @Bind(R.id.order_detail_id_info)
    TextView mBtnInfo;
    @Bind(R.id.order_detail_id_root)
    RelativeLayout mRlBottom;
    TextView mTvAmount;
    TextView mTvFreight;
    TextView mTvTotal;
    TextView mTvDiscount;

    private OrderNewDetailAdapter mAdapter;

    /**
     * mOrderId names the order in every request; mOrder stays null until a load completes and is
     * what the pay result screen receives.
     */
    private String mOrderId;
    private NewOrder mOrder;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mOrderId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initTop() {
        setTitle(R.string.my_order_detail_title);

        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_header, null);
        mTvStatus = (TextView)headerView.findViewById(R.id.order_detail_id_status);
        mTvNo = (TextView)headerView.findViewById(R.id.order_detail_id_no);
        mTvAddress = (TextView)headerView.findViewById(R.id.order_detail_id_address);
        mTvName = (TextView)headerView.findViewById(R.id.order_detail_id_name);
        mLvList.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_footer, null);
        mTvAmount = (TextView)footerView.findViewById(R.id.order_detail_id_total_amount);
        mTvFreight = (TextView)footerView.findViewById(R.id.order_detail_id_freight);
        mTvTotal = (TextView)footerView.findViewById(R.id.order_detail_id_total);
        mTvDiscount = (TextView)footerView.findViewById(R.id.order_detail_id_discount);

        // The header and footer are added before setAdapter, as older ListViews require.
        mLvList.addFooterView(footerView);

        mAdapter = new OrderNewDetailAdapter(this);
        mLvList.setAdapter(mAdapter);

        // The retry view reruns the full load, with its loading state.
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getOrderDetail();
            }
        });

        getOrderDetail();

        // Wxpay reports its outcome through this broadcast, not through a callback.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        String action = intent.getAction();

        if ("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION".equals(action)) {
            // A missing "code" defaults to -3 and so takes the same branch as an explicit -3. Code
            // 0 opens the result screen with flag 0 and sends the order-pay broadcast. Code -3
            // opens it with flag 1. Any other code does nothing, and the page stays open.
            int code = intent.getIntExtra("code", -3);

            if (code == 0) {
                OuerDispatcher.presentPayResultActivity(this, mOrder, null, 0);
                OuerDispatcher.sendOrderPayBroadcast(this);
                finish();
            } else if (code == -3) {
                OuerDispatcher.presentPayResultActivity(this, mOrder, null, 1);
                finish();
            }
        }
    }

    private void getOrderDetail() {
        AgnettyFuture future = OuerApplication.mOuerFuture.orderDetail(mOrderId, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                // Shows the loading state that onComplete clears; both failure paths switch to the
                // retry view.
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setLoading(false);

                // The attachment is the loaded order; it is kept for the payment screens and also
                // drawn.
                mOrder = (NewOrder)result.getAttach();

                setOrder(mOrder);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                // Both a network failure and an exception show the retry view, whose listener
                // calls getOrderDetail again.
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setRetry(true);
            }
        });

        attachDestroyFutures(future);
    }

    private void getOrderDetailBackground() {
        // Used after an action succeeds: it shows no loading state, and its empty network-failure
        // override keeps the current content on screen, while exceptions fall to the base
        // listener.
        AgnettyFuture future = OuerApplication.mOuerFuture.orderDetail(mOrderId, new OuerFutureListener(this) {
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setLoading(false);

                mOrder = (NewOrder)result.getAttach();

                setOrder(mOrder);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {

            }
        });

        attachDestroyFutures(future);
    }

    /**
     * A null order changes nothing on screen.
     */
    private void setOrder(final NewOrder data) {
        if (data != null) {
            // For status 0, the main button shows the compute text, the info button shows delete
            // and the bar is visible. Status 1 shows confirm, and statuses 2 and 4 hide the bar.
            // Any other value matches no case, so the status text and buttons keep their previous
            // state.
            switch (data.getStatus()) {
                case 0:
                    mTvStatus.setText(getString(R.string.my_order_detail_status, getString(R.string.my_order_status_unpaid)));
                    mBtnDelete.setText(R.string.my_order_detail_compute);
                    mBtnInfo.setVisibility(View.VISIBLE);
                    mBtnInfo.setText(R.string.my_order_detail_delete);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mTvStatus.setText(getString(R.string.my_order_detail_status, getString(R.string.my_order_status_sending)));
                    mBtnDelete.setText(R.string.my_order_detail_confirm);
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTvStatus.setText(getString(R.string.my_order_detail_status, getString(R.string.my_order_status_finish)));
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    mTvStatus.setText(getString(R.string.my_order_detail_status, getString(R.string.my_order_status_grouppending)));
                    // For group pending the button reads as a cancel, and its click listener
                    // cancels the group buy named by the "groupId" extra.
                    mBtnDelete.setText(R.string.group_group_buy_cancel);
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mTvStatus.setText(getString(R.string.my_order_detail_status, getString(R.string.my_order_status_cancel)));
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    break;
            }

            // The listeners are rebound on every setOrder and capture this data, so after a
            // background reload they act on the new status. The info button acts only for status
            // 0.
            mBtnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getStatus() == 0) {
                        new CommonConfirmDialog(OrderNewDetailActivity.this, R.string.my_order_detail_delete_tips, new BaseDialog.OnLeftListener() {
                            @Override
                            public void onLeft() {
                                cancelOrder();
                            }
                        }).show();
                    }
                }
            });

            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at click time from the captured order: 1 confirms
                    // receipt, 3 asks before cancelling the group buy, 0 opens the pay choice, and
                    // any other status does nothing.
                    int status = data.getStatus();

                    if (1 == status) {
                        confirmOrder();
                    } else if (3 == status) {
                        new CommonConfirmDialog(OrderNewDetailActivity.this, R.string.group_group_buy_cancel_tips, new BaseDialog.OnLeftListener() {
                            @Override
                            public void onLeft() {
                                cancelGroupBuy();
                            }
                        }).show();
                    } else if (0 == status) {
                        PayDialog dialog = new PayDialog(OrderNewDetailActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = v.getId();

                                if (id == R.id.pay_id_alipay) {
                                    // Passing this activity as the listener routes the Alipay
                                    // outcome to onResult.
                                    new Alipay(OrderNewDetailActivity.this).pay(data, OrderNewDetailActivity.this);
                                } else if (id == R.id.pay_id_wxpay) {
                                    // No listener is passed to Wxpay; its outcome arrives as the
                                    // WEIXIN_PAY broadcast handled in onReceive.
                                    new Wxpay(OrderNewDetailActivity.this).pay(data);
                                }
                            }
                        });
                        dialog.showAtLocation(mTvStatus, Gravity.CENTER, 0, 0);
                    }
                }
            });

            mTvNo.setText(getString(R.string.my_order_detail_no, data.getId()));

            Address addr = data.getAddress();
            // A null address leaves the name and address texts as they were; every part passes
            // through nullToEmpty.
            if (addr != null) {
                mTvAddress.setText(getString(R.string.my_order_detail_address, UtilString.nullToEmpty(addr.getAddress()) + UtilString.nullToEmpty(addr.getDetail())));
                mTvName.setText(getString(R.string.my_order_detail_name, UtilString.nullToEmpty(addr.getName()), UtilString.nullToEmpty(addr.getPhone())));
            }

            mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(data.getTotalAmount())));
            mTvFreight.setText(getString(R.string.common_price, UtilOuer.formatPrice(data.getFreight())));
            mTvDiscount.setText(getString(R.string.common_price, UtilOuer.formatPrice(data.getDiscount())));
            // The total string is parsed as HTML so that markup in the resource is rendered.
            mTvTotal.setText(Html.fromHtml(getString(R.string.my_order_detail_total, UtilOuer.formatPrice(data.getAmount()))));

            // The adapter receives the order's creation time along with its store list.
            mAdapter.setTime(data.getCreateAt());
            mAdapter.setList(data.getStoreList());
        }
    }

    private void cancelOrder() {
        // Every request here uses mOrderId from the launch extra, not the id of the loaded order.
        AgnettyFuture future = OuerApplication.mOuerFuture.cancelOrder(mOrderId, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setWaitingDialog(false);

                // The attachment is a Boolean. True shows the success toast and reloads quietly,
                // so the status, buttons and bar move to the new state. False shows the failure
                // toast and leaves the screen unchanged.
                Boolean flag = (Boolean)result.getAttach();

                if (flag) {
                    UtilOuer.toast(OrderNewDetailActivity.this, R.string.my_order_detail_delete_success);

                    getOrderDetailBackground();
                } else {
                    UtilOuer.toast(OrderNewDetailActivity.this, R.string.my_order_detail_delete_failure);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setWaitingDialog(false);

                UtilOuer.toast(OrderNewDetailActivity.this, R.string.my_order_detail_delete_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                setWaitingDialog(false);
            }
        });

        attachDestroyFutures(future);
    }

    private void cancelGroupBuy() {
        // The group id comes from the launch intent each time this is called; the Boolean result
        // is handled as in cancelOrder.
        AgnettyFuture future = OuerApplication.mOuerFuture.cancelGroupBuy(getIntent().getStringExtra("groupId"), mOrderId, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setWaitingDialog(false);

                if ((Boolean)result.getAttach()) {
                    UtilOuer.toast(OrderNewDetailActivity.this, R.string.group_group_buy_cancel_success);

                    getOrderDetailBackground();
                } else {
                    UtilOuer.toast(OrderNewDetailActivity.this, R.string.group_group_buy_cancel_failure);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setWaitingDialog(false);

                UtilOuer.toast(OrderNewDetailActivity.this, R.string.group_group_buy_cancel_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                setWaitingDialog(false);
            }
        });

        attachDestroyFutures(future);
    }

    private void confirmOrder() {
        AgnettyFuture future = OuerApplication.mOuerFuture.confirmOrder(mOrderId, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setWaitingDialog(false);

                // The result attachment is not checked, so any completed request counts as success
                // and triggers a quiet reload.
                UtilOuer.toast(OrderNewDetailActivity.this, R.string.my_order_detail_confirm_success);

                getOrderDetailBackground();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setWaitingDialog(false);

                UtilOuer.toast(OrderNewDetailActivity.this, R.string.my_order_detail_confirm_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                setWaitingDialog(false);
            }
        });

        attachDestroyFutures(future);
    }

    @Override
    public void onResult(PayResult payResult) {
        // TextUtils.equals also accepts a null status. Only "9000" takes the flag-0 path with the
        // order-pay broadcast; any other value, null included, opens the result screen with flag
        // 1. Both paths finish this screen.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            OuerDispatcher.presentPayResultActivity(this, mOrder, null, 0);
            OuerDispatcher.sendOrderPayBroadcast(this);
            finish();
        } else {
            OuerDispatcher.presentPayResultActivity(this, mOrder, null, 1);
            finish();
        }
    }
}
