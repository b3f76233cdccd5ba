package fudd;

import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Util;

import com.rabbitmq.client.Channel;

import java.io.IOException;

/**
 * [bindings channel & [durability]]: declares (:queue bindings), durable only when durability is
 * true, binds it to (:exchange bindings) with (:routing-key bindings), and returns its name.
 */
public final class wabbit$create_and_bind_queue_BANG_ extends RestFn {
    public static final Keyword const__0 = RT.keyword(null, "queue");
    public static final Keyword const__1 = RT.keyword(null, "exchange");
    public static final Keyword const__2 = RT.keyword(null, "routing-key");

    /**
     * Durability is the first of rest; when it is absent or nil, the queue is declared
     * non-durable. The broker refuses to redeclare an existing queue with the other durability.
     */
    protected Object doInvoke(Object bindings, Object channel, Object rest) {
        String queue = (String) RT.get(bindings, const__0);
        // A missing :routing-key binds with the empty key.
        try {
            ((Channel) channel).queueDeclare(queue, RT.booleanCast(RT.nth(rest, 0, null)), false,
                    false, null);
            ((Channel) channel).queueBind(queue, (String) RT.get(bindings, const__1),
                    (String) RT.get(bindings, const__2, ""));
            return queue;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }

    public int getRequiredArity() {
        return 2;
    }
}
