package fudd;

import clojure.lang.AFunction;

import com.rabbitmq.client.Channel;

import java.io.IOException;

/**
 * Deletes the queue; a refusal of the broker's goes to wabbit-error and gives nil.
 */
public final class wabbit$delete_queue extends AFunction {
    public Object invoke(Object channel, Object queueName, Object creds) {
        try {
            // No ifUnused or ifEmpty flag is passed, so a queue still holding messages is deleted
            // too.
            return ((Channel) channel).queueDelete((String) queueName);
        } catch (IOException e) {
            return wabbit$wabbit_error.refused("delete queue " + queueName, creds, e);
        }
    }
}
