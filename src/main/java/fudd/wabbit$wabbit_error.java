package fudd;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import fudd.wabbit.AMQPCredentials;

import java.io.IOException;

/**
 * (log/error message): logs at :error under the logger of fudd.wabbit when that level is enabled.
 */
public final class wabbit$wabbit_error extends AFunction {
    public static final Var const__0 = RT.var("clojure.tools.logging.impl", "get-logger");
    public static final Var const__1 = RT.var("clojure.tools.logging", "*logger-factory*");
    public static final Object const__2 = Namespace.findOrCreate(Symbol.intern(null, "fudd.wabbit"));
    public static final Var const__3 = RT.var("clojure.tools.logging.impl", "enabled?");
    public static final Keyword const__4 = RT.keyword(null, "error");
    public static final Var const__5 = RT.var("clojure.tools.logging", "log*");
    public static final Var const__6 = RT.var("clojure.core", "print-str");
    public static final Var const__7 = RT.var("fudd.wabbit", "wabbit-error");

    public Object invoke(Object message) {
        // The logger is looked up at each call, through the factory *logger-factory* holds on this
        // thread, for fudd.wabbit rather than for the caller's namespace.
        Object logger = ((IFn) const__0.getRawRoot()).invoke(const__1.get(), const__2);
        // When :error is disabled, nothing is printed or logged and nil is returned.
        if (RT.booleanCast(((IFn) const__3.getRawRoot()).invoke(logger, const__4))) {
            // print-str renders any value as print would, so non-strings are logged too. No
            // throwable is passed along.
            return ((IFn) const__5.getRawRoot()).invoke(logger, const__4, null,
                    ((IFn) const__6.getRawRoot()).invoke(message));
        }
        return null;
    }

    /**
     * A refusal of the broker's, handed to wabbit-error with what was tried, the host and vhost of
     * the creds and the broker's reason (the cause of the IOException); returns nil.
     */
    static Object refused(String what, Object creds, IOException e) {
        // creds must be an AMQPCredentials; only its host and vhost go into the message.
        AMQPCredentials c = (AMQPCredentials) creds;
        // The client carries the broker's close reason as the IOException's cause, and that
        // message holds the reply text, such as NOT_FOUND.
        Throwable reason = e.getCause() != null ? e.getCause() : e;
        ((IFn) const__7.getRawRoot()).invoke("Could not " + what + " on " + c.host + ", vhost "
                + c.vhost + ": " + reason.getMessage());
        return null;
    }
}
