/*
 * Declares an exchange on the given channel, taking its name and type from the exchange-data map,
 * and returns the client's DeclareOk reply.
 */
package fudd;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;

import com.rabbitmq.client.Channel;

import java.io.IOException;

/**
 * Declares the exchange (:name exchange-data) of type (:type exchange-data).
 */
public final class wabbit$create_exchange extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "name");
    public static final Keyword const__1 = RT.keyword(null, "type");

    public Object invoke(Object exchangeData, Object channel) {
        try {
            return ((Channel) channel).exchangeDeclare((String) RT.get(exchangeData, const__0),
                    (String) RT.get(exchangeData, const__1));
        } catch (IOException e) {
            // A broker refusal arrives as an IOException and is rethrown unchanged. The delete and
            // consume functions instead log it and give nil.
            throw Util.sneakyThrow(e);
        }
    }
}
