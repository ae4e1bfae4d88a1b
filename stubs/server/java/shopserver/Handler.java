// Part of the replacement shop server used by the tests and by local runs: one endpoint's handler.
package shopserver;

/**
 * Answers one endpoint. The returned object is written with Gson; replies are normally built with
 * {@link ShopServer#ok(String)} and {@link ShopServer#fail(String)}. Throwing
 * {@link ShopServer.Refused} answers status "0" with its message.
 */
public interface Handler {
    Object handle(Request request) throws Exception;
}
