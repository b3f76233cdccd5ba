/*
 * Publishes one string message per call over a short-lived connection. The creds, if given, or
 * else the value in default-creds feed connect; a channel is made on that connection and the
 * message is sent as UTF-8 bytes with no properties. The channel and then the connection are
 * closed in nested finally blocks, and the call returns nil.
 */
package fudd;

import clojure.lang.IDeref;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Util;
import clojure.lang.Var;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * [^Map directions & [creds]]: on its own connection and channel, made from creds or else from
 * what default-creds holds, publishes (:message directions) to (:exchange directions) with
 * (:routing-key directions), then closes both.
 */
public final class wabbit$publish extends RestFn {
    public static final Var const__0 = RT.var("fudd.wabbit", "default-creds");
    public static final Keyword const__1 = RT.keyword(null, "exchange");
    public static final Keyword const__2 = RT.keyword(null, "routing-key");
    public static final Keyword const__3 = RT.keyword(null, "message");

    protected Object doInvoke(Object directions, Object rest) {
        // Passing nil explicitly falls back to default-creds, the same as leaving the argument
        // out.
        Object creds = RT.nth(rest, 0, null);
        Map map = (Map) directions;
        try {
            // Explicit creds are used without touching the default-creds atom.
            Connection connection = wabbit$start_connection.connect(creds != null ? creds
                    : ((IDeref) const__0.getRawRoot()).deref());
            try {
                Channel channel = connection.createChannel();
                try {
                    // The directions must be a java.util.Map with a string :message. A missing
                    // :message throws NullPointerException before anything is sent, and both
                    // closes still run.
                    channel.basicPublish((String) map.get(const__1), (String) map.get(const__2),
                            null, ((String) map.get(const__3)).getBytes(StandardCharsets.UTF_8));
                } finally {
                    channel.close();
                }
            } finally {
                connection.close();
            }
            return null;
        } catch (Exception e) {
            // Checked exceptions from connecting, publishing or closing reach the caller
            // unwrapped.
            throw Util.sneakyThrow(e);
        }
    }

    public int getRequiredArity() {
        return 1;
    }
}
