/*
 * Opens a session kept in the connection and channel atoms of fudd.implementers: a new connection
 * from start-connection goes in first, then a channel opened on that stored connection, and the
 * channel comes back as reset!'s new value.
 */
package fudd;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Resets connection to a new connection and channel to a channel opened on it; returns the
 * channel.
 */
public final class implementers$start_session extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "reset!");
    public static final Var const__1 = RT.var("fudd.implementers", "connection");
    public static final Var const__2 = RT.var("fudd.wabbit", "start-connection");
    public static final Var const__3 = RT.var("fudd.implementers", "channel");
    public static final Var const__4 = RT.var("fudd.wabbit", "open-channel");

    public Object invoke() {
        IFn reset = (IFn) const__0.getRawRoot();
        // This has to happen first, because the next step reads the connection back out of the
        // atom to open the channel on it.
        reset.invoke(const__1.getRawRoot(), ((IFn) const__2.getRawRoot()).invoke());
        return reset.invoke(const__3.getRawRoot(), ((IFn) const__4.getRawRoot())
                .invoke(((IDeref) const__1.getRawRoot()).deref()));
    }
}
