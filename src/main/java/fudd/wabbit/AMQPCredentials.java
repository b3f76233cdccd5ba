package fudd.wabbit;

/**
 * The record of fudd.wabbit: what a connection to RabbitMQ is made from, in the constructor's
 * order.
 */
public final class AMQPCredentials {
    /**
     * The fields are untyped. connect casts username, password, host and vhost to String and
     * narrows port with intCast.
     */
    public final Object username;
    public final Object password;
    public final Object port;
    public final Object host;
    public final Object vhost;

    public AMQPCredentials(Object username, Object password, Object port, Object host,
            Object vhost) {
        this.username = username;
        this.password = password;
        this.port = port;
        this.host = host;
        this.vhost = vhost;
    }
}
