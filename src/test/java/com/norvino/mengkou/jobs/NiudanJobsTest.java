/*
 * Exercises the capsule-machine flow: the rules screen, the centre, the machine list, a machine's
 * detail, a play, the owned-capsule list with sending, and coupons. NDNiudanActivity shows one
 * fragment at a time in niudan_id_back, so each test clicks a button and then waits until top
 * returns the expected fragment type. Fragment switches and animations are driven by main-looper
 * work, so run advances the looper clock by a fixed number of milliseconds around clicks. Server
 * state is seeded or checked through MallJobsTest.call, and each test logs in with its own
 * account.
 */
package com.norvino.mengkou.jobs;

import static com.norvino.mengkou.jobs.MallJobsTest.call;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanAccount;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;
import com.norvino.mengkou.ui.activity.NDOrderActivity;
import com.norvino.mengkou.ui.dialog.PlayResultDialog;
import com.norvino.mengkou.ui.fragment.NDCouponFragment;
import com.norvino.mengkou.ui.fragment.NDDetailFragment;
import com.norvino.mengkou.ui.fragment.NDImageFragment;
import com.norvino.mengkou.ui.fragment.NDOptionsFragment;
import com.norvino.mengkou.ui.fragment.NDPlayFragment;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.activity.NDRulesActivity;
import com.norvino.mengkou.ui.fragment.NDCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class NiudanJobsTest extends AppTest {

    /**
     * Logs in, then builds the rules screen with no extras; every other screen in these tests is
     * reached from it.
     */
    private NDRulesActivity rules(String phone) throws Exception {
        login(phone, "secret1");
        return Robolectric.buildActivity(NDRulesActivity.class).setup().get();
    }

    /**
     * The button clicked on the rules screen decides which fragment the started intent asks
     * NDNiudanActivity to open.
     */
    private NDNiudanActivity open(NDRulesActivity rules, int button) throws Exception {
        rules.findViewById(button).performClick();
        return Robolectric.buildActivity(NDNiudanActivity.class, started(rules)).setup().get();
    }

    private static Fragment top(NDNiudanActivity a) {
        // Whatever fragment currently occupies the niudan_id_back container.
        return a.getSupportFragmentManager().findFragmentById(R.id.niudan_id_back);
    }

    private static void run(long ms) {
        // idleFor moves the paused main looper forward by ms and runs every task due within that
        // time, so delayed posts fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void n1RulesShowTheInvitationCodeShareItAndOpenTheMachines() throws Exception {
        NDRulesActivity rules = rules("13300000101");
        // The rules screen must show the logged-in user's own invitation code.
        assertEquals(OuerApplication.mUser.getInvitationCode(),
                ((TextView) rules.findViewById(R.id.rules_id_code)).getText().toString());
        rules.findViewById(R.id.rules_id_qq).performClick();
        waitFor(() -> rules.getString(R.string.common_share_success).equals(ShadowToast.getTextOfLatestToast()));
        rules.findViewById(R.id.rules_id_start).performClick();
        Intent next = started(rules);
        assertEquals(NDNiudanActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes the check fail when the "fragment" extra is absent.
        assertEquals(NDNiudanActivity.FRAGMENT_OPTIONS, next.getIntExtra("fragment", -1));
    }

    @Test
    public void n2CentreShowsTheScoreAndLeadsToTheMachines() throws Exception {
        NDNiudanActivity a = open(rules("13300000102"), R.id.rules_id_center);
        NDCenterFragment centre = (NDCenterFragment) top(a);
        // center_score formatted with 1000 is the score this account is expected to show.
        waitFor(() -> a.getString(R.string.center_score, 1000)
                .equals(((TextView) a.findViewById(R.id.center_id_score)).getText().toString()));
        a.findViewById(R.id.center_id_trade).performClick();
        assertEquals(a.getString(R.string.common_feature_disable), ShadowToast.getTextOfLatestToast());
        // Letting 1.5 s of looper time pass finishes the pending work from the previous click
        // before the next one.
        run(1500);
        a.findViewById(R.id.center_id_machine).performClick();
        run(1500);
        waitFor(() -> top(a) instanceof NDOptionsFragment);
    }

    /** Opens the machines, waits for the grid and taps the first machine's picture. */
    private NDNiudanActivity detail(String phone) throws Exception {
        NDNiudanActivity a = open(rules(phone), R.id.rules_id_start);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.options_id_grid)).getRefreshableView();
        // Counts laid-out child views rather than adapter items, because the next step clicks a
        // child view.
        waitFor(() -> grid.getChildCount() == 2);
        run(1000);
        grid.getChildAt(0).findViewById(R.id.options_id_image).performClick();
        run(1000);
        // Waiting on both conditions ensures the detail fragment is shown and its capsule grid has
        // been given an adapter.
        waitFor(() -> top(a) instanceof NDDetailFragment
                && ((GridView) a.findViewById(R.id.detail_id_grid)).getAdapter() != null);
        return a;
    }

    @Test
    public void n3AMachineShowsItsDetailAndItsCapsules() throws Exception {
        NDNiudanActivity a = detail("13300000103");
        run(1000);
        waitFor(() -> "萌宠扭蛋机".equals(((TextView) a.findViewById(R.id.detail_id_name)).getText().toString()));
        assertEquals(a.getString(R.string.options_price, "5.00"),
                ((TextView) a.findViewById(R.id.detail_id_price)).getText().toString());
        // The first machine is expected to list three capsules.
        assertEquals(3, ((GridView) a.findViewById(R.id.detail_id_grid)).getAdapter().getCount());
        a.findViewById(R.id.detail_id_buy).performClick();
        assertEquals(a.getString(R.string.common_feature_disable), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        // Back returns to the machine list, which must show its two machines again.
        run(3000);
        waitFor(() -> top(a) instanceof NDOptionsFragment && ((PullToRefreshGridView) a.findViewById(
                R.id.options_id_grid)).getRefreshableView().getAdapter().getCount() == 2);
    }

    @Test
    public void n4PlayingShowsTheWonCapsuleAndKeepsIt() throws Exception {
        NDNiudanActivity a = detail("13300000104");
        call(l -> OuerApplication.mOuerFuture.niudanStart("1", l)); // the new user's free play goes first
        run(1000);
        a.findViewById(R.id.detail_id_play).performClick();
        run(3000);
        waitFor(() -> top(a) instanceof NDPlayFragment);
        run(3000);
        // An animation on the border is taken as the sign that the machine is ready for the play
        // button.
        waitFor(() -> a.findViewById(R.id.play_id_border).getAnimation() != null);
        a.findViewById(R.id.play_id_button).performClick();
        // The looper is advanced on each check, so the result dialog can appear while the
        // condition is being polled.
        waitFor(() -> {
            run(500);
            return ShadowDialog.getLatestDialog() instanceof PlayResultDialog;
        });
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_id_text)).getText().toString();
        // The won capsule's name must be one of the three capsule names; the text is the failure
        // message.
        assertTrue(text, text.matches(".*(柴犬|橘猫|仓鼠).*"));
        List<Niudan> mine = mine();
        assertEquals(1, mine.size());
        NiudanAccount account = (NiudanAccount) call(l ->
                OuerApplication.mOuerFuture.getNiudanAccount(OuerApplication.mUser.getUserId(), l));
        // The score label must equal 1000 minus the account's niukou, e.g. niukou 5 gives
        // play_score formatted with 995.
        assertEquals(a.getString(R.string.play_score, 1000 - account.getNiukou()),
                ((TextView) a.findViewById(R.id.play_id_score)).getText().toString());
    }

    private static List<Niudan> mine() throws Exception {
        // Fetches page 0 with up to 20 of the user's capsule records; the cast is unchecked.
        return (List<Niudan>) call(l ->
                OuerApplication.mOuerFuture.getNiudanMineList(OuerApplication.mUser.getUserId(), 0, 20, l));
    }

    @Test
    public void n5MyCapsulesAreSentFromTheOrderScreen() throws Exception {
        NDRulesActivity rules = rules("13300000105");
        final Object[] won = new Object[1];
        // Plays once before any screen opens, so the account owns a capsule whose SKU name is
        // known.
        OuerApplication.mOuerFuture.niudanStart("1", new OuerFutureListener(rules) {
            @Override
            public void onComplete(AgnettyResult result) {
                won[0] = result.getAttach();
            }
        });
        waitFor(() -> won[0] != null);
        NDNiudanActivity a = open(rules, R.id.rules_id_center);
        run(1500);
        a.findViewById(R.id.center_id_image).performClick();
        run(1500);
        waitFor(() -> top(a) instanceof NDImageFragment);
        ExpandableListView list = ((PullToRefreshExpandableListView) a.findViewById(R.id.image_id_expandable_list))
                .getRefreshableView();
        // The won SKU's name is used to find its row in the expandable list.
        String name = ((NiudanSKU) won[0]).getName();
        waitFor(() -> row(list, R.id.image_child_id_name, name) != null);
        // Any row whose send root is visible supplies the send button.
        View send = row(list, R.id.image_child_id_send_root, null).findViewById(R.id.image_child_id_send);
        send.performClick();
        // Sending with no capsule selected produces the image_send_empty toast instead of opening
        // an order.
        assertEquals(a.getString(R.string.image_send_empty), ShadowToast.getTextOfLatestToast());
        row(list, R.id.image_child_id_name, name).findViewById(R.id.image_child_id_radio).performClick();
        // With the won capsule's radio selected, send starts NDOrderActivity.
        send.performClick();
        NDOrderActivity order = Robolectric.buildActivity(NDOrderActivity.class, started(a)).setup().get();

        order.findViewById(R.id.order_id_commit).performClick();
        // Without a default address, commit opens the address manager instead of placing the
        // order.
        assertEquals(AddressManagerActivity.class.getName(), started(order).getComponent().getClassName());
        Address address = new Address();
        address.setId("1");
        ((DataCacheImpl.AddressDefaultCache) OuerApplication.mCacheFactory.getCache(
                DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId())).save(address);
        order.findViewById(R.id.order_id_commit).performClick();
        // The server must now report at least one SKU of the first record as sent.
        waitFor(() -> mine().get(0).getSku().stream().anyMatch(NiudanSKU::isSend));
        // A sent capsule's radio button becomes INVISIBLE, so it can no longer be selected.
        waitFor(() -> row(list, R.id.image_child_id_name, name) != null && row(list, R.id.image_child_id_name, name)
                .findViewById(R.id.image_child_id_radio).getVisibility() == View.INVISIBLE);
    }

    /** The list row whose view with that id shows the text (or, for null, is visible). */
    private static View row(ExpandableListView list, int id, String text) {
        // Only laid-out child rows are scanned, so a row scrolled out of view is not found; the
        // match returned is the row's root view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && (text == null ? v.getVisibility() == View.VISIBLE
                    : text.equals(((TextView) v).getText().toString()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void n6CouponsComeFromTheAccount() throws Exception {
        NDNiudanActivity a = open(rules("13300000106"), R.id.rules_id_center);
        run(1500);
        a.findViewById(R.id.center_id_coupon).performClick();
        run(1500);
        waitFor(() -> top(a) instanceof NDCouponFragment);
        ListView list = (ListView) a.findViewById(R.id.coupon_id_list);
        // Expects two coupons and at least one coupon text view laid out, because findViewById
        // returns the first match among the rows.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.findViewById(R.id.coupon_id_text) != null);
        assertEquals(a.getString(R.string.coupon_nd_1),
                ((TextView) list.findViewById(R.id.coupon_id_text)).getText().toString());
    }
}
