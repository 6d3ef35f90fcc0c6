/*
 * Drives the shopping screens end to end under Robolectric. Each test logs in with its own account
 * and builds an activity from the intent extras that screen reads. It then waits for
 * asynchronously loaded data to reach the views and asserts on titles, adapter counts, toasts and
 * the cart badge. A move to another screen is followed by taking the intent the previous activity
 * started and building the next activity from it. The static helpers text, items and call are
 * shared with the niudan tests; call turns one of the app's futures into a blocking result, used
 * to seed or verify server state.
 */
package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.ProductCompartmentActivity;
import com.norvino.mengkou.ui.activity.ProductDetailActivity;
import com.norvino.mengkou.ui.activity.ProductListActivity;
import com.norvino.mengkou.ui.activity.WishListActivity;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** Shopping jobs M1-M7 of jobs.md: the mall, product lists, product detail, cart add, wish list, store. */
public class MallJobsTest extends AppTest {

    @Test
    public void m1BrowseMallShowsRecommendCategoriesTopicsAndCartBadge() throws Exception {
        login("13400000101", "secret1");
        // Seeds the cart with two of product "5" before the mall opens, so the badge in
        // hot_sale_id_num is expected to read 2.
        call(l -> OuerApplication.mOuerFuture.cartAdd("5", 2, l));
        // The "index" extra of 3 selects which tab MainTabActivity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 3);
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // The screen fills from futures, so its values are awaited rather than asserted at once;
        // text returns null for a hidden view, so this also requires the title to be visible.
        waitFor(() -> "高达 RX-78-2 拼装模型".equals(text(main, R.id.category_id_title)));
        waitFor(() -> "2".equals(text(main, R.id.hot_sale_id_num)));
        // The category grid is a plain AbsListView rather than a pull-to-refresh view, so its
        // adapter is read directly instead of through items.
        Adapter categories = ((AbsListView) main.findViewById(R.id.category_id_grid)).getAdapter();
        waitFor(() -> categories.getCount() == 4);
        assertEquals("手办", ((Category) categories.getItem(0)).getName());
        Adapter topics = items(main, R.id.common_pulltorefresh_id_list);
        waitFor(() -> topics.getCount() == 2);
        assertEquals("101", ((GoodTopic) topics.getItem(0)).getId());
    }

    @Test
    public void m2CategoryCellOpensItsProductList() throws Exception {
        login("13400000102", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 3);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        AbsListView grid = (AbsListView) main.findViewById(R.id.category_id_grid);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // getView with a null convertView inflates a new cell bound to position 0; clicking the
        // image inside it runs the listener the adapter attached to that cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.category_id_image).performClick();
        // started(main) is the intent the click launched, so the product list is built with
        // whatever category extras the cell put on it.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, started(main)).setup().get();
        Adapter products = items(list, R.id.common_pulltorefresh_id_grid);
        waitFor(() -> products.getCount() == 2);
        assertEquals("初音未来 粘土人", ((Product) products.getItem(0)).getTitle());
        assertEquals("海贼王 路飞 景品手办", ((Product) products.getItem(1)).getTitle());
    }

    @Test
    public void m3m4m5ProductDetailAddsToCartAndTogglesTheWish() throws Exception {
        login("13400000103", "secret1");
        ProductDetailActivity detail = detail("1");
        waitFor(() -> "高达 RX-78-2 拼装模型".equals(text(detail, R.id.product_id_title)));
        assertEquals("萌扣自营", text(detail, R.id.product_id_compartment));
        assertEquals(detail.getString(R.string.product_join_tuan), text(detail, R.id.product_id_join_tuan));

        // Clicking only after quiet returns keeps the add's count from racing the screen's initial
        // load.
        waitFor(AppTest::quiet); // the screen's own cart count lands first and does not overwrite the add's
        detail.findViewById(R.id.product_id_add_cart).performClick();
        // After one add for this account the dot is expected to read 1.
        waitFor(() -> "1".equals(text(detail, R.id.product_id_cart_dot)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        // The join_tuan button toggles the wish: its label switches to the cancel string and a
        // toast confirms.
        detail.findViewById(R.id.product_id_join_tuan).performClick();
        waitFor(() -> detail.getString(R.string.product_join_cancel_tuan).equals(text(detail, R.id.product_id_join_tuan)));
        assertEquals("已加入心愿单", ShadowToast.getTextOfLatestToast());
        // Checks the server side too: a fresh product detail fetched through call must report the
        // product as collected.
        assertTrue(((Product) call(l -> OuerApplication.mOuerFuture.getProductDetail("1", l))).isCollected());
        detail.findViewById(R.id.product_id_join_tuan).performClick();
        // The second click removes the wish; the toast is awaited first, and the label must then
        // be back to the join string.
        waitFor(() -> "已取消心愿".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.product_join_tuan), text(detail, R.id.product_id_join_tuan));
    }

    @Test
    public void m6WishListShowsWishesAndAddsARowToTheCart() throws Exception {
        login("13400000104", "secret1");
        // Seeds one wish for product "3", so the list is expected to hold exactly one row.
        call(l -> OuerApplication.mOuerFuture.addWish("3", true, l));
        WishListActivity wish = Robolectric.buildActivity(WishListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class)).setup().get();
        // The inner list is needed only as the parent argument for getView below.
        AbsListView list = ((PullToRefreshAdapterViewBase<?>) wish.findViewById(R.id.common_pulltorefresh_id_list)).getRefreshableView();
        Adapter rows = items(wish, R.id.common_pulltorefresh_id_list);
        waitFor(() -> rows.getCount() == 1);
        // The row is inflated detached from the list, yet clicking its cart button still runs the
        // adapter's listener; the result is read from the activity's hot_sale_id_num badge.
        View row = rows.getView(0, null, list);
        assertEquals("乐高 城市系列 消防站", ((TextView) row.findViewById(R.id.wish_id_title)).getText().toString());
        assertEquals("加入购物车", ((TextView) row.findViewById(R.id.wish_id_cart)).getText().toString());
        waitFor(AppTest::quiet);
        row.findViewById(R.id.wish_id_cart).performClick();
        waitFor(() -> "1".equals(text(wish, R.id.hot_sale_id_num)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m7StoreRowOpensTheStoreGoods() throws Exception {
        login("13400000105", "secret1");
        ProductDetailActivity detail = detail("2");
        // Product "2" belongs to a store whose name appears in the compartment row, and that row
        // is clickable.
        waitFor(() -> "东京玩具屋".equals(text(detail, R.id.product_id_compartment)));
        detail.findViewById(R.id.product_id_compartment).performClick();
        // Built from the intent the compartment click started, so the store screen receives the
        // store chosen by the product.
        ProductCompartmentActivity store = Robolectric.buildActivity(ProductCompartmentActivity.class, started(detail)).setup().get();
        Adapter products = items(store, R.id.common_pulltorefresh_id_grid);
        waitFor(() -> products.getCount() == 2);
        assertEquals("初音未来 粘土人", ((Product) products.getItem(0)).getTitle());
    }

    private static ProductDetailActivity detail(String id) {
        // The "id" extra names the product; setup runs the activity through create, start and
        // resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Returns null when the view is absent or INVISIBLE or GONE, so an awaited equality stays
        // false until the view is shown; a view that is not a TextView throws ClassCastException.
        return v != null && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /** The adapter of a pull-to-refresh list or grid, without its header rows. */
    static Adapter items(Activity activity, int id) {
        // getRefreshableView yields the inner AdapterView; a list with header rows reports a
        // HeaderViewListAdapter whose positions count the headers, so unwrapping makes getItem(0)
        // the first data item.
        Adapter a = ((PullToRefreshAdapterViewBase<?>) activity.findViewById(id)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Runs one of the app's futures and returns what it completes with; an exception fails. */
    static Object call(Consumer<OuerFutureListener> future) throws Exception {
        // A one-element array lets the anonymous listener pass its result out, since captured
        // locals must be effectively final.
        final AgnettyResult[] result = new AgnettyResult[1];
        future.accept(new OuerFutureListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onComplete(AgnettyResult r) {
                result[0] = r;
            }

            @Override
            public void onException(AgnettyResult r) {
                // A failed future becomes an AssertionError carrying its exception, rather than
                // leaving the result null.
                throw new AssertionError(r.getException());
            }
        });
        waitFor(() -> result[0] != null);
        // getAttach is the future's payload; callers cast it to the type that future produces,
        // such as Product, NiudanAccount or a List.
        return result[0].getAttach();
    }
}
