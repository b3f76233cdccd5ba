/*
 * A subclass of ByteArrayOutputStream whose public methods each look up a Clojure function by
 * method name in a replaceable map and call it with this plus the boxed arguments, falling back to
 * the inherited behaviour when the name has no entry. The map starts unset. Until
 * __initClojureFnMappings stores one, RT.get on the null map yields null, so every method acts
 * like a plain ByteArrayOutputStream. Overloads share one entry per name, so a single function
 * must handle every arity used under that name.
 */
package clojure.tools.logging.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class ByteArrayOutputStream$0 extends ByteArrayOutputStream implements
        IProxy {
    public ByteArrayOutputStream$0() {
        super();
    }

    public ByteArrayOutputStream$0(int size) {
        super(size);
    }

    /**
     * Volatile, so a map installed or updated on one thread is seen by calls on any other thread
     * without locking.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // cons of a map onto a persistent map merges its entries: keys in m replace same-named
        // entries and the rest are kept. For example, adding only "reset" leaves an existing
        // "write" entry in place.
        __clojureFnMap = (IPersistentMap) ((IPersistentCollection) __clojureFnMap)
                .cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    public void write(int p1) {
        // Every write overload shares the one "write" entry, so a function placed there must
        // accept one or three arguments after this.
        IFn f = (IFn) RT.get(__clojureFnMap, "write");
        if (f != null) {
            f.invoke(this, Integer.valueOf(p1));
        } else {
            super.write(p1);
        }
    }

    public byte[] toByteArray() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toByteArray");
        if (f != null) {
            // The function's result is cast to byte[], so returning anything else raises
            // ClassCastException here.
            return (byte[]) f.invoke(this);
        } else {
            return super.toByteArray();
        }
    }

    public boolean equals(Object p1) {
        IFn f = (IFn) RT.get(__clojureFnMap, "equals");
        if (f != null) {
            // The result must be a Boolean; a nil or non-Boolean return fails here in the cast or
            // in the unboxing.
            return ((Boolean) f.invoke(this, p1)).booleanValue();
        } else {
            return super.equals(p1);
        }
    }

    public String toString(int p1) {
        // toString(int), toString(String) and toString() all look up "toString", so that function
        // is called with one argument or with none after this.
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this, Integer.valueOf(p1));
        } else {
            return super.toString(p1);
        }
    }

    public void reset() {
        IFn f = (IFn) RT.get(__clojureFnMap, "reset");
        if (f != null) {
            f.invoke(this);
        } else {
            super.reset();
        }
    }

    public String toString(String p1) {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "toString");
            if (f != null) {
                return (String) f.invoke(this, p1);
            } else {
                return super.toString(p1);
            }
        } catch (Throwable e) {
            // rethrow lets checked exceptions pass out although this method declares none, whether
            // they come from the function or from the charset lookup in super.toString(String).
            throw rethrow(e);
        }
    }

    public void write(byte[] p1, int p2, int p3) {
        IFn f = (IFn) RT.get(__clojureFnMap, "write");
        if (f != null) {
            f.invoke(this, p1, Integer.valueOf(p2), Integer.valueOf(p3));
        } else {
            super.write(p1, p2, p3);
        }
    }

    public void write(byte[] p1) {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "write");
            if (f != null) {
                f.invoke(this, p1);
            } else {
                // This branch runs only when no "write" entry was found. The inherited
                // write(byte[]) forwards to write(byte[], int, int), so it normally falls back to
                // the superclass as well.
                super.write(p1);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void close() {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "close");
            if (f != null) {
                f.invoke(this);
            } else {
                super.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void writeTo(OutputStream p1) {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "writeTo");
            if (f != null) {
                f.invoke(this, p1);
            } else {
                super.writeTo(p1);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Object clone() {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "clone");
            if (f != null) {
                return f.invoke(this);
            } else {
                // ByteArrayOutputStream is not Cloneable, so without a "clone" entry this throws
                // CloneNotSupportedException, which rethrow passes out unchecked.
                return super.clone();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public int hashCode() {
        IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
        if (f != null) {
            // Any Number result is accepted. For example, a Long 42 becomes the int 42 through
            // intValue, and a larger long keeps only its low 32 bits.
            return ((Number) f.invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public int size() {
        IFn f = (IFn) RT.get(__clojureFnMap, "size");
        if (f != null) {
            return ((Number) f.invoke(this)).intValue();
        } else {
            return super.size();
        }
    }

    public void flush() {
        try {
            IFn f = (IFn) RT.get(__clojureFnMap, "flush");
            if (f != null) {
                f.invoke(this);
            } else {
                super.flush();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String toString() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this);
        } else {
            return super.toString();
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause and without wrapping. The RuntimeException return type only lets callers write throw
     * rethrow(e); no value is ever returned.
     */
    static private <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }
}
