package fudd;

import clojure.lang.AFunction;
import clojure.lang.Namespace;
import clojure.lang.RT;

import fudd.wabbit.AMQPCredentials;

/**
 * The defrecord form: imports AMQPCredentials into the current namespace and returns the class.
 */
public final class wabbit$fn__31 extends AFunction {
    public Object invoke() {
        // Importing lets the namespace refer to the record class by its short name.
        return ((Namespace) RT.CURRENT_NS.deref()).importClass(AMQPCredentials.class);
    }
}
