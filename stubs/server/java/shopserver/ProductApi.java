// Part of the replacement shop server used by the tests and by local runs: the product area
// (product details, likes and collects, poster and flash-sale pages, search and hot search).
package shopserver;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class ProductApi {
    /** How many products the hot search shows. */
    static final int HOT_COUNT = 8;

    private ProductApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("product/GetProductItem.do", request -> {
            State.Product product = state.product(request.needInt("proId"));
            if (product == null) {
                return fail("商品不存在");
            }
            State.User user = state.user(request.intParam("userId", 0));
            return ok("成功").with("data", item(server, product, "proid")
                    .with("linkUrl", detailPage(server, product))
                    .with("isTrueUpvote", user != null && user.upvotes.contains(product.id) ? "1" : "0")
                    .with("isTrueCollct", user != null && user.collects.contains(product.id) ? "1" : "0"));
        });

        mark(server, state, "upvote/AddUpvote.do", "proId", user -> user.upvotes, true);
        mark(server, state, "upvote/DelUpvoteLog.do", "proId", user -> user.upvotes, false);
        mark(server, state, "collect/AddCollect.do", "proId", user -> user.collects, true);
        mark(server, state, "collect/CancleCollect.do", "proId", user -> user.collects, false);
        mark(server, state, "activity/ActivityUpvote.do", "activityId", user -> user.activityUpvotes, true);
        mark(server, state, "activity/CancleActivityUpvote.do", "activityId", user -> user.activityUpvotes, false);

        server.on("poster/PictureItem.do", request -> {
            int id = request.needInt("id");
            for (State.Poster poster : state.posters) {
                if (poster.id == id) {
                    return ok("成功").with("data", new ShopServer.Fields()
                            .with("name", poster.name)
                            .with("proportion", poster.proportion)
                            .with("informationpc", server.imageUrl(poster.informationpc))
                            .with("proData", items(server, state, poster.productIds)));
                }
            }
            return fail("活动不存在");
        });

        server.on("poster/FlashSaleItem.do", request -> {
            int id = request.needInt("id");
            for (State.FlashSale sale : state.flashSales) {
                if (sale.id == id) {
                    return ok("成功").with("data", new ShopServer.Fields()
                            .with("flashSaleData", new ShopServer.Fields()
                                    .with("flashSaleId", String.valueOf(sale.id))
                                    .with("endTime", State.time(sale.end)))
                            .with("proData", items(server, state, sale.productIds)));
                }
            }
            return fail("活动不存在");
        });

        // Hot search: the store's best sellers.
        server.on("recommend/SelectAllRecommend.do", request -> {
            List<State.Product> products = state.productsOf(request.intParam("storeId", 0));
            products.sort(Comparator.comparingInt((State.Product p) -> p.sales).reversed());
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Product product : products.subList(0, Math.min(HOT_COUNT, products.size()))) {
                data.add(item(server, product, "proId"));
            }
            return ok("成功").with("data", data);
        });

        // The store's products in a category ("0" = all) whose name holds proname, sorted by sales
        // (prosort "amount") or by posprice, descending for orderType "2", a page at a time.
        server.on("product/GetProductList.do", request -> {
            String category = request.param("categoryId");
            String name = request.param("proname") == null ? "" : request.param("proname").trim();
            List<State.Product> found = new ArrayList<>();
            for (State.Product product : state.productsOf(request.intParam("storeId", 0))) {
                if ((category == null || category.equals("0") || category.equals(product.categoryId))
                        && product.name.contains(name)) {
                    found.add(product);
                }
            }
            Comparator<State.Product> order = "posprice".equals(request.param("prosort"))
                    ? Comparator.comparingDouble((State.Product p) -> Double.parseDouble(p.posprice))
                    : Comparator.comparingInt((State.Product p) -> p.sales);
            found.sort("2".equals(request.param("orderType")) ? order.reversed() : order);
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Product product : ShopServer.page(found, request.param("page"))) {
                data.add(item(server, product, "proid"));
            }
            return ok("成功").with("data", data);
        });
    }

    /** Adds (on) or removes the id named idKey in the user's list that pick chooses. */
    private static void mark(ShopServer server, final State state, String path, final String idKey,
                             final Function<State.User, List<Integer>> pick, final boolean on) {
        server.on(path, request -> {
            State.User user = state.user(request.needInt("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Integer id = request.needInt(idKey);
            List<Integer> ids = pick.apply(user);
            ids.remove(id);
            if (on) {
                ids.add(id);
            }
            return ok(on ? "成功" : "已取消");
        });
    }

    /** A product as the app's ProductDataBean reads it; idKey is "proid" or "proId" as the app expects. */
    static ShopServer.Fields item(ShopServer server, State.Product product, String idKey) {
        return new ShopServer.Fields()
                .with(idKey, String.valueOf(product.id))
                .with("proName", product.name)
                .with("price", product.price)
                .with("posprice", product.posprice)
                .with("originalPrice", product.originalPrice)
                .with("path", server.imageUrl(product.path))
                .with("type", product.type)
                .with("sellOut", product.sellOut == 1 || product.stock <= 0 ? 1 : 0)
                .with("cUnit", product.cUnit);
    }

    static List<ShopServer.Fields> items(ShopServer server, State state, List<Integer> ids) {
        List<ShopServer.Fields> list = new ArrayList<>();
        for (Integer id : ids) {
            State.Product product = state.product(id);
            if (product != null) {
                list.add(item(server, product, "proId"));
            }
        }
        return list;
    }

    /** The product's detail page the app shows in its WebView: picture, name and price, as a data: URL. */
    private static String detailPage(ShopServer server, State.Product product) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0\"><img src=\"" + server.imageUrl(product.path) + "\" style=\"width:100%\">"
                + "<h3 style=\"margin:12px\">" + product.name + "</h3>"
                + "<p style=\"margin:12px\">" + product.price + "元/" + product.cUnit + "</p></body></html>";
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.getBytes(Charset.forName("UTF-8")));
    }
}
