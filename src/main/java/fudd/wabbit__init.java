/*
 * Loads the Clojure namespace fudd.wabbit. The static initializer runs __init0 to intern vars and
 * build metadata, pushes namespace and loader bindings, runs load and pops the bindings in a
 * finally block. load switches to the namespace and invokes two setup function objects. It then
 * gives each var its metadata map before binding its root. default-creds becomes an atom holding
 * an AMQPCredentials value. Each var from wabbit-error to delete-queue is bound to a function
 * object whose accepted arguments the :arglists metadata records.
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

import fudd.wabbit.AMQPCredentials;

import java.util.Arrays;

public class wabbit__init {
    /**
     * Most fields come in groups that serve one var: the Var, an int position, an arglists list
     * and the metadata map built from them. __init0 assigns them all before load reads them.
     */
    public static Var const__0;
    public static AFn const__1;
    public static Var const__2;
    public static Var const__3;
    public static Keyword const__4;
    public static Keyword const__5;
    public static Object const__6;
    public static AFn const__7;
    public static Var const__8;
    public static Object const__9;
    public static Var const__10;
    public static Object const__11;
    public static Keyword const__12;
    public static Object const__13;
    public static Keyword const__14;
    public static AFn const__15;
    public static Var const__16;
    public static Object const__17;
    public static Object const__18;
    public static AFn const__19;
    public static Var const__20;
    public static Object const__21;
    public static Object const__22;
    public static AFn const__23;
    public static Var const__24;
    public static Object const__25;
    public static Object const__26;
    public static AFn const__27;
    public static Var const__28;
    public static Object const__29;
    public static Object const__30;
    public static AFn const__31;
    public static Var const__32;
    public static Object const__33;
    public static Object const__34;
    public static AFn const__35;
    public static Var const__36;
    public static Object const__37;
    public static Object const__38;
    public static AFn const__39;
    public static Var const__40;
    public static Object const__41;
    public static Object const__42;
    public static AFn const__43;
    public static Var const__44;
    public static Object const__45;
    public static Object const__46;
    public static AFn const__47;
    public static Var const__48;
    public static Object const__49;
    public static Object const__50;
    public static AFn const__51;

    static {
        try {
            // Must precede load, which dereferences these fields; any still-null field would fail
            // there with NullPointerException.
            __init0();
            clojure.lang.Compiler.pushNSandLoader(Class.forName("fudd.wabbit__init")
                    .getClassLoader());
            try {
                load();
            } finally {
                // The finally block undoes the pushed bindings whether or not load completes.
                Var.popThreadBindings();
            }
        } catch (Throwable t) {
            // Throwables leave unwrapped. Anything other than an Error then reaches the class's
            // first user as ExceptionInInitializerError.
            throw rethrow(t);
        }
    }

    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new wabbit$loading__4784__auto__().invoke();
        // Invoked only for its effect, and its return value is dropped. It runs before
        // default-creds or any function var is bound.
        new wabbit$fn__31().invoke();
        Var defaultCredsVar = const__3;
        // Every var here gets setMeta before bindRoot, so :doc, :arglists and position data are
        // present by the time a root value exists.
        defaultCredsVar.setMeta((IPersistentMap) const__7);
        // Holding the credentials in an atom lets code swap in new credentials later while readers
        // deref the current value. const__9 supplies the Long 5672, the standard AMQP port number.
        defaultCredsVar.bindRoot(((IFn) const__8.getRawRoot()).invoke(new AMQPCredentials(
                "guest", "guest", const__9, "localhost", "/")));
        Var wabbitErrorVar = const__10;
        wabbitErrorVar.setMeta((IPersistentMap) const__15);
        // From here on each var's root is a new instance of its function class, created once at
        // load time and shared by all callers.
        wabbitErrorVar.bindRoot(new wabbit$wabbit_error());
        Var startConnectionVar = const__16;
        startConnectionVar.setMeta((IPersistentMap) const__19);
        startConnectionVar.bindRoot(new wabbit$start_connection());
        Var openChannelVar = const__20;
        openChannelVar.setMeta((IPersistentMap) const__23);
        openChannelVar.bindRoot(new wabbit$open_channel());
        Var createAndBindQueueVar = const__24;
        createAndBindQueueVar.setMeta((IPersistentMap) const__27);
        createAndBindQueueVar.bindRoot(new wabbit$create_and_bind_queue_BANG_());
        Var createExchangeVar = const__28;
        createExchangeVar.setMeta((IPersistentMap) const__31);
        createExchangeVar.bindRoot(new wabbit$create_exchange());
        Var publishVar = const__32;
        publishVar.setMeta((IPersistentMap) const__35);
        publishVar.bindRoot(new wabbit$publish());
        Var consumerVar = const__36;
        consumerVar.setMeta((IPersistentMap) const__39);
        consumerVar.bindRoot(new wabbit$consumer());
        Var persistentConsumerVar = const__40;
        persistentConsumerVar.setMeta((IPersistentMap) const__43);
        persistentConsumerVar.bindRoot(new wabbit$persistent_consumer());
        Var deleteExchangeVar = const__44;
        deleteExchangeVar.setMeta((IPersistentMap) const__47);
        deleteExchangeVar.bindRoot(new wabbit$delete_exchange());
        Var deleteQueueVar = const__48;
        deleteQueueVar.setMeta((IPersistentMap) const__51);
        deleteQueueVar.bindRoot(new wabbit$delete_queue());
    }

    /**
     * Interns the vars and builds their metadata maps of source file, line, arglists and doc
     * strings; the int constants are line positions within fudd/wabbit.clj.
     */
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "fudd.wabbit");
        const__2 = RT.var("clojure.core", "extend");
        // Interned, not yet bound. load binds its root once the metadata map const__7 has been
        // attached.
        const__3 = RT.var("fudd.wabbit", "default-creds");
        const__4 = RT.keyword(null, "file");
        const__5 = RT.keyword(null, "line");
        const__6 = 7;
        const__7 = (AFn) (RT.map(const__5, const__6, const__4,
                "fudd/wabbit.clj"));
        const__8 = RT.var("clojure.core", "atom");
        // A Long rather than an Integer, matching how Clojure reads integer literals.
        const__9 = 5672L;
        const__10 = RT.var("fudd.wabbit", "wabbit-error");
        const__11 = 9;
        const__12 = RT.keyword(null, "arglists");
        // wabbit-error is recorded as taking exactly one argument, message.
        const__13 = PersistentList
                .create(Arrays.asList(new Object[] { RT.vector(new Object[] { Symbol
                        .intern(null, "message") }) }));
        const__14 = RT.keyword(null, "doc");
        const__15 = (AFn) (RT.map(const__12,
                const__13, const__14,
                "Utility function so we can cohesively aggregate error messages.",
                const__5, const__11, const__4, "fudd/wabbit.clj"));
        const__16 = RT.var("fudd.wabbit", "start-connection");
        const__17 = 14;
        // One empty vector: start-connection is recorded as taking no arguments.
        const__18 = PersistentList
                .create(Arrays.asList(new Object[] { RT.vector(new Object[0]) }));
        const__19 = (AFn) (RT.map(const__12, const__18,
                const__5, const__17, const__4, "fudd/wabbit.clj"));
        const__20 = RT.var("fudd.wabbit", "open-channel");
        const__21 = 26;
        // The & followed by a vector records a rest-destructuring form. prefetch is therefore
        // optional, and open-channel takes one or two arguments.
        const__22 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "connection"),
                                Symbol.intern(null, "&"),
                                RT.vector(new Object[] { Symbol.intern(null,
                                        "prefetch") }) }) }));
        const__23 = (AFn) (RT.map(const__12, const__22,
                const__14,
                "Utility function to open a channel on a connection with a RabbitMQ server. Pass an optional  QOS (quality of service) value if you want.",
                const__5, const__21, const__4, "fudd/wabbit.clj"));
        const__24 = RT.var("fudd.wabbit",
                "create-and-bind-queue!");
        const__25 = 35;
        // bindings and channel are required and durability is optional, giving two or three
        // arguments.
        const__26 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "bindings"),
                                Symbol.intern(null, "channel"),
                                Symbol.intern(null, "&"),
                                RT.vector(new Object[] { Symbol.intern(null,
                                        "durability") }) }) }));
        const__27 = (AFn) (RT.map(const__12,
                const__26,
                const__14,
                "A one off connnect, create and abind queue to a provided exchange util function."
                        + "Creates a queue and binds it to the provided exchange. "
                        + "Make sure you keep track of what durability you're setting your "
                        + "queue to be, because you can get connection errors later if you have "
                        + "it incorrect.", const__5, const__25,
                const__4, "fudd/wabbit.clj"));
        const__28 = RT.var("fudd.wabbit", "create-exchange");
        const__29 = 46;
        // create-exchange is recorded with exactly two required arguments, exchange-data then
        // channel.
        const__30 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "exchange-data"),
                                Symbol.intern(null, "channel") }) }));
        const__31 = (AFn) (RT.map(const__12, const__30,
                const__14, "Create an exchange on the RabbitMQ server instance.",
                const__5, const__29, const__4, "fudd/wabbit.clj"));
        const__32 = RT.var("fudd.wabbit", "publish");
        const__33 = 53;
        // directions carries {:tag Map} metadata, the type hint Clojure uses to resolve Map method
        // calls on that argument without reflection. creds follows as an optional trailing
        // argument.
        const__34 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT
                                .vector(new Object[] {
                                        Symbol.intern(null, "directions")
                                                .withMeta(RT
                                                        .map(RT.keyword(null,
                                                                "tag"),
                                                                Symbol.intern(null, "Map"))),
                                        Symbol.intern(null, "&"),
                                        RT.vector(new Object[] { Symbol.intern(
                                                null, "creds") }) }) }));
        const__35 = (AFn) (RT.map(const__12, const__34,
                const__14,
                "Publish a message through the provided exchange using the provided key. "
                        + "You must provide your AMQP credentials as the second argument. "
                        + "Publishing style is dependent upon what exchange and queues/routing-keys "
                        + "are involved in the message being sent. For more information, refer to "
                        + "the RabbitMQ documentation.", const__5, const__33,
                const__4, "fudd/wabbit.clj"));
        const__36 = RT.var("fudd.wabbit", "consumer");
        const__37 = 63;
        // consumer takes exactly three arguments: channel, queue-name and creds.
        const__38 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "channel"),
                                Symbol.intern(null, "queue-name"),
                                Symbol.intern(null, "creds") }) }));
        const__39 = (AFn) (RT.map(const__12, const__38,
                const__14,
                "Provide a queue-name and credentials. Runs a consumer that "
                        + "will only consume once. Great set up for a polling "
                        + "style consumer.", const__5, const__37, const__4,
                "fudd/wabbit.clj"));
        const__40 = RT.var("fudd.wabbit", "persistent-consumer");
        const__41 = 80;
        // persistent-consumer takes exactly two arguments, exchange-data and func.
        const__42 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "exchange-data"),
                                Symbol.intern(null, "func") }) }));
        const__43 = (AFn) (RT.map(const__12,
                const__42, const__14,
                "Given a map of exchange data, subscribe to the exchange"
                        + " with a one-off bound queue and continually stream messages.",
                const__5, const__41, const__4, "fudd/wabbit.clj"));
        const__44 = RT.var("fudd.wabbit", "delete-exchange");
        const__45 = 98;
        // Four required arguments, with harsh between channel and exchange-name.
        const__46 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "channel"),
                                Symbol.intern(null, "harsh"),
                                Symbol.intern(null, "exchange-name"),
                                Symbol.intern(null, "creds") }) }));
        const__47 = (AFn) (RT.map(const__12, const__46,
                const__14, "Destroy an exchange.", const__5, const__45,
                const__4, "fudd/wabbit.clj"));
        const__48 = RT.var("fudd.wabbit", "delete-queue");
        const__49 = 106;
        // Same three-argument shape as consumer: channel, queue-name, creds.
        const__50 = PersistentList
                .create(Arrays
                        .asList(new Object[] { RT.vector(new Object[] {
                                Symbol.intern(null, "channel"),
                                Symbol.intern(null, "queue-name"),
                                Symbol.intern(null, "creds") }) }));
        const__51 = (AFn) (RT.map(const__12, const__50,
                const__14, "Destroy a queue.", const__5, const__49,
                const__4, "fudd/wabbit.clj"));
    }

    /**
     * The unchecked cast to T lets any Throwable leave the static initializer without wrapping or
     * a throws clause. No value is ever returned.
     */
    static private <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }
}
