/*
 * Shows one order as a list of its goods, with a header for status, number, address and recipient
 * and a footer for time, prices and express details. The order comes serialized in the launching
 * intent or, given only an id, from an orderDetail request, and setOrder renders it and wires the
 * bottom buttons by status. The buttons start cancel, confirm, group-buy cancel or payment, and
 * each successful action fetches the order again quietly so setOrder redraws the new status.
 * Alipay results always close the screen, and a WEIXIN_PAY_ACTION broadcast closes it for some
 * codes.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.OrderProductAdapter;
import com.norvino.mengkou.ui.dialog.CommonConfirmDialog;
import com.norvino.mengkou.ui.dialog.PayDialog;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 订单详情Activity
 */
public class OrderDetailActivity extends BaseTopActivity implements
        Alipay.AlipayListener {

    /**
     * These four fields stay null until ButterKnife.bind runs in initViews, so no code before that
     * may use them.
     */
    @Bind(R.id.order_detail_id_list)
    ListView mLvList;

    @Bind(R.id.order_detail_id_delete)
    Button mBtnDelete;
    @Bind(R.id.order_detail_id_info)
    Button mBtnInfo;

    /**
     * setOrder shows this for statuses 0, 1 and 3 and hides it for 2 and 4.
     */
    @Bind(R.id.order_detail_id_root)
    RelativeLayout mRlBottom;

    private OrderProductAdapter mAdapter;

    /**
     * Header and footer views are looked up by hand in initViews because they sit in separately
     * inflated layouts, not in the activity layout that ButterKnife binds.
     */
    TextView mTvStatus;
    TextView mTvNo;
    TextView mTvAddress;
    TextView mTvName;

    TextView mTvTime;
    TextView mTvAmount;
    TextView mTvFreight;
    TextView mTvTotal;

    TextView mTvExpressName;
    TextView mTvExpressId;

    /**
     * Latest order drawn; set from the intent or replaced by each fetch result, which may be null.
     */
    private Order mOrder;

    /**
     * Every order request sends this id.
     */
    private String mOrderId;

    /**
     * Only cancelGroupBuy reads this; it is null when the intent carries no "groupId" extra.
     */
    private String mGroupBuyId;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mGroupBuyId = intent
                .getStringExtra("groupId");
        mOrder = (Order) intent.getSerializableExtra("order");
        // A passed Order wins: with both "order" and "id" extras present, the id comes from the
        // order object.
        if (mOrder == null) {
            mOrderId = intent.getStringExtra("id");
        } else {
            mOrderId = mOrder.getId();
        }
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
        // Binding must come first, since mLvList is used just below.
        ButterKnife.bind(this);

        View header = LayoutInflater.from(this).inflate(
                R.layout.layout_order_detail_header, null);
        mTvStatus = (TextView) header.findViewById(R.id.order_detail_id_status);
        mTvNo = (TextView) header.findViewById(R.id.order_detail_id_no);
        mTvAddress = (TextView) header
                .findViewById(R.id.order_detail_id_address);
        mTvName = (TextView) header.findViewById(R.id.order_detail_id_name);
        // Header and footer are added before setAdapter, because ListView before Android 4.4
        // refuses them once an adapter is set.
        mLvList.addHeaderView(header);

        View footer = LayoutInflater.from(this).inflate(
                R.layout.layout_order_detail_footer, null);
        mTvAmount = (TextView) footer
                .findViewById(R.id.order_detail_id_total_amount);
        mTvFreight = (TextView) footer.findViewById(R.id.order_detail_id_freight);
        mTvTotal = (TextView) footer.findViewById(R.id.order_detail_id_total);
        // The footer is shared with other order screens; only this one shows the time and express
        // rows.
        footer.findViewById(R.id.order_detail_id_express_root).setVisibility(View.VISIBLE);
        mTvTime = (TextView) footer.findViewById(R.id.order_detail_id_time);
        mTvExpressName = (TextView) footer.findViewById(R.id.order_detail_id_express_name);
        mTvExpressId = (TextView) footer.findViewById(R.id.order_detail_id_express_id);
        mLvList.addFooterView(footer);

        mAdapter = new OrderProductAdapter(this);
        mLvList.setAdapter(mAdapter);
        // A passed order is drawn at once with no request; only the id path fetches, and its retry
        // handler reruns the same fetch after setRetry has shown the retry state.
        if (mOrder != null) {
            setOrder(mOrder);
        } else {
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {
                @Override
                public void onRetry() {
                    getOrderDetail();
                }
            });
            getOrderDetail();
        }
        // Subscribes to the pay broadcast so that onReceive below is called for it.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION");
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();
        if ("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION".equals(action)) {
            // A missing "code" defaults to -3, so such a broadcast just closes the screen; 0
            // announces the payment through sendOrderPayBroadcast and closes; any other value,
            // such as -1, leaves the screen open.
            int code = intent.getIntExtra("code", -3);
            if (code == 0) {
                OuerDispatcher.sendOrderPayBroadcast(this);
                finish();
            } else if (code == -3) {
                finish();
            }
        }
    }

    /**
     * Foreground fetch: loading is shown from start to completion, and being offline or an error
     * switches to the retry state instead of drawing anything.
     */
    private void getOrderDetail() {
        AgnettyFuture future = OuerApplication.mOuerFuture.orderDetail(
                mOrderId, new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        setLoading(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setLoading(false);
                        // setOrder ignores a null attach, so the screen keeps its previous
                        // content.
                        mOrder = (Order) result.getAttach();
                        setOrder(mOrder);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        setRetry(true);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setRetry(true);
                    }
                });
        this.attachDestroyFutures(future);

    }

    /**
     * Quiet refresh after a successful action: without an onStart override no loading state is
     * raised, and the offline override skips the base handler by not calling super; errors still
     * go to OuerFutureListener's own handling.
     */
    private void getOrderDetailBackground() {
        AgnettyFuture future = OuerApplication.mOuerFuture.orderDetail(
                mOrderId, new OuerFutureListener(this) {
                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setLoading(false);
                        mOrder = (Order) result.getAttach();
                        setOrder(mOrder);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        // background refresh stays silent when offline
                    }
                });
        this.attachDestroyFutures(future);
    }

    /**
     * Status picks the label and visibility of the bottom buttons; the rest copies fields into
     * header, footer and adapter. Each refresh calls this again, replacing both click listeners so
     * they capture the newest order; a null order changes nothing.
     */
    private void setOrder(final Order data) {
        if (data != null) {
            // 0 unpaid, 1 sending, 2 finished, 3 group buy pending, 4 cancelled
            switch (data.getStatus()) {
                // Unpaid is the only status that shows the info button, labelled for payment, next
                // to a delete button.
                case 0:
                    mTvStatus.setText(getString(R.string.my_order_detail_status,
                            getString(R.string.my_order_status_unpaid)));
                    mBtnDelete.setText(R.string.my_order_detail_delete);
                    mBtnInfo.setVisibility(View.VISIBLE);
                    mBtnInfo.setText(R.string.my_order_detail_compute);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                // The same delete button now confirms the order instead of deleting it.
                case 1:
                    mTvStatus.setText(getString(R.string.my_order_detail_status,
                            getString(R.string.my_order_status_sending)));
                    mBtnDelete.setText(R.string.my_order_detail_confirm);
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTvStatus.setText(getString(R.string.my_order_detail_status,
                            getString(R.string.my_order_status_finish)));
                    // With the bottom bar hidden, the delete button's label is left as it was.
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    mTvStatus.setText(getString(R.string.my_order_detail_status,
                            getString(R.string.my_order_status_grouppending)));
                    mBtnDelete.setText(R.string.group_group_buy_cancel);
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mTvStatus.setText(getString(R.string.my_order_detail_status,
                            getString(R.string.my_order_status_cancel)));
                    mBtnInfo.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    break;
                // An unknown status leaves status text and buttons as the previous call or the
                // layout left them.
                default:
                    break;
            }
            // Opens a PayDialog centred on the screen, using mTvStatus only as the anchor view;
            // the button is visible only for status 0.
            mBtnInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PayDialog dialog = new PayDialog(OrderDetailActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            v.getId();
                        }
                    });

                    dialog.showAtLocation(mTvStatus, Gravity.CENTER, 0, 0);
                }
            });
            mBtnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Status is read at click time from the captured order: 1 confirms at once
                    // with no dialog, 0 and 3 first ask through a CommonConfirmDialog whose left
                    // button runs the action, and 2 or 4 do nothing.
                    int status = data.getStatus();
                    if (1 == status) {
                        confirmOrder();
                    } else if (status == 0) {
                        new CommonConfirmDialog(OrderDetailActivity.this,
                                R.string.my_order_detail_delete_tips, new BaseDialog.OnLeftListener() {

                            @Override
                            public void onLeft() {
                                cancelOrder();
                            }

                        }).show();
                    } else if (3 == status) {
                        new CommonConfirmDialog(OrderDetailActivity.this,
                                R.string.group_group_buy_cancel_tips, new BaseDialog.OnLeftListener() {

                            @Override
                            public void onLeft() {
                                cancelGroupBuy();
                            }

                        }).show();
                    }
                }
            });
            mTvNo.setText(getString(R.string.my_order_detail_no, data.getId()));
            Address addr = data.getAddress();
            // Address and detail are joined with no separator, so "A" and "B" show as "AB".
            mTvAddress.setText(getString(R.string.my_order_detail_address, addr
                    .getAddress() + addr.getDetail()));
            // nullToEmpty keeps a missing phone from printing as "null"; the name has no such
            // guard.
            mTvName.setText(getString(R.string.my_order_detail_name, addr
                    .getName(), UtilString.nullToEmpty(addr.getPhone())));

            mTvTime.setText(UtilOuer.formatDate(data.getCreateAt()));
            mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(data
                    .getTotalAmount())));
            mTvFreight.setText(getString(R.string.common_price, UtilOuer.formatPrice(data
                    .getFreight())));
            // Html.fromHtml lets the total string resource carry markup, such as styling of the
            // price.
            mTvTotal.setText(Html.fromHtml(getString(
                    R.string.my_order_detail_total,
                    UtilOuer.formatPrice(data.getAmount()))));
            mTvExpressName.setText(getString(R.string.my_order_detail_express_name,UtilString.nullToEmpty(data.getExpressName())));
            mTvExpressId.setText(getString(R.string.my_order_detail_express_id,UtilString.nullToEmpty(data.getExpressId())));
            // The goods list replaces the adapter's contents, which fill the rows between header
            // and footer.
            mAdapter.setList(data.getGoods());
        }
    }

    /**
     * Cancels the unpaid order behind a waiting dialog. The Boolean attach picks the toast: true
     * also starts the quiet refresh so the new status is drawn, false only reports failure.
     */
    private void cancelOrder() {
        AgnettyFuture future = OuerApplication.mOuerFuture.cancelOrder(
                mOrderId, new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        Boolean flag = (Boolean) result.getAttach();
                        if (flag) {
                            UtilOuer.toast(OrderDetailActivity.this,
                                    R.string.my_order_detail_delete_success);
                            getOrderDetailBackground();
                        } else {
                            UtilOuer.toast(OrderDetailActivity.this,
                                    R.string.my_order_detail_delete_failure);
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setWaitingDialog(false);
                        UtilOuer.toast(OrderDetailActivity.this,
                                R.string.my_order_detail_delete_failure);
                    }

                    // Offline only closes the dialog; any message is left to the base listener.
                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        setWaitingDialog(false);
                    }
                });
        this.attachDestroyFutures(future);
    }

    /**
     * Same flow as cancelOrder, but the request also carries mGroupBuyId and the toasts use the
     * group-buy strings.
     */
    private void cancelGroupBuy() {
        AgnettyFuture future = OuerApplication.mOuerFuture.cancelGroupBuy(
                mGroupBuyId, mOrderId, new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        Boolean flag = (Boolean) result.getAttach();
                        if (flag) {
                            UtilOuer.toast(OrderDetailActivity.this,
                                    R.string.group_group_buy_cancel_success);
                            getOrderDetailBackground();
                        } else {
                            UtilOuer.toast(OrderDetailActivity.this,
                                    R.string.group_group_buy_cancel_failure);
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setWaitingDialog(false);
                        UtilOuer.toast(OrderDetailActivity.this,
                                R.string.group_group_buy_cancel_failure);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        setWaitingDialog(false);
                    }
                });
        this.attachDestroyFutures(future);
    }

    /**
     * Unlike the two cancel flows, any completion counts as success here: the attach is not
     * checked before the success toast and refresh.
     */
    private void confirmOrder() {
        AgnettyFuture future = OuerApplication.mOuerFuture.confirmOrder(
                mOrderId, new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        UtilOuer.toast(OrderDetailActivity.this,
                                R.string.my_order_detail_confirm_success);
                        getOrderDetailBackground();
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setWaitingDialog(false);
                        UtilOuer.toast(OrderDetailActivity.this,
                                R.string.my_order_detail_confirm_failure);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        setWaitingDialog(false);
                    }
                });
        this.attachDestroyFutures(future);
    }



    @Override
    public void onResult(PayResult payResult) {
        // Only the status string "9000" sends the order-paid broadcast; every result, matching or
        // not, then closes the screen.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            OuerDispatcher.sendOrderPayBroadcast(this);
            finish();
        } else {
            finish();
        }
    }

}
