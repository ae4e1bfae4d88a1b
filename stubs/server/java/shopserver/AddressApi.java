// Part of the replacement shop server used by the tests and by local runs: the address area (a
// user's delivery addresses: list, add, edit, delete, one of them the default).
package shopserver;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

final class AddressApi {
    private AddressApi() {
    }

    static void register(final ShopServer server, final State state) {
        server.on("userAddress/SelectUserAddress.do", request -> {
            int userId = request.needInt("userId");
            List<State.Address> mine = new ArrayList<>();
            for (State.Address address : state.addresses) {
                if (address.userId == userId) {
                    mine.add(address);
                }
            }
            return ok("成功").with("data", ShopServer.page(mine, request.param("page")));
        });

        server.on("userAddress/AddUserAddress.do", request -> {
            State.User user = state.user(request.needInt("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            State.Address address = new State.Address();
            for (State.Address other : state.addresses) {
                address.id = Math.max(address.id, other.id);
            }
            address.id++;
            address.userId = user.id;
            fill(state, address, request);
            state.addresses.add(address);
            return ok("添加成功");
        });

        server.on("userAddress/UpdateUserAddress.do", request -> {
            State.Address address = find(state, request.needInt("id"));
            if (address == null || address.userId != request.needInt("userId")) {
                return fail("地址不存在");
            }
            fill(state, address, request);
            return ok("修改成功");
        });

        server.on("userAddress/DelUserAddress.do", request -> {
            State.Address address = find(state, request.needInt("id"));
            if (address == null) {
                return fail("地址不存在");
            }
            state.addresses.remove(address);
            return ok("删除成功");
        });
    }

    private static State.Address find(State state, int id) {
        for (State.Address address : state.addresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /** Copies the form into the address; a new default takes the flag from the user's others. */
    private static void fill(State state, State.Address address, Request request) {
        address.consignee = required(request, "consignee", "请输入收货人姓名");
        address.phone = required(request, "phone", "请输入手机号");
        if (!address.phone.matches("\\d{11}")) {
            throw new ShopServer.Refused("请输入正确的手机号");
        }
        address.detail = required(request, "detail", "请输入详细地址");
        address.provinceName = text(request, "provinceName");
        address.cityName = text(request, "cityName");
        address.districtName = text(request, "districtName");
        address.blockName = text(request, "blockName");
        address.isdefault = "1".equals(request.param("isdefault")) ? 1 : 0;
        if (address.isdefault == 1) {
            for (State.Address other : state.addresses) {
                if (other.userId == address.userId && other != address) {
                    other.isdefault = 0;
                }
            }
        }
    }

    private static String required(Request request, String name, String message) {
        String value = text(request, name);
        if (value.isEmpty()) {
            throw new ShopServer.Refused(message);
        }
        return value;
    }

    private static String text(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }
}
