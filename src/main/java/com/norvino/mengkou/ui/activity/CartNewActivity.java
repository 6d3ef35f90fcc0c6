/*
 * Shows the shopping cart as stores with their products and lets the user select products to
 * total, pay for or delete. Two top-bar menu items switch between pay mode and edit (delete) mode.
 * The base activity runs initTop, initLayout and initViews, after which every onResume reloads the
 * cart through getCartList. Selection lives on the Product objects the adapter holds;
 * computeTotalPrice reads it to refresh both the bottom total and the footer amount. Broadcasts
 * for select-all, order submission and cart edits come back through onReceive to reload or
 * recompute. Paying sends the selected products to cartBalance, and deleting removes them one
 * request at a time through cartEdit.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.CartNewAdapter;
import com.norvino.mengkou.ui.dialog.CommonConfirmDialog;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class CartNewActivity extends BaseTopActivity
{
    @Bind(R.id.cart_id_list)
    ListView mLvList;
    @Bind(R.id.cart_id_select_all)
    TextView mTvSelectAll;
    @Bind(R.id.cart_id_bottom_root)
    RelativeLayout mRlBottom;
    @Bind(R.id.cart_id_pay)
    TextView mTvPay;
    @Bind(R.id.cart_id_total)
    TextView mTvTotal;
    /**
     * Lives in the list footer, not the activity layout, so initViews looks it up by hand instead
     * of through the binder.
     */
    TextView mTvAmount;
    /**
     * Only one of the two menu items is shown at a time: Edit in pay mode, Finish in edit mode.
     */
    private MenuTxt mMenuEdit;
    private MenuTxt mMenuFinish;
    private CartNewAdapter mAdapter;
    // true until the first resume, which loads with the loading view
    private boolean mFlag;
    /**
     * Toggled by selectAll and overwritten by the select-all broadcast; it decides which checkbox
     * icon the select-all view shows.
     */
    private boolean mIsSelectAll;
    /**
     * Total quantity chosen for deletion, captured in pay so the confirm callback can subtract it
     * from the stored cart count.
     */
    private int mDelCount;

    @Override
    protected void initTop()
    {
        setTitle(R.string.cart_title);
        setNavigation(R.drawable.common_ic_left_nav);
        // Entering edit mode swaps Edit for Finish, turns the pay button into delete, makes the
        // adapter editable, and shows select-all in place of the total.
        mMenuEdit = new MenuTxt.MenuTxtBuilder(this).setTitle(R.string.cart_edit)
                .setListener(new MenuItem.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        hideMenu(mMenuEdit);
                        addMenu(mMenuFinish);
                        mTvPay.setText(R.string.common_delete);
                        mAdapter.setEditable(true);
                        mAdapter.notifyDataSetChanged();
                        mTvTotal.setVisibility(View.GONE);
                        mTvSelectAll.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .build();
        // Finish undoes each step of the Edit handler, returning the bottom bar and adapter to pay
        // mode.
        mMenuFinish = new MenuTxt.MenuTxtBuilder(this).setTitle(R.string.cart_finish)
                .setListener(new MenuItem.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        hideMenu(mMenuFinish);
                        addMenu(mMenuEdit);
                        mTvPay.setText(R.string.cart_pay);
                        mAdapter.setEditable(false);
                        mAdapter.notifyDataSetChanged();
                        mTvTotal.setVisibility(View.VISIBLE);
                        mTvSelectAll.setVisibility(View.GONE);
                        return false;
                    }
                }).build();
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_cart_new);
    }

    @Override
    protected void initViews()
    {
        ButterKnife.bind(this);
        // These three actions are the only ones onReceive handles.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.CART_SELECT_ALL_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.EDIT_CART_ACTION");
        // The footer holds the amount view that computeTotalPrice updates alongside the bottom
        // total.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_cart_footer, null);
        mTvAmount = (TextView) footer.findViewById(R.id.order_detail_id_discount);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView afterwards.
        mLvList.addFooterView(footer);

        mAdapter = new CartNewAdapter(this, this);
        mLvList.setAdapter(mAdapter);
        // Retry reloads with the loading view, so a failure during that load can show the retry
        // view again.
        setOnRetryListener(new BaseUIActivity.OnRetryListener()
        {

            @Override
            public void onRetry()
            {
                getCartList(true);
            }
        });
        // Makes the first onResume do a visible load; every later resume reloads silently.
        mFlag = true;
    }

    @Override
    protected void onReceive(Intent intent)
    {
        super.onReceive(intent);
        if ("com.norvino.mengkou.BROADCAST_ACTION.CART_SELECT_ALL_ACTION".equals(intent.getAction()))
        {
            // A missing extra counts as not selected. Only the icon and the totals follow this
            // broadcast; product selection is not changed here.
            mIsSelectAll = intent.getBooleanExtra("selectAll", false);
            if (mIsSelectAll)
                mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.common_ic_select_pressed, 0, 0, 0);
            else
                mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.common_ic_select_normal, 0, 0, 0);
            computeTotalPrice();
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION".equals(intent.getAction())
                || "com.norvino.mengkou.BROADCAST_ACTION.EDIT_CART_ACTION".equals(intent.getAction()))
        {
            // A submitted order reloads the cart with the loading view, while a cart edit only
            // recomputes totals from the current data.
            if ("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION".equals(intent.getAction()))
                getCartList(true);
            else if ("com.norvino.mengkou.BROADCAST_ACTION.EDIT_CART_ACTION".equals(intent.getAction()))
            {
                computeTotalPrice();
            }
        }
    }

    /**
     * flag chooses a visible load: when true, the loading view is shown and failures show the
     * retry view. When false, network and exception failures are ignored and the screen is left as
     * it was.
     */
    private void getCartList(final boolean flag)
    {
        AgnettyFuture future = OuerApplication.mOuerFuture.newCartList(new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                if (flag) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                if (flag) {
                    setLoading(false);
                }
                // The listener's result carries the store list as its attachment; null or empty
                // takes the empty-cart branch.
                @SuppressWarnings("unchecked")
                List<Store> datas = (List<Store>) result.getAttach();
                if (UtilList.isNotEmpty(datas)) {
                    // A reload always leaves edit mode in the menu, views and adapter.
                    addMenu(mMenuEdit);
                    mAdapter.setEditable(false);
                    mTvPay.setText(R.string.cart_pay);
                    hideMenu(mMenuFinish);
                    mRlBottom.setVisibility(View.VISIBLE);
                    mTvTotal.setVisibility(View.VISIBLE);
                    // Both price views are reset to zero before the new list is set, then
                    // computeTotalPrice recalculates them from the fresh products' selection
                    // flags.
                    mTvTotal.setText(getString(
                            R.string.common_price,
                            UtilOuer.formatPrice(0.0)));
                    mTvSelectAll.setVisibility(View.GONE);
                    mTvAmount.setText(getString(
                            R.string.common_price,
                            UtilOuer.formatPrice(0.0)));
                    mAdapter.setList(datas);
                    computeTotalPrice();
                } else {
                    setEmptyText(R.string.cart_empty);
                    hideMenu(mMenuEdit);
                    hideMenu(mMenuFinish);
                    mRlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                // Only a visible load passes the failure to the base listener and shows the retry
                // view.
                if (flag) {
                    super.onNetUnavaiable(result);
                    setRetry(true);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                if (flag) {
                    super.onException(result);
                    setRetry(true);
                }
            }
        });
        attachDestroyFutures(future);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first resume after initViews loads with the loading view. Later resumes, such as
        // returning from order confirmation, refresh without it.
        if (mFlag)
        {
            mFlag = false;
            getCartList(true);
        } else
        {
            getCartList(false);
        }
    }

    @OnClick(R.id.cart_id_select_all)
    public void selectAll()
    {
        // Selection is written into every product of every store, so the adapter, the totals and
        // pay all read the same flags afterwards.
        mIsSelectAll = !mIsSelectAll;
        if (mIsSelectAll)
            mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.common_ic_select_pressed, 0, 0, 0);
        else
            mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.common_ic_select_normal, 0, 0, 0);
        List<Store> datas = mAdapter.getData();
        if (UtilList.isNotEmpty(datas))
        {
            for (Store store : datas)
            {
                for (Product p : store.getGoodsList())
                {
                    p.setSelected(mIsSelectAll);
                }
            }
        }
        // Totals are recomputed before the list redraws; with no data only the icon changes and
        // both totals show zero.
        computeTotalPrice();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.cart_id_pay)
    public void pay()
    {
        // In edit mode the pay button deletes the selected products; otherwise it checks them out.
        if (mAdapter.isEditable())
        {
            final List<Store> datas = mAdapter.getData();
            final List<Product> delDatas = new ArrayList<Product>();
            // With no data at all nothing happens, not even a toast.
            if (UtilList.isNotEmpty(datas))
            {
                int count = 0;
                for (Store store : datas)
                {
                    for (Product p : store.getGoodsList())
                    {
                        if (p.isSelected())
                        {
                            delDatas.add(p);
                            // count sums quantities, not rows: two selected products with counts 3
                            // and 1 give mDelCount 4.
                            count += p.getCount();
                        }
                    }
                }
                mDelCount = count;
                if (UtilList.isNotEmpty(delDatas))
                {
                    // The dialog's left-button callback performs the deletion; dismissing the
                    // dialog leaves the cart untouched.
                    new CommonConfirmDialog(this, R.string.cart_product_delete_tips,
                            new BaseDialog.OnLeftListener()
                            {

                                @Override
                                public void onLeft()
                                {
                                    // The server requests run in the background while the local
                                    // list is updated right away; cartEdit's final silent reload
                                    // then replaces it with the server's state.
                                    cartEdit(delDatas);
                                    // The stored cart count drops by the deleted quantity and is
                                    // clamped at zero: a stored count of 3 minus 4 gives -1, which
                                    // becomes 0. The new count is broadcast for other screens.
                                    int num = OuerApplication.mPreferences.getCartProductNum() - mDelCount;
                                    if (num < 0)
                                        num = 0;
                                    OuerApplication.mPreferences.setCartProductNum(num);
                                    OuerDispatcher.sendAddCartBroadcast(CartNewActivity.this, num);
                                    // Rebuilds the store list keeping only unselected products. If
                                    // store A has p1 selected and p2 not, A stays with just p2; a
                                    // store whose products were all selected is dropped.
                                    List<Store> newDatas = new ArrayList<Store>();
                                    for (Store store : datas)
                                    {
                                        List<Product> newProducts = new ArrayList<Product>();
                                        for (Product p : store.getGoodsList())
                                        {
                                            if (!p.isSelected())
                                            {
                                                newProducts.add(p);
                                            }
                                        }
                                        if (UtilList.isNotEmpty(newProducts))
                                        {
                                            newDatas.add(store);
                                            // The kept Store object gets its goods list replaced
                                            // in place rather than being copied.
                                            store.setGoodsList(newProducts);
                                        }
                                    }
                                    if (UtilList.isNotEmpty(newDatas))
                                    {
                                        mAdapter.setList(newDatas);
                                        computeTotalPrice();
                                    } else
                                    {
                                        // When every product was deleted, both menu items are
                                        // hidden and the empty text is shown.
                                        setEmptyText(R.string.cart_empty);
                                        hideMenu(mMenuEdit);
                                        hideMenu(mMenuFinish);
                                    }
                                }
                            }).show();
                } else
                {
                    UtilOuer.toast(this, R.string.cart_product_delete_empty);
                }
            }
        } else
        {
            // Pay mode collects the selected products across all stores; if none are selected, a
            // toast is shown instead of a request.
            List<Product> newProducts = new ArrayList<Product>();
            for (Store store : mAdapter.getData())
            {
                for (Product p : store.getGoodsList())
                {
                    if (p.isSelected())
                        newProducts.add(p);
                }
            }
            if (UtilList.isNotEmpty(newProducts))
                cartBalance(newProducts);
            else
                UtilOuer.toast(this, R.string.cart_product_pay_empty);
        }
    }

    /**
     * Asks the server to price the selected products and opens order confirmation with the
     * returned NewOrder. A waiting dialog stays up from start until completion, exception or
     * network failure, and each of these dismisses it.
     */
    private void cartBalance(List<Product> products)
    {
        AgnettyFuture future = OuerApplication.mOuerFuture.cartBalance(products,
                new OuerFutureListener(this) {

                    @Override
                    public void onStart(AgnettyResult result)
                    {
                        super.onStart(result);
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result)
                    {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        NewOrder order = (NewOrder) result.getAttach();

                        OuerDispatcher.presentOrderConfirmActivity(CartNewActivity
                                .this, order);
                    }

                    @Override
                    public void onException(AgnettyResult result)
                    {
                        super.onException(result);
                        setWaitingDialog(false);
                        // The exception toast falls back to the pay-failure message.
                        UtilOuer.showExceptionToast(CartNewActivity.this, result,
                                R.string.cart_pay_fail);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result)
                    {
                        super.onNetUnavaiable(result);
                        setWaitingDialog(false);
                    }

                });
        attachDestroyFutures(future);
    }

    /**
     * Deletes products one request at a time by recursion: each completed request removes the
     * list's head and recurses, and an empty list triggers a silent reload. For [p1, p2], p1 is
     * sent, then p2, then getCartList(false) runs. The list passed in is consumed.
     */
    private void cartEdit(final List<Product> products)
    {
        if (UtilList.isEmpty(products))
        {
            getCartList(false);
        } else
        {
            Product p = products.get(0);
            // Each request sends the product id, 0 and the product's order item id.
            AgnettyFuture future = OuerApplication.mOuerFuture.cartEdit(p.getId(), 0,
                    p.getOrderItemId(), new OuerFutureListener(this)
                    {
                        // Only onComplete continues the chain, so an exception or a network
                        // failure ends it without the final reload.
                        @Override
                        public void onComplete(AgnettyResult result)
                        {
                            super.onComplete(result);
                            products.remove(0);
                            cartEdit(products);
                        }
                    });
            attachDestroyFutures(future);
        }
    }

    /**
     * Sums price times count over selected products only. Selected items priced 12.5 with count 2,
     * plus an unselected item priced 3, give 25. The result goes to both the footer amount and the
     * bottom total; with no data both show zero.
     */
    private void computeTotalPrice()
    {
        double price = 0;
        List<Store> datas = mAdapter.getData();
        if (UtilList.isNotEmpty(datas))
        {
            for (Store store : datas)
            {
                for (Product p : store.getGoodsList())
                {
                    if (p.isSelected())
                        price += (p.getPrice() * p.getCount());
                }
            }
        }

        mTvAmount.setText(getString(R.string.common_price, UtilOuer.formatPrice(price)));
        // The cart_total string is parsed as HTML, so markup inside it is rendered in the bottom
        // total.
        mTvTotal.setText(Html.fromHtml(getString(R.string.cart_total, UtilOuer.formatPrice(price))));
    }
}
