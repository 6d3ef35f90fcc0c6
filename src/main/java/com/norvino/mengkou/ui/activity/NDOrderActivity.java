/*
 * Shows an order for the Niudan items passed in the launching intent and submits them. init reads
 * the serialized list, counts checked SKUs into mNum and prices them into mOrder, and initViews
 * shows the items in a list. commit needs a cached default address before it calls niudanSend. The
 * server's answer to niudanSend sets mFlag, and on success the order gets an id and a broadcast is
 * sent. onResult handles an Alipay payment result: on success or pending status it resends the
 * items and closes the screen.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.alipay.Alipay;
import com.norvino.mengkou.alipay.PayResult;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.NDOrderAdapter;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class NDOrderActivity extends BaseTopActivity implements Alipay.AlipayListener{
    @Bind(R.id.order_id_list)
    ListView mLvOrders;

    /**
     * Read from the "niudan" extra and null when the extra is absent; in that case the order gets
     * no goods or amount.
     */
    private ArrayList<Niudan> mNiudans;
    private Order mOrder;
    /**
     * Counts checked SKUs across all items, not items; stays 0 for an empty list, and then commit
     * does nothing.
     */
    private int mNum;   // 选中的扭蛋的数量
    /**
     * Holds the server's answer from niudanSend; once it is true, commit only assigns a fresh
     * order id and does not send again.
     */
    private boolean mFlag;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            mNiudans = (ArrayList<Niudan>) intent.getSerializableExtra("niudan");
        }

        mOrder = new Order();
        if (UtilList.isNotEmpty(mNiudans)){
            // Only the first item's name becomes the order's single product title, however many
            // items there are.
            Product g = new Product();
            g.setTitle(mNiudans.get(0).getName());
            List<Product> goods = new ArrayList<Product>();
            goods.add(g);
            mOrder.setGoods(goods);

            // 计算付款总额
            float amount = 0;
            // Each checked SKU adds its item's full price. For example, an item priced 10 with two
            // checked SKUs plus an item priced 8 with one gives mNum 3 and amount 28 with no
            // postage; the first item alone gives mNum 2 and 20 + 6 = 26.
            for (Niudan ndan : mNiudans){
                List<NiudanSKU> skus = ndan.getSku();
                for (NiudanSKU sku : skus){
                    if (sku.isCheck()){
                        // 有选中
                        mNum++;
                        amount += ndan.getPrice();
                    }
                }
            }
            // 不超过两个时加收邮费
            if (mNum <= 2){
                amount += 6;
            }
            mOrder.setAmount(amount);
        }
    }

    @Override
    protected void initTop() {
        setNavigation(R.drawable.common_ic_left_nav);
        setTitle(R.string.order_title);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        NDOrderAdapter adapter = new NDOrderAdapter(this, mNiudans);
        mLvOrders.setAdapter(adapter);
    }

    @OnClick(R.id.order_id_commit)
    protected void commit(){
        if (mNum > 0){
            // The default address is read from the cache keyed by the current user's id, so this
            // assumes mUser is set.
            Address addr = (Address) OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId()).getData();
            if (addr == null){
                // 无收获地址，跳转选择地址界面
                OuerDispatcher.presentAddressManagerActivity(this);
            }else{
                // 有收货地址
                if (mFlag){
                    // 生成订单号
                    mOrder.setId(OuerApplication.mUser.getUserId() + System.currentTimeMillis());
                } else {
                    // 向服务器提交扭蛋
                    niudanSend();
                }
            }
        }
    }

    /**
     * 向服务器提交扭蛋，成功后生成订单号
     */
    private void niudanSend(){
        // Sends the whole Niudan list, unchecked SKUs included, for the current user; onComplete
        // expects the attached result to be a Boolean.
        AgnettyFuture future = OuerApplication.mOuerFuture.niudanSend(OuerApplication.mUser.getUserId(), mNiudans, new OuerFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // The waiting dialog shown here is hidden again in each of the other three
                // callbacks.
                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);
                // Stored so that a later commit skips resending once the server has accepted the
                // items.
                mFlag = (Boolean) result.getAttach();
                if (mFlag){
                    mOrder.setId(OuerApplication.mUser.getUserId() + System.currentTimeMillis());
                    // The id is set before the broadcast, so it already exists when receivers are
                    // notified of the send.
                    OuerDispatcher.sendNiudanSendBroadcast(NDOrderActivity.this);
                } else {
                    UtilOuer.toast(NDOrderActivity.this, R.string.order_commit_failure);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);
                UtilOuer.toast(NDOrderActivity.this, R.string.order_commit_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Only the dialog is closed here; unlike onException, no failure toast is shown.
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }

    @Override
    public void onResult(PayResult result) {
        String resultStatus = result.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            niudanSend();
            finish();
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                niudanSend();
                finish();
            } else {
                // 其他值就可以判断为支付失败
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
