/*
 * Checks the update check's parts one at a time without launching the xlet: the XML parser and its
 * handlers, the config read from an answer, the request header list, the POST client, the id
 * helpers and the register readers. One XletContext supplies the organisation id, and the current
 * disc is set once before all tests, so DiscRequestParams and UpdateConfigParser see the same ids.
 * StandIn is loaded first so the properties it sets are in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The rules the update check rests on. */
public class UpdateCheckRulesTest {
    /**
     * Answers dvb.org.id only and null for every other key.
     */
    static final XletContext context = new XletContext() {
        public Object getXletProperty(String key) {
            return "dvb.org.id".equals(key) ? "0001ABCD" : null;
        }
    };

    @BeforeClass
    public static void disc() {
        // Only the side effect matters: touching StandIn runs its static initializer, which copies
        // the disc that readCertificateId and readConfig read from.
        StandIn.disc.getPath();
        // ABCDEF comes back right-aligned in Disc-Id and as config.discId.
        DiscManager.getDiscManager().setCurrentDisc(new Disc("ABCDEF"));
    }

    @After
    public void clear() {
        // Both properties are set inside single tests and cleared here so other tests see them
        // unset.
        System.clearProperty("aacs.pmsn");
        System.clearProperty("bluray.psr.20");
    }

    /** Records what the parser hands on. */
    static final class Recorder implements ElementHandler {
        ArrayList events = new ArrayList();

        public void startElement(String name) {
            events.add("<" + name);
        }

        public void characters(String value) {
            events.add("'" + value);
        }

        public void attribute(String name, String value) {
            events.add(name + "=" + value);
        }
    }

    @Test
    public void xmlParserSplitsElementsAttributesAndText() {
        Recorder r = new Recorder();
        // The declaration is skipped, attribute values keep their spaces, entities are decoded,
        // each attribute follows its element's start, and no end events are sent.
        XmlParser.parse("<?xml version=\"1.0\"?><a x=\"1 2\" y=\"3\"/><b>text</b><c>&lt;d&gt;</c>", r);
        assertEquals("[<a, x=1 2, y=3, <b, 'text, <c, <d]", r.events.toString());
    }

    @Test
    public void hostListTakesHostTextInOrder() {
        HostListHandler hosts = new HostListHandler();
        XmlParser.parse("<perm><network><host action=\"connect\">one:1</host><HOST>two</HOST></network></perm>", hosts);
        // HOST is taken too, so names match without case; host text is kept whole, port included.
        assertEquals("[one:1, two]", hosts.hosts.toString());
    }

    @Test
    public void updateConfigReadsStatusCardsAndFiles() {
        UpdateConfigParser config = new UpdateConfigParser(context);
        XmlParser.parse("<r><statusCode id=\"100\"/><update minimumRequiredSizeInBytes=\"1000\" targetTitle=\"x\"/>"
                + "<cards playlistId=\"bad\"/><updateInfoCard display=\"TRUE\" ui=\"file:/a/b.xml\"/><tryAgainCard display=\"yes\"/>"
                + "<descriptionImage imageUri=\"nourl\" xCoordinates=\"5\" yCoordinates=\"6\"/>"
                + "<resourceFile uri=\"http://h/c.zip\" fileSizeInBytes=\"200\" localStorage=\"c.zip\"/>"
                + "<bumf><bumfFile uri=\"http://h/m\" fileSizeInBytes=\"300\" localStorage=\"m\"/></bumf>"
                + "<busf><busfFile uri=\"http://h/s\" fileSizeInBytes=\"1\" localStorage=\"s\"/></busf></r>", config);
        assertEquals(100, config.statusCode);
        // The unparsable "x" falls back to title 1 and "bad" to playlist 888.
        assertEquals(1, config.targetTitle);
        assertEquals(888, config.playlistId);
        // TRUE counts as shown, "yes" does not.
        assertTrue(config.displayInfoCard);
        assertFalse(config.displayTryAgain);
        assertEquals("file:/a/b.xml", config.infoCardUi);
        // An imageUri without a scheme becomes null while the coordinates are still read.
        assertNull(config.imageUri);
        assertEquals(6, config.imageY);
        // 1000 + 200 + 300 + 1 = 1501: the minimum required size plus each file's size.
        assertEquals(1501, config.totalSize());
        // Files keep document order, and their flags follow the element each came from.
        ContentEntry zip = (ContentEntry) config.files.get(0);
        ContentEntry bumf = (ContentEntry) config.files.get(1);
        ContentEntry busf = (ContentEntry) config.files.get(2);
        assertTrue(zip.isZip && !zip.isManifest && !zip.isSignature);
        assertEquals("http://h/c.zip c.zip", zip.url + " " + zip.fileName);
        assertTrue(bumf.isManifest && !bumf.isSignature && !bumf.isZip);
        assertTrue(busf.isSignature && !busf.isManifest);
        assertEquals("0001ABCD ABCDEF", config.orgId + " " + config.discId);
    }

    @Test
    public void requestHeadersFollowTrackingAndPadIds() throws Exception {
        Settings settings = new Settings();
        DiscRequestParams off = new DiscRequestParams(context, "host.example:1", settings);
        // isanBase keeps the part before the first dot, dropping domain and port.
        assertEquals("host", DiscRequestParams.isanBase("host.example:1"));
        assertEquals("ISAN Disc-Id Organization-Id Volume-Id Protocol-Id Tracking PMSN", keys(off));
        // Ids are left-padded with zeros into UUID form, and the organisation id is lower-cased.
        assertEquals("00000000-0000-0000-0000-000000ABCDEF", off.valueAt(1));
        assertEquals("0001abcd", off.valueAt(2));
        assertEquals("00000000-0000-0000-0000-000000000000", off.valueAt(3));
        assertEquals("host", off.valueAt(0));

        // Settings are re-read after the file changes; tracking on adds Device-Binding-Nonce and
        // Player-Id before Protocol-Id.
        StandIn.settings("tracking=on");
        settings.load();
        DiscRequestParams on = new DiscRequestParams(context, "h", settings);
        assertEquals("ISAN Disc-Id Organization-Id Volume-Id Device-Binding-Nonce Player-Id Protocol-Id Tracking PMSN", keys(on));
        StandIn.settings("");
    }

    private static String keys(KeyValueList list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.values.size(); i++) {
            sb.append(i > 0 ? " " : "").append(list.keyAt(i));
        }
        return sb.toString();
    }

    @Test
    public void postSendsHeadersAndBodyAndReadsLines() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Echoing the X-One header and the body on separate lines lets one answer prove
                // both were sent.
                byte[] body = new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().getBytes("UTF-8");
                String answer = exchange.getRequestHeaders().getFirst("X-One") + "\r\n" + new String(body, "UTF-8");
                exchange.sendResponseHeaders(202, answer.length());
                exchange.getResponseBody().write(answer.getBytes("UTF-8"));
                exchange.close();
            }
        });
        server.start();
        try {
            KeyValueList headers = new KeyValueList();
            headers.put("X-One", "1");
            HttpPostClient client = new HttpPostClient();
            assertEquals(202, client.post("http://localhost:" + server.getAddress().getPort() + "/", headers, "xmlString=<a/>"));
            // Each line is returned followed by \n, whatever separator the server used.
            assertEquals("1\nxmlString=<a/>\n", client.readResponse());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void keyValueListReplacesAKeyAtTheEnd() {
        KeyValueList list = new KeyValueList();
        list.put("a", "1");
        list.put("b", "2");
        // put on an existing key moves the pair to the end with the new value and returns 2, the
        // size.
        assertEquals(2, list.put("a", "3"));
        assertEquals("b a 3", list.keyAt(0) + " " + list.keyAt(1) + " " + list.valueAt(1));
    }

    @Test
    public void idsAreHexPaddedAndFallBack() {
        // Bytes 10, 11, 12, -1 give 0A0B0CFF: two upper-case digits per byte, negative bytes read
        // unsigned.
        assertEquals("00000000-0000-0000-0000-00000A0B0CFF", DiscIdUtil.formatUuid(new byte[] { 10, 11, 12, -1 }));
        assertEquals("", DiscIdUtil.toHexString(new byte[0]));
        assertEquals(100, DiscIdUtil.parseIntOrDefault("x", 100));
        assertEquals("00012345", DiscIdUtil.readCertificateId());
        // With aacs.pmsn unset the text is "null"; once set, 01FE fills the id's last four digits.
        assertEquals("null", DeviceIds.pmsnText());
        assertEquals("00000000-0000-0000-0000-000000000000", DeviceIds.pmsnId());
        System.setProperty("aacs.pmsn", "01FE");
        assertEquals("01FE", DeviceIds.pmsnText());
        assertEquals("00000000-0000-0000-0000-0000000001FE", DeviceIds.pmsnId());
    }

    @Test
    public void storageInfoUnpacksRegisters() {
        // With default registers, PSR 18 and 19 unpack to eng and us and the profile is A;
        // bluray.psr.20=4 gives C.
        assertEquals("eng", StorageInfo.getPsr18String());
        assertEquals("us", StorageInfo.getPsr19String());
        assertEquals("A", StorageInfo.getPlayerProfile());
        System.setProperty("bluray.psr.20", "4");
        assertEquals("C", StorageInfo.getPlayerProfile());
        assertNull(StorageInfo.getContentCertIdHex());
        // The config is returned with the platform line separator after each line.
        assertEquals("<config><disc name=\"Sample Disc\" region=\"A\"/></config>" + System.getProperty("line.separator"), ConfigFileReader.readConfig());
    }
}
