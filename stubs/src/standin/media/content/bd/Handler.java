// Stand-in for the Blu-ray player: the JMF player of bd: locators, found by JMF's Manager through
// the "standin" content prefix. It plays no video: a playlist "plays" for bluray.playlist.seconds
// (default 10), then ends. Events go out on the player's own thread, in order.
package standin.media.content.bd;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectListener;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.davic.media.SubtitlingLanguageControl;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitlingEventControl;

public class Handler implements Player {
    /** The listeners each control keeps, public so a run can see what the xlet registered. */
    public final ArrayList controllerListeners = new ArrayList();
    public final ArrayList playbackListeners = new ArrayList();
    public final ArrayList subtitleListeners = new ArrayList();
    public final ArrayList angleListeners = new ArrayList();
    public final ArrayList mediaSelectListeners = new ArrayList();
    public static Handler last;
    /** How often playback has started. */
    public int starts;

    private int state = Unrealized;
    private BDLocator playList;
    private Time mediaTime = new Time(0L);
    private Timer clock;
    private final Timer events = new Timer("bd player events", true);

    public Handler() {
        last = this;
    }

    private final Control[] controls = {
        new PlayListChange(), new Playback(), new Audio(), new Subtitling(), new Angle(), new MediaSelect()
    };

    public void setSource(DataSource source) {
    }

    private synchronized void send(final ControllerEvent event) {
        final Object[] listeners = controllerListeners.toArray();
        events.schedule(new TimerTask() {
            public void run() {
                for (int i = 0; i < listeners.length; i++) {
                    // As a player does, a listener's failure is reported and the events go on.
                    try {
                        ((ControllerListener) listeners[i]).controllerUpdate(event);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0);
    }

    public synchronized int getState() {
        return state;
    }

    public int getTargetState() {
        return getState();
    }

    /**
     * Unlike JMF, where realize() posts a RealizeCompleteEvent when it is done, this stub only
     * sets the state and sends no event.
     */
    public synchronized void realize() {
        if (state < Realized) {
            state = Realized;
        }
    }

    /**
     * From Unrealized this skips straight to Prefetched, with no RealizeCompleteEvent first, and
     * always reports Realized as the previous state, unlike JMF, which realizes first and reports
     * each step.
     */
    public synchronized void prefetch() {
        if (state < Prefetched) {
            state = Prefetched;
            send(new PrefetchCompleteEvent(this, Realized, Prefetched, Prefetched));
        }
    }

    public synchronized void start() {
        prefetch();
        if (state == Started) {
            return;
        }
        state = Started;
        starts++;
        send(new StartEvent(this, Prefetched, Started, Started, getMediaTime(), getMediaTime()));
        long seconds = Long.parseLong(System.getProperty("bluray.playlist.seconds", "10"));
        clock = new Timer("bd playlist clock", true);
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (Handler.this) {
                    if (clock != null) {
                        clock = null;
                        state = Prefetched;
                        send(new EndOfMediaEvent(Handler.this, Started, Prefetched, Prefetched, getMediaTime()));
                    }
                }
            }
        }, seconds * 1000);
    }

    public synchronized void stop() {
        if (clock != null) {
            clock.cancel();
            clock = null;
        }
        if (state == Started) {
            state = Prefetched;
            send(new StopByRequestEvent(this, Started, Prefetched, Prefetched, getMediaTime()));
        }
    }

    public synchronized void deallocate() {
        stop();
        state = Realized;
    }

    public synchronized void close() {
        deallocate();
        send(new ControllerClosedEvent(this));
        state = Unrealized;
    }

    public Control[] getControls() {
        return controls;
    }

    /**
     * Only the exact name of the private implementation class matches, so asking for an interface
     * name such as org.bluray.media.PlaybackControl gives null here, unlike JMF, where the full
     * class or interface name of the control matches.
     */
    public Control getControl(String type) {
        for (int i = 0; i < controls.length; i++) {
            if (controls[i].getClass().getName().equals(type)) {
                return controls[i];
            }
        }
        return null;
    }

    public synchronized void addControllerListener(ControllerListener listener) {
        controllerListeners.add(listener);
    }

    public synchronized void removeControllerListener(ControllerListener listener) {
        controllerListeners.remove(listener);
    }

    public Component getVisualComponent() {
        return null;
    }

    public GainControl getGainControl() {
        return null;
    }

    public Component getControlPanelComponent() {
        return null;
    }

    public void addController(Controller controller) {
    }

    public void removeController(Controller controller) {
    }

    public Time getStartLatency() {
        return LATENCY_UNKNOWN;
    }

    /**
     * The time base is ignored, and getTimeBase gives null, unlike JMF, which uses and reports a
     * time base.
     */
    public void setTimeBase(TimeBase base) {
    }

    /**
     * The start time is ignored and playback starts at once.
     */
    public void syncStart(Time at) {
        start();
    }

    /**
     * The stop time is ignored and getStopTime always gives RESET, so no StopAtTimeEvent ever
     * comes, unlike JMF, which stops at the time set.
     */
    public void setStopTime(Time stopTime) {
    }

    public Time getStopTime() {
        return RESET;
    }

    /**
     * Media time only changes here; it does not advance while the playlist "plays", unlike a JMF
     * player, where media time runs during playback.
     */
    public synchronized void setMediaTime(Time now) {
        mediaTime = now;
    }

    public synchronized Time getMediaTime() {
        return mediaTime;
    }

    public long getMediaNanoseconds() {
        return getMediaTime().getNanoseconds();
    }

    public Time getSyncTime() {
        return getMediaTime();
    }

    public TimeBase getTimeBase() {
        return null;
    }

    public Time mapToTimeBase(Time t) {
        return t;
    }

    public float getRate() {
        return 1;
    }

    /**
     * The factor is ignored and the rate stays 1.
     */
    public float setRate(float factor) {
        return 1;
    }

    public Time getDuration() {
        return DURATION_UNKNOWN;
    }

    private abstract static class BasicControl implements Control {
        public Component getControlComponent() {
            return null;
        }
    }

    private final class PlayListChange extends BasicControl implements PlayListChangeControl {
        /**
         * The locator is only stored: no other playlist starts and no event is sent, unlike a BD-J
         * player, which switches playback to the selected playlist.
         */
        public void selectPlayList(BDLocator locator) {
            playList = locator;
        }

        public BDLocator getCurrentPlayList() {
            return playList;
        }
    }

    /**
     * The listeners added here, like those of the subtitle, angle and media select controls, are
     * only kept in the lists and are never called, so the xlet gets no mark or play item events.
     */
    private final class Playback extends BasicControl implements PlaybackControl {
        public void addPlaybackControlListener(PlaybackListener listener) {
            playbackListeners.add(listener);
        }

        public void removePlaybackControlListener(PlaybackListener listener) {
            playbackListeners.remove(listener);
        }
    }

    private final class Audio extends BasicControl implements PrimaryAudioControl {
        public int getCurrentStreamNumber() {
            return RegisterAccess.getInstance().getPSR(1);
        }
    }

    private final class Subtitling extends BasicControl
            implements SubtitlingControl, SubtitlingEventControl, SubtitlingLanguageControl {
        public int getCurrentStreamNumber() {
            return RegisterAccess.getInstance().getPSR(2);
        }

        /**
         * Always true whatever the player status registers say, where a player reports whether
         * subtitles are actually shown.
         */
        public boolean isSubtitlingOn() {
            return true;
        }

        public void addSubtitleListener(SubtitleListener listener) {
            subtitleListeners.add(listener);
        }

        public void removeSubtitleListener(SubtitleListener listener) {
            subtitleListeners.remove(listener);
        }
    }

    private final class Angle extends BasicControl implements AngleControl {
        public void addAngleChangeListener(AngleChangeListener listener) {
            angleListeners.add(listener);
        }

        public void removeAngleChangeListener(AngleChangeListener listener) {
            angleListeners.remove(listener);
        }
    }

    private final class MediaSelect extends BasicControl implements MediaSelectControl {
        public void addMediaSelectListener(MediaSelectListener listener) {
            mediaSelectListeners.add(listener);
        }

        public void removeMediaSelectListener(MediaSelectListener listener) {
            mediaSelectListeners.remove(listener);
        }
    }
}
