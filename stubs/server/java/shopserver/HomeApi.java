// Part of the replacement shop server used by the tests and by local runs: the home and
// supermarket tabs (home products by type, the home posters and flash sale, the categories, a
// store's products by type) and the store picker (stores nearest a point first).
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final ShopServer server, final State state) {
        // type "1" all, "2" new, "3" hot: the store's products of that type, a page at a time.
        server.on("homepage/GetHomePage.do", request -> {
            List<ShopServer.Fields> recommend = new ArrayList<>();
            for (State.Poster poster : postersOf(state, request.intParam("storeId", 0))) {
                recommend.add(new ShopServer.Fields().with("id", String.valueOf(poster.id))
                        .with("name", poster.name).with("picpath", server.imageUrl(poster.img)));
            }
            return ok("成功").with("data", new ShopServer.Fields()
                    .with("prodata", byType(server, state, request))
                    .with("recommenddata", recommend));
        });

        server.on("product/GetProductByType.do", request -> ok("成功").with("data", byType(server, state, request)));

        // The store's posters as banners and as sections with their products, the tips, and the
        // store's flash sale that has not ended yet (none: no flashsaleData).
        server.on("poster/HomePicture.do", request -> {
            int storeId = state.store(request.intParam("storeId", 0)).id;
            List<ShopServer.Fields> banners = new ArrayList<>();
            List<ShopServer.Fields> sections = new ArrayList<>();
            for (State.Poster poster : postersOf(state, storeId)) {
                banners.add(new ShopServer.Fields().with("id", String.valueOf(poster.id))
                        .with("topPath", server.imageUrl(poster.img)));
                sections.add(new ShopServer.Fields().with("id", String.valueOf(poster.id))
                        .with("pc", server.imageUrl(poster.img))
                        .with("proData", ProductApi.items(server, state, poster.productIds)));
            }
            ShopServer.Fields data = new ShopServer.Fields().with("tipsData", state.tips)
                    .with("homeData", banners).with("underData", sections);
            long now = System.currentTimeMillis();
            for (State.FlashSale sale : state.flashSales) {
                if (sale.storeId == storeId && sale.end > now) {
                    data.with("flashsaleData", new ShopServer.Fields()
                            .with("flashSaleId", String.valueOf(sale.id))
                            .with("starttime", State.time(sale.start))
                            .with("endtime", State.time(sale.end))
                            .with("proData", ProductApi.items(server, state, sale.productIds)));
                    break;
                }
            }
            return ok("成功").with("data", data);
        });

        // "全部" (id "0", which product/GetProductList.do reads as every category) and then each category.
        server.on("category/GetCategory.do", request -> {
            List<ShopServer.Fields> data = new ArrayList<>();
            data.add(new ShopServer.Fields().with("id", "0").with("name", "全部"));
            for (State.Category category : state.categories) {
                data.add(new ShopServer.Fields().with("id", category.id).with("name", category.name));
            }
            return ok("成功").with("data", data);
        });

        // Every store with its distance in km from the point (jlong longitude, wlat latitude), nearest first.
        server.on("store/SelectStore.do", request -> {
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(request.need("jlong"));
                lat = Double.parseDouble(request.need("wlat"));
            } catch (NumberFormatException e) {
                return fail("定位坐标不正确");
            }
            List<State.Store> stores = new ArrayList<>(state.stores);
            stores.sort(Comparator.comparingDouble((State.Store s) -> km(lng, lat, s.xNum, s.yNum)));
            List<ShopServer.Fields> data = new ArrayList<>();
            for (State.Store store : stores) {
                data.add(new ShopServer.Fields()
                        .with("id", String.valueOf(store.id))
                        .with("name", store.name)
                        .with("img", server.imageUrl(store.img))
                        .with("position", store.districtName + store.blockName + store.detail)
                        .with("phone", store.phone)
                        .with("startTime", store.startTime)
                        .with("endTime", store.endTime)
                        .with("mile", String.format(Locale.ROOT, "%.1f", km(lng, lat, store.xNum, store.yNum)))
                        .with("provinceName", store.provinceName)
                        .with("cityName", store.cityName)
                        .with("districtName", store.districtName)
                        .with("blockName", store.blockName)
                        .with("detail", store.detail)
                        .with("xNum", String.valueOf(store.xNum))
                        .with("yNum", String.valueOf(store.yNum)));
            }
            return ok("成功").with("data", data);
        });
    }

    /** The page asked for of the store's products of the asked type ("1" or none: all). */
    private static List<ShopServer.Fields> byType(ShopServer server, State state, Request request) {
        String type = request.param("type");
        List<State.Product> found = new ArrayList<>();
        for (State.Product product : state.productsOf(request.intParam("storeId", 0))) {
            if (type == null || type.equals("1") || type.equals(product.type)) {
                found.add(product);
            }
        }
        List<ShopServer.Fields> data = new ArrayList<>();
        for (State.Product product : ShopServer.page(found, request.param("page"))) {
            data.add(ProductApi.item(server, product, "proid"));
        }
        return data;
    }

    private static List<State.Poster> postersOf(State state, int storeId) {
        List<State.Poster> list = new ArrayList<>();
        int id = state.store(storeId).id;
        for (State.Poster poster : state.posters) {
            if (poster.storeId == id) {
                list.add(poster);
            }
        }
        return list;
    }

    /** Great-circle distance in km between two points given as longitude, latitude. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
