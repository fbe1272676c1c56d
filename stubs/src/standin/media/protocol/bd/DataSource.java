// Stand-in for the Blu-ray player: the JMF data source of bd: locators, found by JMF's Manager
// through the "standin" protocol prefix.
package standin.media.protocol.bd;

import javax.media.Time;

public class DataSource extends javax.media.protocol.DataSource {
    public String getContentType() {
        return "bd";
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public void start() {
    }

    public void stop() {
    }

    public Object getControl(String type) {
        return null;
    }

    public Object[] getControls() {
        return new Object[0];
    }

    public Time getDuration() {
        return DURATION_UNKNOWN;
    }
}
