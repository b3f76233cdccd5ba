package fudd;

import clojure.lang.AFunction;
import clojure.lang.RT;

import com.rabbitmq.client.Channel;

import java.io.IOException;

/**
 * Harsh deletes the exchange whatever is bound to it; otherwise only while it is unused. A refusal
 * of the broker's goes to wabbit-error and gives nil.
 */
public final class wabbit$delete_exchange extends AFunction {
    public Object invoke(Object channel, Object harsh, Object exchangeName, Object creds) {
        try {
            // exchangeDelete's flag is ifUnused, hence the negation: a nil or false harsh deletes
            // only while nothing is bound.
            return ((Channel) channel).exchangeDelete((String) exchangeName,
                    !RT.booleanCast(harsh));
        } catch (IOException e) {
            return wabbit$wabbit_error.refused("delete exchange " + exchangeName, creds, e);
        }
    }
}
