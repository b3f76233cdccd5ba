/*
 * Creates a channel on the given connection. When an optional prefetch is given and truthy, it
 * also sets that channel's basic.qos prefetch count, then returns the channel.
 */
package fudd;

import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Util;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

import java.io.IOException;

/**
 * [connection & [prefetch]]: a new channel; with prefetch, that channel's QOS.
 */
public final class wabbit$open_channel extends RestFn {
    protected Object doInvoke(Object connection, Object rest) {
        Object prefetch = RT.nth(rest, 0, null);
        try {
            Channel channel = ((Connection) connection).createChannel();
            // Only nil and false skip the QOS call, so a prefetch of 0 still calls basicQos(0).
            // For example, 1L becomes intCast 1 and caps unacked deliveries at one.
            if (RT.booleanCast(prefetch)) {
                channel.basicQos(RT.intCast(prefetch));
            }
            return channel;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }

    public int getRequiredArity() {
        return 1;
    }
}
