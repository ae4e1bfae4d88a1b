/*
 * Exercises MainActivity's home and supermarket tabs and the store picker through Robolectric,
 * against the server held by ServerRule. Each test first seeds the shared preferences with a user
 * id, a store id and a cart string. It then builds MainActivity at a tab index through open.
 * Responses arrive asynchronously, so the tests poll with ServerRule.await until adapters hold the
 * expected row counts. Fragments are found in the support fragment manager; home and add depend on
 * FragmentHome being at position 0 and FragmentAdd at position 2. Cart state is checked through
 * the preferences string of id=count pairs and through the badge on the cart button.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.row;
import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.fragment.FragmentAdd;
import com.gardalix.market.fragment.FragmentHome;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The home and supermarket tabs of MainActivity and the store picker, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * JUnit makes a new rule for each test instance, and tests change the server's data through
     * rule.server.state() before opening screens.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Writes here set the store, user and cart that the screens start from. Reads check what the
     * screens saved.
     */
    private final SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @After
    public void clearLocation() {
        // Only the new-user test sets market.location. Clearing it after every test keeps that
        // location out of later tests in the same JVM.
        System.clearProperty("market.location");
    }

    private void open(int tab) {
        // A user id is saved before building, so MainActivity starts with one present. The index
        // extra picks the first tab shown: 0 for home and 2 for the supermarket in these tests.
        prefs.saveUid("1");
        screen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", tab)).setup();
        main = screen.get();
    }

    /**
     * Returns the root view of the first fragment of the given type, or null when that fragment is
     * hidden. A null result therefore means another tab is showing. A missing fragment fails the
     * test with the type as its message.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isHidden() ? null : fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    private FragmentHome home() {
        // Depends on FragmentHome being the first fragment added; the cast fails if that order
        // changes.
        return (FragmentHome) main.getSupportFragmentManager().getFragments().get(0);
    }

    private FragmentAdd add() {
        // Depends on FragmentAdd sitting at index 2 of the manager's fragment list.
        return (FragmentAdd) main.getSupportFragmentManager().getFragments().get(2);
    }

    private static RecyclerView list(View root, int id, int rows) throws Exception {
        RecyclerView list = root.findViewById(id);
        // Polls until the adapter holds exactly this many rows. Because an exact match is
        // required, a list that grew too far or was not replaced also fails. The RecyclerView is
        // returned so callers can read rows from it.
        assertTrue(rows + " rows", ServerRule.await(() -> list.getAdapter().getItemCount() == rows));
        return list;
    }

    private static String badge(View tab) {
        ViewGroup cart = tab.findViewById(R.id.btn_buy);
        // An empty btn_buy group reads as "" instead of failing on a missing tv_sum. The
        // store-change test expects "" after the cart is cleared.
        return cart.getChildCount() == 0 ? "" : text(cart, R.id.tv_sum);
    }

    /** Pulls up for more, as the user does at the list's end. */
    private static void loadMore(View tab) {
        ((BGARefreshLayout) tab.findViewById(R.id.sv_refresh)).beginLoadingMore();
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call reads the activity
        // started since the previous call.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsTheStoresProductsPagesOnLinksItsPagesAndFillsTheCart() throws Exception {
        prefs.savestoreid("1");
        prefs.saveBuyProducts("1101=1");
        open(0);
        View home = tab(FragmentHome.class);
        // The grid puts a header in row 0, so product rows start at row 1.
        RecyclerView grid = list(home, R.id.rcv, 11);
        assertEquals("红富士苹果", text(row(grid, 1), R.id.name));
        View header = row(grid, 0);
        // The flash-sale block is filled separately from the grid, so it is awaited on its own
        // before its strip and its child views are counted.
        assertTrue(ServerRule.await(() -> header.findViewById(R.id.ll_fast_sale).getVisibility() == View.VISIBLE));
        assertEquals(3, ((RecyclerView) header.findViewById(R.id.rv_top)).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.ll_under_data)).getChildCount());

        // Calling the listener directly asks for the next page, and the grid grows from 11 to 19
        // rows. The second call finds no more pages and toasts instead of growing.
        home().onBGARefreshLayoutBeginLoadingMore(null);
        list(home, R.id.rcv, 19);
        home().onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(toast("没有更多了"));
        // Refresh returns to page 1, replacing the 19 rows with 11.
        home().onBGARefreshLayoutBeginRefreshing(null);
        list(home, R.id.rcv, 11);
        // rl_hot narrows the grid to 7 rows, with the same product still in row 1.
        header.findViewById(R.id.rl_hot).performClick();
        assertEquals("红富士苹果", text(row(list(home, R.id.rcv, 7), 1), R.id.name));
        header.findViewById(R.id.rl_all).performClick();

        // + on 101 adds its own entry beside 1101, and the badge counts both.
        row(grid, 1).findViewById(R.id.iv_add).performClick();
        assertEquals("1101=1,101=1", prefs.readBuyProduct());
        assertEquals("2", badge(home));
        home.findViewById(R.id.btn_buy).performClick();
        assertEquals(BuyCarActivity.class.getName(), nextStarted());

        // Each pair is a clickable view and the activity it must start. The loop depends on
        // nextStarted consuming exactly one intent per click.
        Object[][] links = {
                {row(grid, 1).findViewById(R.id.ll_main), StoreDetailsActivity.class},
                {header.findViewById(R.id.tv_more), AdvDetailsNewFastActivity.class},
                {header.findViewById(R.id.iv_youhui_center), YouhuiActivity.class},
                {home.findViewById(R.id.rl_search), SearchActivity.class},
                {home.findViewById(R.id.iv_scan), CapyureActivity.class},
                {home.findViewById(R.id.rl_location), StoreLocationActivity.class},
        };
        for (Object[] link : links) {
            ((View) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), nextStarted());
        }
    }

    @Test
    public void aCategoryShortcutLandsOnThatCategorysFirstPage() throws Exception {
        prefs.savestoreid("1");
        open(0);
        RecyclerView grid = list(tab(FragmentHome.class), R.id.rcv, 11);
        // FragmentAdd already has a view while home is showing, so its lists load before its tab
        // is opened.
        View supermarket = add().getView();
        RecyclerView products = list(supermarket, R.id.rv_right, 10);
        list(supermarket, R.id.rv_left, 8);
        // The supermarket is paged to 18 rows first, so the shortcut below must reset the list
        // rather than append to it.
        add().onBGARefreshLayoutBeginLoadingMore(null);
        list(supermarket, R.id.rv_right, 18);

        // The category shortcut in the home header switches tabs. Home becomes hidden (tab returns
        // null), and the supermarket list drops to that category's 3 products.
        row(grid, 0).findViewById(R.id.ll_kind2).performClick();
        assertTrue(ServerRule.await(() -> tab(FragmentHome.class) == null));
        assertEquals(supermarket, tab(FragmentAdd.class));
        list(supermarket, R.id.rv_right, 3);
        assertEquals("本地小白菜", text(row(products, 0), R.id.name));
    }

    @Test
    public void theSupermarketSortsByPriceBothWaysAndBySales() throws Exception {
        prefs.savestoreid("1");
        open(2);
        View supermarket = tab(FragmentAdd.class);
        // rv_top holds 6 entries, and rv_right holds the first page of 10 products.
        list(supermarket, R.id.rv_top, 6);
        RecyclerView products = list(supermarket, R.id.rv_right, 10);
        assertEquals("麒麟西瓜", text(row(products, 0), R.id.name));
        add().onBGARefreshLayoutBeginLoadingMore(null);
        list(supermarket, R.id.rv_right, 18);

        // A sort after paging starts again at page 1 and replaces the list.
        supermarket.findViewById(R.id.rl_price_order).performClick();
        assertTrue(ServerRule.await(() -> "本地小白菜".equals(text(row(products, 0), R.id.name))));
        list(supermarket, R.id.rv_right, 10);
        assertEquals("山东大葱", text(row(products, 2), R.id.name));
        // A second tap on the price sort reverses the order, and the sales sort puts a different
        // product first. Each sort is awaited by the name in the first row.
        supermarket.findViewById(R.id.rl_price_order).performClick();
        assertTrue(ServerRule.await(() -> "智利车厘子".equals(text(row(products, 0), R.id.name))));
        supermarket.findViewById(R.id.rl_amount_order).performClick();
        assertTrue(ServerRule.await(() -> "鲜榨橙汁".equals(text(row(products, 0), R.id.name))));

        // After the sales sort, row 1 is product 110. Tapping + writes 110=1 into an empty cart,
        // and the badge shows 1.
        row(products, 1).findViewById(R.id.iv_add).performClick();
        assertEquals("110=1", prefs.readBuyProduct());
        assertEquals("1", badge(supermarket));
    }

    @Test
    public void aNewUserIsAskedForAStoreAndAnotherStoreEmptiesTheCartAndReloadsHome() throws Exception {
        // A location is passed through a system property. The first store in the picker then shows
        // 0.0km.
        System.setProperty("market.location", "116.3162,39.9840");
        // No store id is saved, so after a delay home starts the store picker for a result. The
        // cart already holds 101=2.
        prefs.saveBuyProducts("101=2");
        open(0);
        View home = tab(FragmentHome.class);
        RecyclerView grid = list(home, R.id.rcv, 11);
        home().onBGARefreshLayoutBeginLoadingMore(null);
        list(home, R.id.rcv, 19);
        View header = row(grid, 0);
        // rl_new narrows the grid to 6 rows. That is the cached list the later tap on rl_all must
        // replace.
        header.findViewById(R.id.rl_new).performClick();
        list(home, R.id.rcv, 6);

        // Advances the main looper's clock by 500 ms, so home's delayed start of the picker has
        // run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from the intent that home started for a result.
        StoreLocationActivity picker = ServerRule.open(StoreLocationActivity.class, toPicker);
        RecyclerView stores = list(picker.getWindow().getDecorView(), R.id.rcv, 3);
        assertEquals("邻里鲜生·中关村店", text(row(stores, 0), R.id.tv_store_name));
        assertEquals("距你0.0km", text(row(stores, 0), R.id.tv_distance));
        assertEquals("邻里鲜生·望京店", text(row(stores, 2), R.id.tv_store_name));

        // btn_go asks to navigate. Confirming with no map app installed only toasts, which leaves
        // the picker open for the next tap.
        row(stores, 0).findViewById(R.id.btn_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(toast("您尚未安装百度地图"));

        // Tapping a store row asks before switching, because a switch empties the cart. Confirming
        // on row 0 sets result code 100, saves store 2 and clears the cart string.
        row(stores, 0).findViewById(R.id.ll_content).performClick();
        assertEquals("切换门店会清空购物车商品，是否切换？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_name));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals(100, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertEquals("2", prefs.readStoreId());
        assertEquals("", prefs.readBuyProduct());

        // back hands the picker's result to main as the result of toPicker. Home then shows the
        // new store and reloads with 2 rows.
        back(main, toPicker, picker);
        assertEquals("邻里鲜生·中关村店", text(home, R.id.tv_store_name));
        list(home, R.id.rcv, 2);
        // 全部, cached for the old store, loads the new store's list.
        header.findViewById(R.id.rl_all).performClick();
        list(home, R.id.rcv, 8);
        // Row 1 of the new store's list shows its price in desc. The badge is empty because the
        // switch cleared the cart.
        assertEquals("10.50元", text(row(grid, 1), R.id.desc));
        assertEquals("", badge(home));
        // The supermarket tab also reloads for the new store, now with 7 products.
        list(add().getView(), R.id.rv_right, 7);
    }

    @Test
    public void aProductTakenOutOfTheCartShowsNoCountOnTheHomeGrid() throws Exception {
        prefs.savestoreid("1");
        prefs.saveBuyProducts("101=2,102=1");
        open(0);
        RecyclerView grid = list(tab(FragmentHome.class), R.id.rcv, 11);
        assertEquals("2", text(row(grid, 1), R.id.tv_sum));
        // Product 101 is removed from the saved cart, and onUpdate must then hide the count on its
        // row instead of leaving the old 2.
        prefs.saveBuyProducts("102=1");
        home().onUpdate();
        assertEquals(View.INVISIBLE, row(grid, 1).findViewById(R.id.tv_sum).getVisibility());
    }

    @Test
    public void productsWithoutAnImageOrATypeStillShowOnBothTabs() throws Exception {
        prefs.savestoreid("1");
        // The image path of 101 and 105 and the type of 102 are cleared in the server data before
        // MainActivity opens, so the first responses already carry these nulls.
        rule.server.state().product(101).path = null;
        rule.server.state().product(105).path = null;
        rule.server.state().product(102).type = null;
        open(0);
        RecyclerView grid = list(tab(FragmentHome.class), R.id.rcv, 11);
        assertEquals("海南香蕉", text(row(grid, 2), R.id.name));
        View header = row(grid, 0);
        assertTrue(ServerRule.await(() -> header.findViewById(R.id.ll_fast_sale).getVisibility() == View.VISIBLE));
        assertEquals("麒麟西瓜", text(row(header.findViewById(R.id.rv_top), 0), R.id.name));
        View supermarket = add().getView();
        assertEquals("红富士苹果", text(row(list(supermarket, R.id.rv_top, 6), 0), R.id.name));
        assertEquals("海南香蕉", text(row(list(supermarket, R.id.rv_right, 10), 1), R.id.name));
    }

    @Test
    public void aLoadMoreThatFailsOnTheNetworkAsksForTheSamePageAgain() throws Exception {
        prefs.savestoreid("1");
        open(0);
        View home = tab(FragmentHome.class);
        View supermarket = add().getView();
        list(home, R.id.rcv, 11);
        list(supermarket, R.id.rv_right, 10);
        // rule.failing runs each load-more while requests fail. The retry afterwards must fetch
        // the next page, reaching 19 and 18 rows, not skip one.
        rule.failing(() -> loadMore(home));
        rule.failing(() -> loadMore(supermarket));
        // The loading footers hide 300 ms after loading ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        loadMore(home);
        loadMore(supermarket);
        list(home, R.id.rcv, 19);
        list(supermarket, R.id.rv_right, 18);
    }

    @Test
    public void leavingHomeStopsItsFlashSaleCountdown() throws Exception {
        prefs.savestoreid("1");
        // Threads alive before opening are recorded. java.util.Timer names its threads Timer-N, so
        // only the timers started by the home screen are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(0);
        View header = row(list(tab(FragmentHome.class), R.id.rcv, 11), 0);
        assertTrue(ServerRule.await(() -> header.findViewById(R.id.ll_fast_sale).getVisibility() == View.VISIBLE));
        List<Thread> countdowns = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread))
                .collect(Collectors.toList());
        assertEquals(1, countdowns.size());
        // Destroying the activity must end the countdown timer. join waits up to 2 s for its
        // thread to stop before isAlive is checked.
        screen.pause().stop().destroy();
        countdowns.get(0).join(2000);
        assertFalse(countdowns.get(0).isAlive());
    }
}
