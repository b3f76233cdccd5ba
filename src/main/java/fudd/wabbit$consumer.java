package fudd;

import clojure.lang.AFunction;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.GetResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Takes one message off the queue, acknowledged as it is taken: its body as a string, or nil when
 * the queue is empty. A refusal of the broker's goes to wabbit-error and gives nil.
 */
public final class wabbit$consumer extends AFunction {
    public Object invoke(Object channel, Object queueName, Object creds) {
        try {
            // With autoAck true, the broker counts the message delivered as soon as it is taken,
            // so a failure after this line loses it.
            GetResponse response = ((Channel) channel).basicGet((String) queueName, true);
            return response == null ? null
                    : new String(response.getBody(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return wabbit$wabbit_error.refused("consume from queue " + queueName, creds, e);
        }
    }
}
