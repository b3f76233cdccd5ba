package fudd;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.QueueingConsumer;

import java.io.IOException;

/**
 * On a connection and channel of its own, binds a server-named exclusive queue to the exchange
 * (:name exchange-data) with (:routing-key exchange-data) and, in a future, hands func each message
 * body as a string. Returns the connection: its close ends the stream.
 */
public final class wabbit$persistent_consumer extends AFunction {
    public static final Var const__0 = RT.var("fudd.wabbit", "start-connection");
    public static final Var const__1 = RT.var("fudd.wabbit", "open-channel");
    public static final Keyword const__2 = RT.keyword(null, "name");
    public static final Keyword const__3 = RT.keyword(null, "routing-key");
    public static final Var const__4 = RT.var("clojure.core", "future-call");

    public Object invoke(Object exchangeData, Object func) {
        // The stream gets a connection of its own, made from default-creds at call time, so
        // closing it ends only this stream.
        Object connection = ((IFn) const__0.getRawRoot()).invoke();
        Channel channel = (Channel) ((IFn) const__1.getRawRoot()).invoke(connection);
        try {
            // The no-argument declare gives a server-named, exclusive, auto-delete queue. It goes
            // with this connection, so messages sent after the close are kept nowhere.
            String queue = channel.queueDeclare().getQueue();
            channel.queueBind(queue, (String) RT.get(exchangeData, const__2),
                    (String) RT.get(exchangeData, const__3, ""));
            QueueingConsumer consumer = new QueueingConsumer(channel);
            // With autoAck true, each delivery counts as handled once sent, whether or not func
            // succeeds.
            channel.basicConsume(queue, true, consumer);
            ((IFn) const__4.getRawRoot()).invoke(
                    new wabbit$persistent_consumer$fn__92(consumer, func));
            // The future is not kept, so the returned connection is the only handle that ends it.
            return connection;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
