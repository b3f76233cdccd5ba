package fudd;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Util;

import com.rabbitmq.client.QueueingConsumer;

import java.nio.charset.StandardCharsets;

/**
 * The future's body in persistent-consumer: calls func with each delivery's body until the
 * connection closes, when nextDelivery throws and the loop ends.
 */
public final class wabbit$persistent_consumer$fn__92 extends AFunction {
    final Object consumer;
    final Object func;

    public wabbit$persistent_consumer$fn__92(Object consumer, Object func) {
        this.consumer = consumer;
        this.func = func;
    }

    public Object invoke() {
        try {
            // The loop never returns normally. It ends only when nextDelivery or func throws, as
            // when the consumer's connection shuts down.
            for (;;) {
                ((IFn) func).invoke(new String(((QueueingConsumer) consumer).nextDelivery()
                        .getBody(), StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            // An interrupt of the future's thread also ends the loop, and it is rethrown
            // unwrapped.
            throw Util.sneakyThrow(e);
        }
    }
}
