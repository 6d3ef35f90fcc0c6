/*
 * Runs the mall's shopping flows under Robolectric: cart, checkout with a coupon, payment, order
 * lists and details, addresses, coupons and group buys. Each test logs in with its own phone
 * number and seeds server data through `call` from MallJobsTest on OuerApplication.mOuerFuture. It
 * then opens screens, taps views and checks totals, toasts, started intents and the server's
 * state. order chains cart add, balance and submit to make an order; cartCount sums quantities on
 * the server; detail waits for a loaded order screen. menu, dialogButton, clickText and find
 * search view trees for toolbar items and dialog buttons by their text.
 */
package com.norvino.mengkou.jobs;

import static com.norvino.mengkou.jobs.MallJobsTest.call;
import static com.norvino.mengkou.jobs.MallJobsTest.items;
import static com.norvino.mengkou.jobs.MallJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Coupon;
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;
import com.norvino.mengkou.ui.activity.CartNewActivity;
import com.norvino.mengkou.ui.activity.CouponActivity;
import com.norvino.mengkou.ui.activity.EditAddressActivity;
import com.norvino.mengkou.ui.activity.GroupActivity;
import com.norvino.mengkou.ui.activity.OrderActivity;
import com.norvino.mengkou.ui.activity.OrderCouponActivity;
import com.norvino.mengkou.ui.activity.OrderDetailActivity;
import com.norvino.mengkou.ui.activity.OrderNewConfirmActivity;
import com.norvino.mengkou.ui.activity.OrderNewDetailActivity;
import com.norvino.mengkou.ui.activity.PayResultActivity;
import com.norvino.mengkou.ui.fragment.GroupBuyFragment;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shopping jobs M8-M18 of jobs.md: cart, checkout, payment, orders, addresses, coupons, group buys, parcel. */
public class OrderJobsTest extends AppTest {

    @Test
    public void m8CartSelectsEditsAndDeletesLines() throws Exception {
        login("13400000201", "secret1");
        call(l -> OuerApplication.mOuerFuture.cartAdd("1", 1, l));
        call(l -> OuerApplication.mOuerFuture.cartAdd("2", 1, l));
        CartNewActivity cart = open(CartNewActivity.class, null);
        ListView stores = (ListView) cart.findViewById(R.id.cart_id_list);
        // The adapter count includes footer views, so two store rows means 2 plus the footers.
        waitFor(() -> stores.getAdapter().getCount() == 2 + stores.getFooterViewsCount());
        cart.findViewById(R.id.cart_id_pay).performClick();
        // Paying with nothing selected only shows a toast.
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        line(stores, 0, R.id.order_id_select).performClick();
        // Selecting the single product-1 line makes the total read 99.00.
        waitFor(() -> text(cart, R.id.cart_id_total).contains("99.00"));
        menu(cart, "编辑");
        // In edit mode the add button raises product 1's quantity on the server from 1 to 2.
        line(stores, 0, R.id.order_id_add).performClick();
        waitFor(() -> cartCount("1") == 2);
        // While editing, text is expected to give null for the total.
        assertTrue(text(cart, R.id.cart_id_total) == null);
        cart.findViewById(R.id.cart_id_pay).performClick();
        // In edit mode the pay button deletes the selection after the dialog is confirmed. Product
        // 1 goes away entirely while product 2 keeps its count of 1.
        dialogButton("确定");
        waitFor(() -> cartCount("1") == 0);
        assertEquals(1, cartCount("2"));
    }

    @Test
    public void m9OrderFromCartWithCouponOpensTheNewOrder() throws Exception {
        login("13400000202", "secret1");
        address("张三", "13400000202");
        call(l -> OuerApplication.mOuerFuture.cartAdd("1", 1, l));
        CartNewActivity cart = open(CartNewActivity.class, null);
        ListView stores = (ListView) cart.findViewById(R.id.cart_id_list);
        waitFor(() -> stores.getAdapter().getCount() == 1 + stores.getFooterViewsCount());
        line(stores, 0, R.id.order_id_select).performClick();
        cart.findViewById(R.id.cart_id_pay).performClick();
        OrderNewConfirmActivity confirm = Robolectric.buildActivity(OrderNewConfirmActivity.class, started(cart)).setup().get();
        assertTrue(text(confirm, R.id.order_detail_id_name).contains("张三"));
        // The confirm screen shows the seeded address and a total of 109.00 for one product 1.
        assertTrue(text(confirm, R.id.cart_id_total).contains("109.00"));

        confirm.findViewById(R.id.order_detail_id_coupon_root).performClick();
        OrderCouponActivity coupon = Robolectric.buildActivity(OrderCouponActivity.class, started(confirm)).setup().get();
        coupon.findViewById(R.id.order_coupon_id_presubmit).performClick();
        // Submitting an empty coupon code is refused with a toast.
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        ((EditText) coupon.findViewById(R.id.order_coupon_id_input)).setText("1");
        coupon.findViewById(R.id.order_coupon_id_presubmit).performClick();
        // Coupon "1" takes 5.00 off, so the total falls from 109.00 to 104.00.
        waitFor(() -> text(confirm, R.id.cart_id_total).contains("104.00"));
        assertTrue(text(confirm, R.id.order_detail_id_coupon).contains("5.00"));

        // On the confirm screen the button with id order_detail_id_delete submits the order and
        // opens the new order's detail.
        confirm.findViewById(R.id.order_detail_id_delete).performClick();
        Intent next = started(confirm);
        assertEquals(OrderNewDetailActivity.class.getName(), next.getComponent().getClassName());
        NewOrder order = (NewOrder) call(l -> OuerApplication.mOuerFuture.orderDetail(next.getStringExtra("id"), l));
        // The server's order amount carries the discount (104), and the bought line has left the
        // cart.
        assertEquals(104.0, order.getAmount(), 0.001);
        assertEquals(0, cartCount("1"));
    }

    @Test
    public void m10PayByAlipayAndWeixinUnpaidThenPaid() throws Exception {
        login("13400000203", "secret1");
        String id = order(address("李四", "13400000203"), "1");
        OrderNewDetailActivity detail = detail(id);
        pay(detail, R.id.pay_id_alipay);
        Intent failed = started(detail);
        assertEquals(PayResultActivity.class.getName(), failed.getComponent().getClassName());
        // With no preset result the Alipay attempt ends on PayResultActivity with status 1.
        assertEquals(1, failed.getIntExtra("status", -1));

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, failed).setup().get();
        // Presets the next Alipay result; paying again from the result screen then starts a result
        // with status 0.
        PayTask.setNextResultForTest("9000");
        pay(result, R.id.pay_id_alipay);
        assertEquals(0, started(result).getIntExtra("status", -1));

        OrderNewDetailActivity again = detail(id);
        pay(again, R.id.pay_id_wxpay);
        // Without a preset WeChat result, nothing is started within a second and the detail screen
        // stays open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(!again.isFinishing());
        // Presets WeChat error code 0, after which paying starts a result with status 0.
        WXAPIFactory.setNextErrCodeForTest(0);
        pay(again, R.id.pay_id_wxpay);
        assertEquals(0, started(again).getIntExtra("status", -1));
    }

    @Test
    public void m11m12MyOrdersPageByTwentyAndOpenTheDetail() throws Exception {
        login("13400000204", "secret1");
        String addr = address("王五", "13400000204");
        // Twenty-one orders: one more than the twenty rows the first page holds.
        for (int i = 0; i < 21; i++) {
            order(addr, "5");
        }
        OrderActivity orders = open(OrderActivity.class, null);
        Adapter rows = items(orders, R.id.common_pulltorefresh_id_list);
        waitFor(() -> rows.getCount() == 20);
        // A pull-up loads the second page, which brings the list from 20 to 21 rows.
        orders.onPullUpToRefresh((PullToRefreshBase<ListView>) orders.findViewById(R.id.common_pulltorefresh_id_list));
        waitFor(() -> rows.getCount() == 21);

        ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) orders.findViewById(R.id.common_pulltorefresh_id_list)).getRefreshableView();
        String first = ((Order) rows.getItem(0)).getId();
        // Builds the first order row and taps its first goods line; the started detail must carry
        // that order's id.
        ListView goods = (ListView) rows.getView(0, null, list).findViewById(R.id.order_id_list);
        goods.performItemClick(null, 0, 0);
        Intent next = started(orders);
        assertEquals(first, next.getStringExtra("id"));
        OrderNewDetailActivity detail = Robolectric.buildActivity(OrderNewDetailActivity.class, next).setup().get();
        waitFor(() -> text(detail, R.id.order_detail_id_status) != null
                && text(detail, R.id.order_detail_id_status).contains("待付款"));
        assertTrue(text(detail, R.id.order_detail_id_name).contains("王五"));
        assertTrue(text(detail, R.id.order_detail_id_no).contains(first));

        // The older detail screen shows a passed order, express company included.
        Order passed = (Order) rows.getItem(0);
        // The express company is set on the local copy only, and that copy is what the older
        // screen receives as its "order" extra.
        passed.setExpressName("顺丰");
        Intent old = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", passed);
        assertEquals("快递公司：顺丰", text(Robolectric.buildActivity(OrderDetailActivity.class, old).setup().get(),
                R.id.order_detail_id_express_name));
    }

    @Test
    public void m13m14CancelAnUnpaidOrderAndConfirmAShippedOne() throws Exception {
        login("13400000205", "secret1");
        String addr = address("赵六", "13400000205");
        String unpaid = order(addr, "1");
        OrderNewDetailActivity detail = detail(unpaid);
        // On an unpaid order this button cancels it after the dialog is confirmed: the status
        // turns to "已取消".
        detail.findViewById(R.id.order_detail_id_info).performClick();
        dialogButton("确定");
        waitFor(() -> text(detail, R.id.order_detail_id_status).contains("已取消"));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());

        String shipped = order(addr, "3");
        // Marks the order shipped on the server, so its detail reads "待收货" (awaiting receipt).
        api().ship(shipped, "顺丰快递", "SF100");
        OrderNewDetailActivity received = detail(shipped);
        assertTrue(text(received, R.id.order_detail_id_status).contains("待收货"));
        // On a shipped order the same button confirms receipt and the status becomes "已完成".
        received.findViewById(R.id.order_detail_id_delete).performClick();
        waitFor(() -> text(received, R.id.order_detail_id_status).contains("已完成"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m15AddressesAddValidateSetDefaultAndDelete() throws Exception {
        login("13400000206", "secret1");
        address("旧地址", "13400000206");
        AddressManagerActivity manager = open(AddressManagerActivity.class, null);
        ListView list = (ListView) manager.findViewById(R.id.address_manager_id_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        manager.findViewById(R.id.address_manager_id_new).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, started(manager)).setup().get();
        // Saving an empty form is refused for the missing name first; "电话" then fails the
        // phone-format check.
        menu(edit, "保存");
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.add_address_id_name)).setText("新地址");
        ((EditText) edit.findViewById(R.id.add_address_id_phone)).setText("电话");
        menu(edit, "保存");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.add_address_id_phone)).setText("13400000216");
        ((EditText) edit.findViewById(R.id.add_address_id_address)).setText("上海市");
        ((EditText) edit.findViewById(R.id.add_address_id_detail)).setText("南京路 1 号");
        menu(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        // After a valid save the editor finishes and the manager's list grows from 1 to 2.
        waitFor(() -> list.getAdapter().getCount() == 2);

        Address added = (Address) list.getAdapter().getItem(1);
        assertEquals("新地址", added.getName());
        // Default is set from a freshly built row view of the new address; the wait polls the
        // adapter's own Address object, and the server list is checked after it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.address_id_default).performClick();
        waitFor(() -> added.isDefault());
        assertTrue(((List<Address>) call(l -> OuerApplication.mOuerFuture.getAddressList(
                OuerApplication.mUser.getUserId(), l))).stream().anyMatch(a -> a.isDefault() && "新地址".equals(a.getName())));
        // Deletes row 0, the older address; after confirming, the screen and the server each hold
        // one address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.address_id_delete).performClick();
        dialogButton("确定");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((List<?>) call(l -> OuerApplication.mOuerFuture.getAddressList(
                OuerApplication.mUser.getUserId(), l))).size());
    }

    @Test
    public void m16MyCouponsAreListed() throws Exception {
        login("13400000207", "secret1");
        CouponActivity coupons = open(CouponActivity.class, null);
        Adapter rows = items(coupons, R.id.common_pulltorefresh_id_list);
        // The new account is expected to hold two coupons, the second named "新人五元券".
        waitFor(() -> rows.getCount() == 2);
        assertEquals("新人五元券", ((Coupon) rows.getItem(1)).getName());
    }

    @Test
    public void m17GroupBuyListsAndCancelsAPendingGroup() throws Exception {
        login("13400000208", "secret1");
        String addr = address("钱七", "13400000208");
        // Joins a group buy for product 1 with quantity 1 and the new address before the screen
        // opens.
        call(l -> OuerApplication.mOuerFuture.joinGroupBuy("1", 1, 0, addr, l));
        GroupActivity group = open(GroupActivity.class, null);
        // Advances the looper a second so the group fragments are attached and have views.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tab = group.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupBuyFragment).findFirst().get().getView();
        AbsListView list = ((PullToRefreshAdapterViewBase<?>) tab.findViewById(R.id.common_pulltorefresh_id_list)).getRefreshableView();
        // Unwraps the header adapter so the count covers only the group rows and not the
        // pull-to-refresh headers.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, list);
        assertEquals("拼团中", ((TextView) row.findViewById(R.id.order_id_num)).getText().toString());
        row.findViewById(R.id.order_id_cancel).performClick();
        dialogButton("确定");
        waitFor(() -> "已取消拼团".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the first group buy on the server has status 3.
        assertEquals(3, ((List<GroupBuy>) call(l -> OuerApplication.mOuerFuture.userGroupBuy("0", "0", 20, 0, l)))
                .get(0).getStatus());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> clazz, String id) {
        // The "id" extra is added only when an id is given; a null id opens the screen without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    private static OrderNewDetailActivity detail(String id) throws Exception {
        // Returns only once the status text is non-empty, which means the order has loaded.
        OrderNewDetailActivity detail = open(OrderNewDetailActivity.class, id);
        waitFor(() -> text(detail, R.id.order_detail_id_status) != null
                && text(detail, R.id.order_detail_id_status).length() > 0);
        return detail;
    }

    /** Taps the pay button, then the given option of the pay popup. */
    private static void pay(Activity activity, int option) {
        // The detail screen's pay button has the id order_detail_id_delete; on PayResultActivity
        // that id is absent and pay_result_id_btn is tapped instead. The option is then looked up
        // in the latest popup window the application showed.
        View pay = activity.findViewById(R.id.order_detail_id_delete);
        (pay != null ? pay : activity.findViewById(R.id.pay_result_id_btn)).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    private static String address(String name, String phone) throws Exception {
        // Every address gets the same street and detail, and only name and phone vary; the id
        // returned is the one the server gave on saving.
        Address a = new Address();
        a.setName(name);
        a.setPhone(phone);
        a.setAddress("北京市");
        a.setDetail("长安街 1 号");
        return ((Address) call(l -> OuerApplication.mOuerFuture.editAddress(a, l))).getId();
    }

    /** Puts one product in the cart, checks it out and submits the order; returns the order id. */
    private static String order(String addressId, String productId) throws Exception {
        // Adds one unit, then balances only the cart lines for this product across every store, so
        // other products left in the cart are not ordered. The order is submitted with a null
        // coupon.
        call(l -> OuerApplication.mOuerFuture.cartAdd(productId, 1, l));
        List<Product> lines = new ArrayList<>();
        for (Store s : (List<Store>) call(l -> OuerApplication.mOuerFuture.newCartList(l))) {
            for (Product p : s.getGoodsList()) {
                if (productId.equals(p.getId())) {
                    lines.add(p);
                }
            }
        }
        call(l -> OuerApplication.mOuerFuture.cartBalance(lines, l));
        return ((NewOrder) call(l -> OuerApplication.mOuerFuture.submitOrder(addressId, null, l))).getId();
    }

    private static int cartCount(String productId) throws Exception {
        // Sums the quantities of every line for the product in every store; an absent product
        // gives 0, and a line with count 2 gives 2.
        int n = 0;
        for (Store s : (List<Store>) call(l -> OuerApplication.mOuerFuture.newCartList(l))) {
            for (Product p : s.getGoodsList()) {
                n += productId.equals(p.getId()) ? p.getCount() : 0;
            }
        }
        return n;
    }

    /** A view of the first product line in the cart's store row. */
    private static View line(ListView stores, int store, int id) {
        // getView with a null convertView inflates a fresh row, so the tapped view has the
        // adapter's listeners bound for that position; only the first product line of the store is
        // reached.
        View row = stores.getAdapter().getView(store, null, stores);
        ListView lines = (ListView) row.findViewById(R.id.cart_id_list);
        return lines.getAdapter().getView(0, null, lines).findViewById(id);
    }

    private static void menu(Activity activity, String title) {
        // Uses the first Toolbar found depth-first in the window and matches item titles with
        // contentEquals, since a title is a CharSequence. A missing title fails the test.
        Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
        Menu m = bar.getMenu();
        for (int i = 0; i < m.size(); i++) {
            if (title.contentEquals(m.getItem(i).getTitle())) {
                m.performIdentifierAction(m.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    private static void dialogButton(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks the first view in the latest dialog whose text equals the label; if none matches,
        // nothing happens and no error is raised.
        clickText(d.getWindow().getDecorView(), label);
    }

    private static boolean clickText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            // The result of performClick is returned, so a matching view with no click listener
            // gives false and the search goes on to the next sibling.
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T> T find(View v, Class<T> clazz) {
        // Searches depth-first and checks a node before its children, returning the first match or
        // null when nothing in the tree matches.
        if (clazz.isInstance(v)) {
            return clazz.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), clazz);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
