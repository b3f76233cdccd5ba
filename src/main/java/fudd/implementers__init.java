/*
 * Loads the Clojure namespace fudd.implementers. The static initializer fills the const fields,
 * pushes namespace and class-loader bindings, runs load and pops the bindings again. load switches
 * to the namespace and runs its loading function. Then, for each of the vars channel, connection,
 * start-session and stop-session, it attaches a metadata map and binds a root value. The first two
 * get a fresh atom holding 0 and the other two get a function object.
 */
package fudd;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class implementers__init {
    public static Var const__0;
    public static AFn const__1;
    public static Var const__2;
    public static Keyword const__3;
    public static Keyword const__4;
    public static Object const__5;
    public static AFn const__6;
    public static Var const__7;
    public static Object const__8;
    public static Var const__9;
    public static Object const__10;
    public static AFn const__11;
    public static Var const__12;
    public static Object const__13;
    public static Keyword const__14;
    public static Object const__15;
    public static AFn const__16;
    public static Var const__17;
    public static Object const__18;
    public static Object const__19;
    public static AFn const__20;

    static {
        try {
            // __init0 has to run first, since load reads every const field it assigns.
            __init0();
            clojure.lang.Compiler.pushNSandLoader(Class.forName("fudd.implementers__init")
                    .getClassLoader());
            try {
                load();
            } finally {
                // Popped in finally so the pushed bindings are undone even when load throws.
                Var.popThreadBindings();
            }
        } catch (Throwable t) {
            // Throwables leave unwrapped here. The JVM then reports anything other than an Error
            // thrown from a static initializer as ExceptionInInitializerError.
            throw rethrow(t);
        }
    }

    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new implementers$loading__4784__auto__().invoke();
        Var channelVar = const__2;
        channelVar.setMeta((IPersistentMap) const__6);
        // atom is invoked once per var, so channel and connection each get their own atom, both
        // starting at the Long 0 from const__8.
        channelVar.bindRoot(((IFn) const__7.getRawRoot()).invoke(const__8));
        Var connectionVar = const__9;
        connectionVar.setMeta((IPersistentMap) const__11);
        connectionVar.bindRoot(((IFn) const__7.getRawRoot()).invoke(const__8));
        Var startSessionVar = const__12;
        startSessionVar.setMeta((IPersistentMap) const__16);
        startSessionVar.bindRoot(new implementers$start_session());
        Var stopSessionVar = const__17;
        stopSessionVar.setMeta((IPersistentMap) const__20);
        stopSessionVar.bindRoot(new implementers$stop_session());
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "fudd.implementers");
        const__2 = RT.var("fudd.implementers", "channel");
        const__3 = RT.keyword(null, "file");
        const__4 = RT.keyword(null, "line");
        const__5 = 7;
        const__6 = (AFn) (RT.map(const__4, const__5, const__3,
                "fudd/implementers.clj"));
        const__7 = RT.var("clojure.core", "atom");
        const__8 = 0L;
        const__9 = RT.var("fudd.implementers", "connection");
        const__10 = 9;
        const__11 = (AFn) (RT.map(const__4, const__10, const__3,
                "fudd/implementers.clj"));
        const__12 = RT.var("fudd.implementers", "start-session");
        const__13 = 12;
        const__14 = RT.keyword(null, "arglists");
        // A list holding one empty vector, so the arglists metadata records only a zero-argument
        // form. start-session and stop-session use identical but separate lists.
        const__15 = PersistentList.create(Arrays
                .asList(new Object[] { RT.vector(new Object[0]) }));
        const__16 = (AFn) (RT.map(const__14,
                const__15, const__4, const__13,
                const__3, "fudd/implementers.clj"));
        const__17 = RT.var("fudd.implementers", "stop-session");
        const__18 = 16;
        const__19 = PersistentList.create(Arrays
                .asList(new Object[] { RT.vector(new Object[0]) }));
        const__20 = (AFn) (RT.map(const__14, const__19,
                const__4, const__18, const__3,
                "fudd/implementers.clj"));
    }

    static private <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }
}
