/*
 * Checks product details, the poster and flash-sale pages and search against the rule's local
 * server, including how each screen changes the cart held in preferences. The cart is a
 * comma-joined list of id=count entries; tests seed it with saveBuyProducts and read it back after
 * clicks, so what they check is that only the matching entry changes. details opens a product and
 * waits until its price is filled, so callers see loaded data. icon reports which drawable
 * resource an image came from, and row reads a row of a screen's rcv list. Some tests change
 * server state or replace an endpoint's reply before opening a screen.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.text;
import static com.gardalix.market.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.State;

/** Product details, the poster and flash-sale pages and search, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * One preferences instance serves every test here, for both seeding and reading.
     */
    private final SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();

    /**
     * The intent needs only the "id" extra; waiting for a non-empty price means the server reply
     * has been applied.
     */
    private StoreDetailsActivity details(String id) throws Exception {
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView price = details.findViewById(R.id.tv_price);
        assertTrue(ServerRule.await(() -> price.getText().length() > 0));
        return details;
    }

    private static int icon(Activity activity, int id) {
        // The shadow records the resource a drawable was loaded from, so it can be compared with
        // the R.mipmap constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Row position of the screen's list rcv. */
    private static View row(Activity activity, int position) {
        return ServerRule.row(activity.findViewById(R.id.rcv), position);
    }

    @Test
    public void likeAndCollectFollowTheServerForThisUserAcrossReopening() throws Exception {
        // With uid 1 set, like and favourite are stored per user on the server, so each reopening
        // shows the server's state.
        prefs.saveUid("1");
        StoreDetailsActivity details = details("101");
        assertEquals("9.90元", text(details, R.id.tv_price));
        assertEquals("11.80元", text(details, R.id.desc_posprice));
        assertEquals(R.mipmap.zan, icon(details, R.id.iv_zan));
        assertEquals(R.mipmap.shoucang, icon(details, R.id.iv_shoucang));

        details.findViewById(R.id.ll_zan).performClick();
        assertTrue(toast("点赞成功"));
        details.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(toast("收藏成功"));

        // A fresh screen shows both icons checked, which only a reload of the server's state can
        // explain; clicking again undoes each one.
        StoreDetailsActivity again = details("101");
        assertEquals(R.mipmap.zan_checked, icon(again, R.id.iv_zan));
        assertEquals(R.mipmap.shoucang_checked, icon(again, R.id.iv_shoucang));
        again.findViewById(R.id.ll_zan).performClick();
        assertTrue(toast("取消点赞成功"));
        again.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(toast("取消收藏成功"));

        // The third opening shows both back to unchecked after the undo.
        StoreDetailsActivity third = details("101");
        assertEquals(R.mipmap.zan, icon(third, R.id.iv_zan));
        assertEquals(R.mipmap.shoucang, icon(third, R.id.iv_shoucang));
    }

    @Test
    public void addToCartCountsOnTheBadgeWhichOpensTheCart() throws Exception {
        StoreDetailsActivity details = details("101");
        details.findViewById(R.id.btn_car).performClick();
        details.findViewById(R.id.btn_car).performClick();
        // Two clicks on the same product give one entry with count 2, not two entries.
        assertEquals("101=2", prefs.readBuyProduct());
        ViewGroup badge = details.findViewById(R.id.btn_buy);
        // The badge shows the cart's total count.
        assertEquals("2", text(badge, R.id.tv_sum));
        badge.performClick();
        assertEquals(BuyCarActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePosterPageListsItsProductsWithTheStoredCountsAndPlusMinus() throws Exception {
        // Product 103 is seeded with a count of 2 before the page opens.
        prefs.saveBuyProducts("103=2");
        AdvDetailsNewActivity poster = Robolectric.buildActivity(
                AdvDetailsNewActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView list = poster.findViewById(R.id.rcv);
        // The list has five rows: row 0 comes before the products, since the first product is at
        // position 1.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 5));
        assertEquals("夏日水果节", text(poster, R.id.tv_title));
        assertEquals("红富士苹果", text(row(poster, 1), R.id.name));

        // The page's list is keyed "proId"; the stored count shows on first show.
        assertEquals("2", text(row(poster, 2), R.id.tv_sum));

        row(poster, 1).findViewById(R.id.iv_add).performClick();
        // A product not yet in the cart is appended after the existing entries.
        assertEquals("103=2,101=1", prefs.readBuyProduct());
        assertEquals("3", text(poster.findViewById(R.id.btn_buy), R.id.tv_sum));
        row(poster, 1).findViewById(R.id.iv_reduce).performClick();
        // Minus lowers the count to 0 but keeps the entry.
        assertEquals("103=2,101=0", prefs.readBuyProduct());
        // The badge sums the counts: 2 + 1 = 3 after plus, then 2 + 0 = 2 after minus.
        assertEquals("2", text(poster.findViewById(R.id.btn_buy), R.id.tv_sum));
    }

    @Test
    public void theFlashSaleCountsDownAboveItsProductsAndAddingKeepsOtherCartEntries() throws Exception {
        // Both 1105 and 105 are seeded, so the count shown for 105 proves an entry is matched by
        // its whole id: it is 1 from 105=1, not 2 from 1105=2.
        prefs.saveBuyProducts("1105=2,105=1");
        ActivityController<AdvDetailsNewFastActivity> controller = Robolectric.buildActivity(
                AdvDetailsNewFastActivity.class, new Intent().putExtra("id", "1")).setup();
        AdvDetailsNewFastActivity sale = controller.get();
        RecyclerView list = sale.findViewById(R.id.rcv);
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 3));
        // The countdown is read once the hours field has been filled from the server's sale times.
        assertTrue(ServerRule.await(() -> "02".equals(text(sale, R.id.tv_hour))));
        assertEquals("59", text(sale, R.id.tv_minute));

        View watermelon = row(sale, 0);
        assertEquals("麒麟西瓜", text(watermelon, R.id.name));
        assertEquals("2.98元", text(watermelon, R.id.desc));
        assertEquals(View.VISIBLE, watermelon.findViewById(R.id.desc_posprice).getVisibility());
        assertEquals("3.50元", text(watermelon, R.id.desc_posprice));
        // The sale price is drawn in the orange the page uses for sale prices, with the original
        // price shown beside it.
        assertEquals(sale.getResources().getColor(R.color.market_orange2),
                ((TextView) watermelon.findViewById(R.id.desc)).getCurrentTextColor());

        assertEquals("1", text(watermelon, R.id.tv_sum));
        watermelon.findViewById(R.id.iv_add).performClick();
        // Only the 105 entry goes from 1 to 2; 1105=2 is untouched.
        assertEquals("1105=2,105=2", prefs.readBuyProduct());
        // The activity is taken through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void searchListsTheKeywordsProductsAndKeepsTheKeywordInTheHistory() throws Exception {
        prefs.saveBuyProducts("1105=2");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.flowlayout1);
        // Eight hot tags are expected, and the first opens the details of product 105.
        assertTrue(ServerRule.await(() -> hot.getChildCount() == 8));
        assertEquals("麒麟西瓜", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals("105", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        ((EditText) search.findViewById(R.id.ed_search)).setText("瓜");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.rcv);
        // A search hides the tags panel and shows the results list; two products match the
        // keyword.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, search.findViewById(R.id.sv_refresh).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_content).getVisibility());
        assertEquals("麒麟西瓜", text(row(search, 0), R.id.tv_name));
        assertEquals("新疆哈密瓜", text(row(search, 1), R.id.tv_name));

        row(search, 0).findViewById(R.id.iv_add).performClick();
        // The entry for 105 is appended at count 1; 1105=2 does not count as 105.
        assertEquals("1105=2,105=1", prefs.readBuyProduct());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.flowlayout);
        // A new search screen shows the earlier keyword once in its history.
        assertEquals(1, history.getChildCount());
        assertEquals("瓜", ((TextView) history.getChildAt(0)).getText().toString());

        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        // Clearing empties both the view and the stored history.
        assertEquals("", prefs.readHistorySearch());
    }

    @Test
    public void loadMoreFetchesTheNextPageOfTheSearchOnShowAfterAFailureAndAnEditedBox() throws Exception {
        // Prefixing every store 1 product name makes them all match one keyword, enough to fill
        // more than one page.
        for (State.Product product : rule.server.state().productsOf(1)) {
            product.name = "鲜" + product.name;
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("鲜");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.rcv);
        // The first page holds 10 rows.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 10));

        // A load that fails must not move the page forward.
        rule.failing(() -> search.onBGARefreshLayoutBeginLoadingMore(null));
        ((EditText) search.findViewById(R.id.ed_search)).setText("瓜");
        // The keyword was edited but not searched, so load more must still ask for the next page
        // of the search on show.
        search.onBGARefreshLayoutBeginLoadingMore(null);
        // The total is 10 + 8 = 18: the second page of the first keyword after the failed try, not
        // results for the edited text.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == 18));
    }

    @Test
    public void addingToTheCartBeforeTheDetailsHaveLoadedAddsNothing() throws Exception {
        // Product 999 is not on the server, which answers with a not-found toast.
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        assertTrue(toast("商品不存在"));
        details.findViewById(R.id.btn_car).performClick();
        // Adding before any details have loaded leaves the cart empty.
        assertEquals("", prefs.readBuyProduct());
    }

    @Test
    public void aPosterWithoutAHeaderImageListsItsProductsAndAReplyWithoutDataShowsNothing() throws Exception {
        State.Poster first = rule.server.state().posters.get(0);
        // Clearing the header image and its ratio checks that the page still lists its products
        // without them.
        first.informationpc = null;
        first.proportion = null;
        AdvDetailsNewActivity poster = Robolectric.buildActivity(
                AdvDetailsNewActivity.class, new Intent().putExtra("id", String.valueOf(first.id))).setup().get();
        RecyclerView list = poster.findViewById(R.id.rcv);
        // The expected count is one row more than the poster's products, matching the row before
        // them.
        assertTrue(ServerRule.await(() -> list.getAdapter().getItemCount() == first.productIds.size() + 1));

        // From here the endpoint gives a success reply with no data.
        rule.server.on("poster/PictureItem.do", request -> ShopServer.ok("成功"));
        AdvDetailsNewActivity empty = Robolectric.buildActivity(
                AdvDetailsNewActivity.class, new Intent().putExtra("id", String.valueOf(first.id))).setup().get();
        // The loading dialog must still close, and the title keeps the page's default text.
        assertTrue(ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("活动详情", text(empty, R.id.tv_title));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheTagsStay() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Searching with an empty box is refused with a toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.sv_refresh).getVisibility());
        // A refused search writes nothing to the history.
        assertEquals("", prefs.readHistorySearch());
    }
}
