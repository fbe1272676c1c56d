// Stand-in for the Blu-ray player: does what a player does to start the xlet. It reads the disc's
// CERTIFICATE/id.bdmv, sets the player properties (each can be overridden with -D), points JMF at
// the stand-in player, trusts the stand-in update server, starts the xlet and ends once the xlet
// hands over: a title or an application starts, or a VFS update is requested.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.util.Vector;

import javax.media.PackageManager;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;

public final class Launcher {
    private static String handedOver;

    /** Usage: Launcher DISC-FOLDER [XLET-ARGUMENT...] */
    public static void main(String[] args) throws Exception {
        String[] xletArgs = new String[args.length - 1];
        System.arraycopy(args, 1, xletArgs, 0, xletArgs.length);
        if (!"off".equals(System.getProperty("updateserver"))) {
            UpdateServer.start();
        }
        start(args[0], xletArgs);
        System.out.println("Player: " + awaitHandOver(0));
        System.exit(0);
    }

    public static Xlet start(String discFolder, final String[] xletArgs) throws Exception {
        File disc = new File(discFolder).getAbsoluteFile();
        byte[] id = new byte[20];
        RandomAccessFile file = new RandomAccessFile(new File(disc, "CERTIFICATE/id.bdmv"), "r");
        try {
            file.seek(40);
            file.readFully(id);
        } finally {
            file.close();
        }
        final String orgId = hex(id, 0, 4);
        DiscManager.getDiscManager().setCurrentDisc(new Disc(hex(id, 4, 20)));
        File player = new File(System.getProperty("java.io.tmpdir"), "bd-player");
        setDefault("bluray.vfs.root", disc.getPath());
        setDefault("bluray.bindingunit.root", new File(player, "BUDA").getPath());
        setDefault("bluray.bindingunit.capacity", "67108864");
        setDefault("dvb.persistent.root", new File(player, "ADA").getPath());
        setDefault("dvb.persistent.capacity", "1048576");
        setDefault("bluray.localstorage.level", "1");
        setDefault("bluray.profile.2", "YES");
        setDefault("bluray.apps", "");
        System.setProperty("dvb.org.id", orgId);
        new File(System.getProperty("bluray.bindingunit.root")).mkdirs();
        new File(System.getProperty("dvb.persistent.root")).mkdirs();

        Vector prefixes = PackageManager.getProtocolPrefixList();
        if (!prefixes.contains("standin")) {
            prefixes.add(0, "standin");
            PackageManager.setProtocolPrefixList(prefixes);
            prefixes = PackageManager.getContentPrefixList();
            prefixes.add(0, "standin");
            PackageManager.setContentPrefixList(prefixes);
        }
        trustUpdateServer();

        synchronized (Launcher.class) {
            handedOver = null;
        }
        // The xlet's class is fixed by name here, whereas a Blu-ray player takes the initial class
        // of each application from the BD-J object on the disc.
        Xlet xlet = (Xlet) Class.forName("com.foxbd.dds.BDLiveReadyXlet").newInstance();
        xlet.initXlet(new XletContext() {
            public Object getXletProperty(String key) {
                if (ARGS.equals(key)) {
                    return xletArgs;
                }
                return "dvb.org.id".equals(key) ? orgId : System.getProperty(key);
            }
        });
        xlet.startXlet();
        return xlet;
    }

    /** Called by the platform when a title or application starts or a VFS update is asked for. */
    public static void handOver(String what) {
        synchronized (Launcher.class) {
            handedOver = what;
            Launcher.class.notifyAll();
        }
    }

    /** Waits for the hand-over and tells what it was; null after millis (0 waits for ever). */
    public static synchronized String awaitHandOver(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (handedOver == null) {
            long left = end - System.currentTimeMillis();
            if (millis > 0 && left <= 0) {
                break;
            }
            Launcher.class.wait(millis > 0 ? left : 0);
        }
        return handedOver;
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    private static String hex(byte[] bytes, int from, int to) {
        StringBuffer sb = new StringBuffer();
        for (int i = from; i < to; i++) {
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
        }
        return sb.toString();
    }

    static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = Launcher.class.getResourceAsStream("localhost.p12");
        try {
            store.load(in, "changeit".toCharArray());
        } finally {
            in.close();
        }
        return store;
    }

    private static void trustUpdateServer() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }
}
