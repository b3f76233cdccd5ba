/*
 * Ends the session that start-session opened: it closes the channel held in the channel atom, then
 * the connection held in the connection atom, and returns nil.
 */
package fudd;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

/**
 * Closes the channel in channel, then the connection in connection.
 */
public final class implementers$stop_session extends AFunction {
    public static final Var const__0 = RT.var("fudd.implementers", "channel");
    public static final Var const__1 = RT.var("fudd.implementers", "connection");

    public Object invoke() {
        try {
            ((Channel) ((IDeref) const__0.getRawRoot()).deref()).close();
            ((Connection) ((IDeref) const__1.getRawRoot()).deref()).close();
            return null;
        } catch (Exception e) {
            // A checked exception from either close reaches the caller unwrapped. If closing the
            // channel throws, the connection close is never reached.
            throw Util.sneakyThrow(e);
        }
    }
}
