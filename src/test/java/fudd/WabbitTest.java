/*
 * Integration tests that load fudd.implementers, and with it fudd.wabbit, then call their vars
 * through RT.var against a broker on localhost. A handler keeps every record reaching the
 * fudd.wabbit logger. A shared connection, opened before all tests and closed after them, backs
 * channel(). Each test uses its own wabbit-test names and removes them in finally through drop.
 * The log assertions read only the last record kept, so the call under test must be the last thing
 * logged.
 */
package fudd;

import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.IDeref;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import com.rabbitmq.client.AuthenticationFailureException;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.QueueingConsumer;

import fudd.wabbit.AMQPCredentials;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** The vars of fudd.wabbit and fudd.implementers, called as a Clojure caller does, on the local RabbitMQ. */
public class WabbitTest {
    /**
     * Logging through clojure.tools.logging under the fudd.wabbit namespace lands here, and :error
     * arrives as SEVERE.
     */
    static final Logger LOG = Logger.getLogger("fudd.wabbit");
    /**
     * A thread-safe list, because the handler runs on whichever thread logs while the tests read
     * the list.
     */
    static final List<LogRecord> LOGGED = new CopyOnWriteArrayList<>();
    /**
     * Shaped like usable credentials but with a password the broker rejects, which shows which
     * creds a call really used. The port is a Long, as Clojure passes it.
     */
    static final AMQPCredentials WRONG = new AMQPCredentials("guest", "wrong", 5672L, "localhost", "/");
    /**
     * Channels opened through channel() live on this connection and close with it in close().
     */
    static Connection connection;

    @BeforeClass
    public static void load() {
        // Requiring fudd.implementers runs its ns form, which requires fudd.wabbit, so both
        // namespaces' vars are bound before any test looks them up.
        RT.var("clojure.core", "require").invoke(Symbol.intern("fudd.implementers"));
        LOG.addHandler(new Handler() {
            public void publish(LogRecord r) { LOGGED.add(r); }
            public void flush() {}
            public void close() {}
        });
        // start-connection reads default-creds, so this connection uses the namespace's default
        // credentials.
        connection = (Connection) fn("start-connection").invoke();
    }

    @AfterClass
    public static void close() throws IOException {
        connection.close();
    }

    static Var fn(String name) { return RT.var("fudd.wabbit", name); }

    /**
     * The vars named here hold atoms, so this derefs twice: once for the atom, once for its value.
     */
    static Object deref(String ns, String name) { return ((IDeref) RT.var(ns, name).deref()).deref(); }

    static Object creds() { return deref("fudd.wabbit", "default-creds"); }

    static Channel channel() { return (Channel) fn("open-channel").invoke(connection); }

    /**
     * Turns alternating name and value arguments into a map with keyword keys. For example,
     * map("name", "x", "type", "fanout") gives {:name "x" :type "fanout"}. It overwrites the even
     * slots of the array passed in.
     */
    static Object map(Object... kvs) {
        for (int i = 0; i < kvs.length; i += 2) kvs[i] = Keyword.intern((String) kvs[i]);
        return RT.map(kvs);
    }

    /**
     * Checks only the most recent record, so it must follow the call that should have logged. With
     * nothing logged yet, get(-1) throws.
     */
    static String lastLine(Level level) {
        LogRecord r = LOGGED.get(LOGGED.size() - 1);
        assertEquals(level, r.getLevel());
        return r.getMessage();
    }

    /**
     * Refusal lines name what was tried, the host and the broker's reason, so each part is checked
     * by substring. The whole line is the failure message.
     */
    static void assertRefused(String... parts) {
        String line = lastLine(Level.SEVERE);
        for (String part : parts) assertTrue(line, line.contains(part));
    }

    /** Deletes the queues and exchanges of these names, whichever there are. */
    static void drop(String... names) throws IOException {
        // Tries each name both as a queue and as an exchange on one new channel, since a test may
        // leave either or both under the same name.
        Channel ch = channel();
        for (String name : names) {
            ch.queueDelete(name);
            ch.exchangeDelete(name);
        }
    }

    /** Runs body while default-creds holds creds, then puts back what it held. */
    static void withDefaultCreds(Object creds, ThrowingRunnable body) throws Throwable {
        // Takes the atom itself and the value it holds, so the same atom is reset and restored
        // rather than the var being rebound. start-connection and publish read it at call time.
        Object atom = fn("default-creds").deref(), held = creds();
        RT.var("clojure.core", "reset!").invoke(atom, creds);
        try {
            body.run();
        } finally {
            RT.var("clojure.core", "reset!").invoke(atom, held);
        }
    }

    @Test
    public void sessionHoldsAnOpenConnectionAndChannelUntilStopped() {
        Channel channel = (Channel) RT.var("fudd.implementers", "start-session").invoke();
        Connection session = (Connection) deref("fudd.implementers", "connection");
        assertSame(channel, deref("fudd.implementers", "channel"));
        // The channel was opened on the stored connection, not on a second one.
        assertSame(session, channel.getConnection());
        assertTrue(channel.isOpen());
        RT.var("fudd.implementers", "stop-session").invoke();
        assertFalse(channel.isOpen() || session.isOpen());
    }

    @Test
    public void startConnectionUsesWhatDefaultCredsHoldsWhenCalled() throws Throwable {
        // Inside the block the wrong password is read at call time and the login is rejected.
        // After the restore the same call succeeds, so the creds are not fixed at load.
        withDefaultCreds(WRONG, () -> assertThrows(AuthenticationFailureException.class,
                () -> fn("start-connection").invoke()));
        ((Connection) fn("start-connection").invoke()).close();
    }

    /** Unacknowledged deliveries the channel takes from the queue before it is closed. */
    static int unacked(Channel channel, String queue) throws Exception {
        // Consumes without auto-ack, so each delivery stays unacknowledged and counts against the
        // channel's prefetch.
        QueueingConsumer consumer = new QueueingConsumer(channel);
        channel.basicConsume(queue, false, consumer);
        int n = 0;
        while (consumer.nextDelivery(500) != null) n++;
        // Closing the channel requeues its unacked deliveries, so the next count sees both
        // messages again.
        channel.close();
        return n;
    }

    @Test
    public void openChannelLimitsUnackedDeliveriesToThePrefetchGiven() throws Exception {
        Channel plain = channel();
        // Non-durable, non-exclusive and not auto-deleted, so a second channel can consume from it
        // and drop removes it.
        plain.queueDeclare("wabbit-test-prefetch", false, false, false, null);
        try {
            // The default exchange routes by queue name.
            plain.basicPublish("", "wabbit-test-prefetch", null, "a".getBytes());
            plain.basicPublish("", "wabbit-test-prefetch", null, "b".getBytes());
            // With prefetch 1L, one delivery goes unacked and the second is held back.
            assertEquals(1, unacked((Channel) fn("open-channel").invoke(connection, 1L), "wabbit-test-prefetch"));
            // Without a prefetch both arrive, both being back in the queue since the previous
            // channel closed.
            assertEquals(2, unacked(channel(), "wabbit-test-prefetch"));
        } finally {
            drop("wabbit-test-prefetch");
        }
    }

    @Test
    public void wabbitErrorLogsAtErrorLevel() {
        // A single string comes through print-str unchanged.
        assertNull(fn("wabbit-error").invoke("wabbit-test error"));
        assertEquals("wabbit-test error", lastLine(Level.SEVERE));
    }

    @Test
    public void logStreamLogsWhatIsPrintedToIt() {
        // log-stream returns a PrintStream whose printed lines are logged at the given level under
        // the named logger, here :info under fudd.wabbit.
        PrintStream stream = (PrintStream) RT.var("clojure.tools.logging", "log-stream")
                .invoke(Keyword.intern("info"), "fudd.wabbit");
        stream.println("wabbit-test line");
        assertEquals("wabbit-test line", lastLine(Level.INFO));
    }

    @Test
    public void queuesAreDeclaredWithTheDurabilityGivenAndBound() throws Exception {
        Channel ch = channel();
        // With no :routing-key the queue is bound with the empty string, and a fanout exchange
        // ignores the key anyway.
        Object durable = map("queue", "wabbit-test-fanout", "exchange", "wabbit-test-fanout");
        // Bound with key k, which the direct exchange must match for the message below to land.
        Object transient_ = map("queue", "wabbit-test-direct", "exchange", "wabbit-test-direct", "routing-key", "k");
        try {
            fn("create-exchange").invoke(map("name", "wabbit-test-fanout", "type", "fanout"), ch);
            fn("create-exchange").invoke(map("name", "wabbit-test-direct", "type", "direct"), ch);
            assertEquals("wabbit-test-fanout", fn("create-and-bind-queue!").invoke(durable, ch, true));
            // Leaving out durability declares a transient queue.
            assertEquals("wabbit-test-direct", fn("create-and-bind-queue!").invoke(transient_, ch));
            ch.basicPublish("wabbit-test-fanout", "", null, "f".getBytes());
            ch.basicPublish("wabbit-test-direct", "k", null, "d".getBytes());
            assertNotNull(ch.basicGet("wabbit-test-fanout", true));
            assertNotNull(ch.basicGet("wabbit-test-direct", true));
            // Redeclaring each queue with the opposite durability must be refused, which proves
            // the first declarations used the durability given. Each try gets a fresh channel
            // because a refusal closes its channel.
            for (Object[] again : new Object[][] { { durable, false }, { transient_, true } }) {
                IOException e = assertThrows(IOException.class,
                        () -> fn("create-and-bind-queue!").invoke(again[0], channel(), again[1]));
                // The broker's reason is the cause of the IOException that create-and-bind-queue!
                // lets through.
                assertTrue(e.getCause().getMessage().contains("inequivalent arg 'durable'"));
            }
        } finally {
            drop("wabbit-test-fanout", "wabbit-test-direct");
        }
    }

    @Test
    public void publishedMessagesAreConsumedOneACallInOrder() throws Throwable {
        Channel ch = channel();
        // Read before withDefaultCreds swaps in WRONG, so the working creds can be passed
        // explicitly.
        Object given = creds();
        try {
            fn("create-exchange").invoke(map("name", "wabbit-test-publish", "type", "direct"), ch);
            fn("create-and-bind-queue!").invoke(map("queue", "wabbit-test-publish", "exchange", "wabbit-test-publish",
                    "routing-key", "orders"), ch);
            fn("publish").invoke(map("exchange", "wabbit-test-publish", "routing-key", "orders", "message", "first"));
            // Explicit creds win over the WRONG default, and the accented text checks UTF-8 on the
            // way in and out.
            withDefaultCreds(WRONG, () -> fn("publish").invoke(map("exchange", "wabbit-test-publish",
                    "routing-key", "orders", "message", "second é"), given));
            // Each consumer call takes one message in publish order, and an empty queue gives nil
            // instead of blocking.
            for (String expected : new String[] { "first", "second é", null }) {
                assertEquals(expected, fn("consumer").invoke(ch, "wabbit-test-publish", given));
            }
        } finally {
            drop("wabbit-test-publish");
        }
    }

    @Test
    public void consumerOnAMissingQueueReportsTheRefusal() {
        // A queue that does not exist is refused with NOT_FOUND, and consumer logs this and
        // returns nil rather than throwing.
        assertNull(fn("consumer").invoke(channel(), "wabbit-test-missing", creds()));
        assertRefused("wabbit-test-missing", "localhost", "NOT_FOUND");
    }

    @Test
    public void persistentConsumerStreamsUntilItsConnectionCloses() throws Exception {
        fn("create-exchange").invoke(map("name", "wabbit-test-stream", "type", "fanout"), channel());
        BlockingQueue<Object> got = new LinkedBlockingQueue<>();
        // Only :name is given, so the binding uses the empty routing key. The callback runs on the
        // future's thread, hence the blocking queue.
        Connection stream = (Connection) fn("persistent-consumer").invoke(map("name", "wabbit-test-stream"),
                new AFn() {
                    public Object invoke(Object message) { return got.add(message); }
                });
        try {
            List<String> sent = Arrays.asList("one", "two", "three"), taken = new ArrayList<>();
            for (String m : sent) {
                fn("publish").invoke(map("exchange", "wabbit-test-stream", "routing-key", "", "message", m));
            }
            // The timed poll makes a silent stream fail the test instead of hanging; a message
            // that never came shows up as null in taken.
            for (String m : sent) taken.add((String) got.poll(5, TimeUnit.SECONDS));
            assertEquals(sent, taken);
            // Closing the returned connection takes its exclusive, server-named queue with it, so
            // later publishes reach no one.
            stream.close();
            fn("publish").invoke(map("exchange", "wabbit-test-stream", "routing-key", "", "message", "four"));
            assertNull(got.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            drop("wabbit-test-stream");
        }
    }

    @Test
    public void deleteExchangeIsRefusedWhileInUseUnlessHarsh() throws Exception {
        Channel ch = channel();
        Object exchange = map("name", "wabbit-test-delete", "type", "direct");
        try {
            fn("create-exchange").invoke(exchange, ch);
            // The bound queue puts the exchange in use, so the non-harsh delete, which is
            // if-unused, must be refused.
            fn("create-and-bind-queue!").invoke(map("queue", "wabbit-test-delete", "exchange", "wabbit-test-delete"), ch);
            assertNull(fn("delete-exchange").invoke(ch, false, "wabbit-test-delete", creds()));
            assertRefused("wabbit-test-delete", "localhost", "PRECONDITION_FAILED");
            // The refusal closed ch, so a new channel is needed, and the passive declare shows the
            // exchange survived.
            ch = channel();
            ch.exchangeDeclarePassive("wabbit-test-delete");
            // Harsh deletes despite the binding and returns the broker's reply rather than nil.
            assertNotNull(fn("delete-exchange").invoke(ch, true, "wabbit-test-delete", creds()));
            assertThrows(IOException.class, () -> channel().exchangeDeclarePassive("wabbit-test-delete"));
            // Recreated with no queue bound, so even the non-harsh delete succeeds.
            fn("create-exchange").invoke(exchange, ch);
            assertNotNull(fn("delete-exchange").invoke(ch, false, "wabbit-test-delete", creds()));
            assertThrows(IOException.class, () -> channel().exchangeDeclarePassive("wabbit-test-delete"));
        } finally {
            drop("wabbit-test-delete");
        }
    }

    @Test
    public void deleteQueueDeletesAQueueHoldingMessagesAndReportsARefusal() throws Exception {
        Channel ch = channel();
        // A plain queue still holding a message: delete-queue sends no if-empty or if-unused
        // check, so the queue is removed anyway.
        ch.queueDeclare("wabbit-test-drop", false, false, false, null);
        ch.basicPublish("", "wabbit-test-drop", null, "kept".getBytes());
        assertNotNull(fn("delete-queue").invoke(ch, "wabbit-test-drop", creds()));
        assertThrows(IOException.class, () -> channel().queueDeclarePassive("wabbit-test-drop"));
        Connection other = (Connection) fn("start-connection").invoke();
        try {
            // Declared exclusive on another connection, so deleting it over the shared connection
            // is refused with RESOURCE_LOCKED.
            other.createChannel().queueDeclare("wabbit-test-locked", false, true, false, null);
            assertNull(fn("delete-queue").invoke(channel(), "wabbit-test-locked", creds()));
            assertRefused("wabbit-test-locked", "localhost", "RESOURCE_LOCKED");
        } finally {
            other.close(); // the exclusive queue goes with its connection
        }
    }
}
