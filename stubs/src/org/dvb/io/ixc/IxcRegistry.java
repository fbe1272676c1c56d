// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.io.ixc;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.util.HashMap;

import javax.tv.xlet.XletContext;

/** Inter-xlet communication: a map of names to remote objects. */
public class IxcRegistry {
    private static final HashMap bindings = new HashMap();

    public static synchronized void bind(XletContext context, String name, Remote object) throws AlreadyBoundException {
        if (bindings.containsKey(name)) {
            throw new AlreadyBoundException(name);
        }
        bindings.put(name, object);
    }

    public static synchronized void unbind(XletContext context, String name) throws NotBoundException {
        if (bindings.remove(name) == null) {
            throw new NotBoundException(name);
        }
    }

    public static synchronized Remote lookup(XletContext context, String name) throws NotBoundException {
        Remote object = (Remote) bindings.get(name);
        if (object == null) {
            throw new NotBoundException(name);
        }
        return object;
    }
}
