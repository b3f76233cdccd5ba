package fudd;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import fudd.wabbit.AMQPCredentials;

/**
 * A new connection made from what default-creds holds at the time of the call.
 */
public final class wabbit$start_connection extends AFunction {
    public static final Var const__0 = RT.var("fudd.wabbit", "default-creds");

    public Object invoke() {
        // default-creds is read at each call, so resetting it changes the next connection without
        // a reload.
        return connect(((IDeref) const__0.getRawRoot()).deref());
    }

    /** A new connection made from the given credentials; publish makes its own with it too. */
    static Connection connect(Object creds) {
        AMQPCredentials c = (AMQPCredentials) creds;
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUsername((String) c.username);
        factory.setPassword((String) c.password);
        // The port may be any number, such as 5672L; intCast narrows it to int.
        factory.setPort(RT.intCast(c.port));
        factory.setHost((String) c.host);
        factory.setVirtualHost((String) c.vhost);
        try {
            return factory.newConnection();
        } catch (Exception e) {
            // Checked exceptions from newConnection, such as a failed login, are rethrown
            // unwrapped.
            throw Util.sneakyThrow(e);
        }
    }
}
