/*
 * Checks a remote service for a disc content update before handing control to normal disc
 * playback, running on its own thread. run sets up settings, logging, a 1920x1080 off-screen
 * canvas and key input. Then, on a profile 2 player with update checking enabled, it calls
 * runUpdate, which posts an XML description of disc and player under a timeout and parses the
 * reply into config. checkStorage then either shows one of the lazily built, cached cards or
 * starts the download, whose listener callbacks either request a virtual file system update or
 * fall back to continueDiscPlayback. config stays null until a reply has been parsed, so every
 * method that reads it depends on runUpdate having got that far.
 */
package unnamed;

import com.foxbd.dds.BDLiveReadyXlet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.storage.StorageManager;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.bluray.vfs.VFSManager;
import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppsDatabase;
import org.dvb.application.CurrentServiceFilter;

/**
 * Serves as the DownloadListener handed to ResourceDownloadThread and as the KeyListener added to
 * Screen in run.
 */
public final class BDLiveUpdater extends Thread implements DownloadListener, KeyListener {
    private BDLiveReadyXlet xlet;
    private XletContext xletContext;

    private Settings settings;
    /**
     * Set only by markTimedOut from onTimeout; runUpdate checks it so that a late reply or failure
     * is not acted on after playback has already been continued.
     */
    private boolean timedOut;
    private UpdateConfigParser config;

    /**
     * Card that receives key presses and repaints; null until the first switchScreen.
     */
    private Card activeScreen;
    private Card storageFullScreen;
    private Card storageNotPresentScreen;
    private Card updateScreen;
    private Card progressScreen;
    private Card failScreen;

    private RegionRenderer renderer;
    /**
     * Read from the "logging" setting in run; it gates on-screen log text and the on-screen copy
     * of stack traces.
     */
    private static boolean loggingEnabled = false;
    private PlaylistCallback backgroundPlayback;
    /**
     * Vertical position of the next on-screen log line; it moves down 15 pixels per line and is
     * never reset.
     */
    private static int messageY = 100;
    private String host;
    private static final Font logFont = new Font("SansSerif", Font.PLAIN, 12);

    /**
     * Wall-clock millisecond timestamp taken in runUpdate when the server reply has arrived.
     */
    public static long responseTime;
    private static long requestStart;
    public static long startTime;

    public BDLiveUpdater(BDLiveReadyXlet xlet, XletContext xletContext) {
        super();
        this.xlet = xlet;
        this.xletContext = xletContext;
    }

    public void run() {
        startTime = System.currentTimeMillis();

        Settings settings;
        try {
           settings = getSettings();
           settings.load();
            // Logging is switched on before the canvas exists, so these first log lines are only
            // printed, because log draws only while Canvas.graphics is set.
            loggingEnabled = settings.getBoolean("logging", false);

           Screen.init();
           Screen.show();
           Screen.addKeyListener(this);

           int h = 1080;
           int w = 1920;

           Canvas.buffer = Screen.createBuffer(w, h);
           Canvas.graphics = (Graphics2D) Canvas.buffer.getGraphics();
           Canvas.width = w;
           Canvas.height = h;
           Canvas.prepare();

           renderer = new RegionRenderer();
           // The property must be exactly "YES"; when it is missing the comparison is false and
           // the update check is skipped.
           if (!"YES".equals(System.getProperty("bluray.profile.2"))) {
               log("Not profile 2");
               continueDiscPlayback();
               return;
           }

           // getSettings returns the same cached instance, so this reloads it rather than creating
           // a new one.
           settings = getSettings();
           settings.load();

           if (settings.getBoolean("updateCheckingEnabled", true)) {
               // The controller is initialised before runUpdate because switchScreen queries and
               // starts playlists through it.
               PlaybackController.init(xlet, xletContext, null);
               runUpdate();
           } else {
               log("No update check enabled");
               continueDiscPlayback();
           }
        } catch (Exception e) {
            // Anything thrown during setup, or rethrown by runUpdate when no timeout happened,
            // ends in normal disc playback.
            logException(e);
            continueDiscPlayback();
       }
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    /**
     * Key presses before any card is shown are ignored.
     */
    public void keyPressed(KeyEvent keyEvent) {
        Card screen = activeScreen;
        if (screen != null) {
            screen.handleKey(keyEvent.getKeyCode());
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public int getImageX() {
        // Both values come from the answer's descriptionImage, in the parsed update config, which
        // is null until runUpdate has parsed a response.
        return getConfig().imageX;
    }

    public int getImageY() {
        return getConfig().imageY;
    }

    /**
     * Decides the next step from storage and the reply flags. With local storage, 500 free and 800
     * required, storageOk is false, so playback continues if displayStorageFull is off and the
     * storage-full card is shown otherwise. With enough space the info card is shown if
     * configured; otherwise the download starts at once.
     */
    public void checkStorage() {
        try {
            log("Performing storage check");

            boolean hasLocalStorage = hasLocalStorage();
            long freeSpace = getFreeSpace();
            // totalSize comes from the parsed reply, so config must already be set.
            long totalRequired = getConfig().totalSize();

            log("Storage present " + hasLocalStorage);
            log("Space available " + freeSpace);
            log("Space required " + totalRequired);

            boolean storageOk = hasLocalStorage && freeSpace >= totalRequired;
            log("Enough space available? " + storageOk);

            if (!storageOk) {
                if (!getConfig().displayStorageFull) {
                    continueDiscPlayback();
                    return;
                }
                // Local storage is queried again to choose between the full and the not-present
                // card.
                if (hasLocalStorage()) {
                    switchScreen(getStorageFullScreen());
                } else {
                    switchScreen(getStorageNotPresentScreen());
                }
            } else if (getConfig().displayInfoCard) {
                switchScreen(getUpdateScreen());
            } else {
                startUpdate();
            }
        } catch (Exception e) {
            logException(e);
            continueDiscPlayback();
        }
    }

    /**
     * Each card is built once from its layout file and then reused; a failed layout load gives the
     * card a null layout.
     */
    private Card getUpdateScreen() {
        if (updateScreen == null) {
            updateScreen = new UpdateInfoCard(renderer, this, loadLayoutUi(getConfig().infoCardUi));
        }
        return updateScreen;
    }

    public void startUpdate() {
        UpdateConfigParser config = getConfig();
        // The progress card is shown only if requested, but the download starts either way.
        if (config.displayDownloadCard) {
            switchScreen(getProgressScreen());
        }
        // The thread receives this updater, whose onProgress, onComplete, onError and onCancel
        // implement DownloadListener.
        new ResourceDownloadThread(this).start();
    }

    /**
     * Hands the downloaded manifest and signature files to the virtual file system as an update
     * request, then removes the UI. It does not launch a title itself, and any failure falls back
     * to continueDiscPlayback.
     */
    public void onComplete() {
        try {
            UpdateConfigParser config = getConfig();

            log("BUMF: " + config.manifestFile.getAbsolutePath());
            log("BUSF: " + config.signatureFile.getAbsolutePath());

            VFSManager.getInstance().requestUpdating(
                    config.manifestFile.getAbsolutePath(),
                    config.signatureFile.getAbsolutePath(),
                    true);

            unloadUi();

            log(String.valueOf(getConfig().targetTitle));
        } catch (Exception e) {
            logException(e);
            continueDiscPlayback();
        }
    }

    public void onError(Exception e) {
        logException(e);
        // With the try-again flag off, a download error goes straight to disc playback.
        if (getConfig().displayTryAgain) {
            switchScreen(getFailScreen());
        } else {
            continueDiscPlayback();
        }
    }

    public void onCancel() {
        continueDiscPlayback();
    }

    public void onProgress(long bytesRead) {
        // Progress is dropped until the progress card exists; the cast holds because
        // getProgressScreen only stores DownloadCard instances.
        if (progressScreen != null) {
            DownloadCard card = (DownloadCard) progressScreen;
            card.onProgress(bytesRead);
        }
    }

    private Card getFailScreen() {
        if (failScreen == null) {
            failScreen = new TryAgainCard(renderer, this, loadLayoutUi(getConfig().tryAgainUi));
        }
        return failScreen;
    }

    private Card getProgressScreen() {
        if (progressScreen == null) {
            progressScreen = new DownloadCard(renderer, this, loadLayoutUi(getConfig().downloadCardUi));
        }
        return progressScreen;
    }

    public UpdateConfigParser getConfig() {
        return config;
    }

    private static long getFreeSpace() {
        StorageManager storageManager = StorageManager.getInstance();
        // Free space of the binding unit data area; checkStorage compares it with the reply's
        // total size, and the request sends it as BUDAFreeSpace.
        return storageManager.getBindingunitDataAreaInfo().getFreeSpace();
    }

    private boolean hasLocalStorage() {
        String level = System.getProperty("bluray.localstorage.level");

        // A level such as "2" counts as present; "0" counts as absent, and so does a non-number or
        // a missing property, which parses to -1.
        if (parseIntOr(level, -1) > 0) {
            return true;
        } else {
            return false;
        }
    }

    private Card getStorageNotPresentScreen() {
        if (storageNotPresentScreen == null) {
            storageNotPresentScreen = new StorageNotPresentCard(renderer, this, loadLayoutUi(getConfig().storageNotPresentUi));
        }
        return storageNotPresentScreen;
    }

    private Card getStorageFullScreen() {
        if (storageFullScreen == null) {
            storageFullScreen = new StorageFullCard(renderer, this, loadLayoutUi(getConfig().storageFullUi));
        }
        return storageFullScreen;
    }

    private void switchScreen(Card screen) {
        // Must be read before backgroundPlayback is created below; it decides whether the new card
        // is activated here.
        boolean alreadyLoaded = backgroundPlayback != null;

        // The background playlist listener is created once, from the playlist id in the reply.
        if (backgroundPlayback == null) {
            backgroundPlayback = new BackgroundPlayback(this, getConfig().playlistId);
        }

        // The background playlist is started from position 0 unless it is both the current and the
        // active playlist, so later card switches leave running playback alone.
        if (!(PlaybackController.getCurrentPlayListId() == backgroundPlayback.playlistId &&
                PlaybackController.getActivePlayListId() == backgroundPlayback.playlistId)) {
            PlaybackController.play(backgroundPlayback.playlistId, 0, backgroundPlayback);
        }

        // Switching to the card already shown only repaints it.
        if (activeScreen == screen) {
            activeScreen.repaint();
            return;
        }

        if (activeScreen != null) {
            activeScreen.deactivate();
        }
        activeScreen = screen;
        // On the first switch the card is stored but not activated; showActiveScreen does that
        // later.
        if (alreadyLoaded) {
            activeScreen.activate();
        }
    }

    /**
     * The timeout is the "timeout" setting in seconds, default 5, so 5000 ms; the timer runs
     * timeoutTask after that delay unless it is cancelled once the POST returns.
     */
    private void runUpdate() throws Exception {
        Timer timer = new Timer();
        try {
            HttpPostClient postClient = new HttpPostClient();
            TimeoutTask timeoutTask = new TimeoutTask(this);
            Settings settings = getSettings();
            settings.load();
            timer.schedule(timeoutTask, settings.getInt("timeout", 5) * 1000);

            requestStart = System.currentTimeMillis();

            // Host names are read by parsing this permission file as XML with HostListHandler.
            TextFile tf = new TextFile("com/foxbd/dds/bluray.BDLiveReadyXlet.perm");
            StringWriter w = TextFile.readFileContents(tf.file);
            HostListHandler hostListHandler = new HostListHandler();
            XmlParser.parse(w.toString(), hostListHandler);

            // Only the first host is used; an empty list throws here and goes to the catch below.
            host = (String) hostListHandler.hosts.get(0);

            // A null entry becomes an empty host, which gives a URL with no host part.
            if (host == null) {
                host = "";
            }
            String url = "https://" + host + "/BDLiveServices/Service.asmx/BootLoader";
            log(url);

            // The same parameters are logged as header lines and sent with the POST.
            DiscRequestParams discParams = new DiscRequestParams(xletContext, host, getSettings());

            String xmlString = getXmlPostData(host, discParams);

            logResponseHeaders(discParams);
            // Any status other than 200 becomes an exception handled by the catch below.
            int code = postClient.post(url, discParams, xmlString);
            if (code != 200) {
                throw new IOException("HTTP error " + code);
            }

            // timedOut is only set by onTimeout, which has already continued disc playback, so a
            // reply that arrives after that is ignored.
            timer.cancel();
            if (isTimedOut()) {
                return;
            }

            log("time since request (response received in ms): " + (System.currentTimeMillis() - requestStart));
            responseTime = System.currentTimeMillis();

            // config is assigned before parsing, so it is non-null from here on even if the status
            // check fails.
            config = new UpdateConfigParser(xletContext);
            String response = postClient.readResponse();
            log(response);
            XmlParser.parse(response, config);
            // Only status 100 in the reply counts as success.
            if (config.statusCode != 100) {
                throw new IOException("Status code " + config.statusCode);
            } else {
                // Images and all five cards are loaded up front only when the reply asks for some
                // card; with every flag off, checkStorage, startUpdate and onError never switch to
                // a card.
                if (config.displayDownloadCard || config.displayStorageFull || config.displayTryAgain || config.displayInfoCard) {
                    // The loader is kept in a static field so unloadUi can release it.
                    ResourceLoader.instance = new ResourceLoader(config.imageUri);
                    ResourceLoader.instance.load();
                    getUpdateScreen();
                    getFailScreen();
                    getProgressScreen();
                    getStorageNotPresentScreen();
                    getStorageFullScreen();
                }
                checkStorage();
            }
        } catch (Exception e) {
            // After a timeout the error is swallowed because playback was already continued;
            // otherwise run handles it.
            logException(e);
            timer.cancel();
            if (!isTimedOut()) {
                throw e;
            }
        }
    }

    private static void logResponseHeaders(DiscRequestParams discParams) {
        if (loggingEnabled) {
            // Keys and values are paired by index.
            for (int i = 0, size = discParams.values.size(); i < size; i++) {
                log(discParams.keyAt(i) + ": " + discParams.valueAt(i));
            }
        }
    }

    /**
     * Used by onComplete and continueDiscPlayback; it deactivates the shown card, then releases
     * card images, graphics, buffer, key listener, screen, player and loaded resources in that
     * order.
     */
    private void unloadUi() {
        if (activeScreen != null) {
            activeScreen.deactivate();
        }
        log("Unload UI resources");
        disposeScreen(storageFullScreen);
        disposeScreen(storageNotPresentScreen);
        disposeScreen(updateScreen);
        disposeScreen(progressScreen);
        disposeScreen(failScreen);
        // Canvas fields are cleared so later log calls stop drawing and only print.
        if (Canvas.graphics != null) {
            Canvas.graphics.dispose();
            Canvas.graphics = null;
        }
        if (Canvas.buffer != null) {
            Screen.releaseBuffer(Canvas.buffer);
            Canvas.buffer = null;
        }
        Screen.removeKeyListener(this);
        Screen.destroy();
        PlaybackController.stopPlayer();

        if (ResourceLoader.instance != null) {
            ResourceLoader.instance.release();
        }
    }

    public void continueDiscPlayback() {
        try {
            log("Continue Normal Disc Execution");
            unloadUi();
            // The first xlet argument names what to start next: "0x" followed by a hex application
            // id, or a decimal title number.
            String[] params = (String[]) xletContext.getXletProperty(XletContext.ARGS);
            log(params[0]);
            if(params[0].startsWith("0x")) {
                // For example "0x4001" gives 16385, which is matched against the AIDs of
                // applications in the current service.
                int aid = Integer.parseInt(params[0].substring(2), 16);
                AppsDatabase appsDatabase = AppsDatabase.getAppsDatabase();
                Enumeration appsEnum = AppsDatabase.getAppsDatabase().
                        getAppAttributes(new CurrentServiceFilter());
                AppID appID = null;
                while (appsEnum.hasMoreElements()) {
                    AppAttributes attribute = (AppAttributes)appsEnum.nextElement();
                    if (attribute.getIdentifier().getAID() == aid) {
                        appID = attribute.getIdentifier();
                        break;
                    }
                }
                appsDatabase.getAppProxy(appID).start();
            } else {
                // "3" starts title 3; a non-numeric argument such as "menu" falls back to title 0.
                launchTitle(parseIntOr(params[0], 0));
            }
        } catch (Exception exception) {
            logException(exception);
            // Any failure, including missing arguments, ends in an attempt to start title 0, and a
            // failure of that attempt is ignored.
            try {
                launchTitle(0);
            } catch (Exception exception2) {
            }
        }
    }

    /**
     * Builds a locator for title i with no disc id, resolves it to a Title through SIManager and
     * starts it in this xlet's service context.
     */
    private void launchTitle(int i) throws Exception {
        SIManager siManager = SIManager.createInstance();
        Title title = (Title) siManager.getService(new BDLocator(null, i, -1));
        TitleContext titleContext = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(xletContext);
        titleContext.start(title, true);
    }

    /**
     * Any parse failure, including a null string, returns the default.
     */
    private static int parseIntOr(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Both accessors lock on this updater, so a flag set on one thread is seen by another.
     */
    private synchronized void markTimedOut() {
        timedOut = true;
    }

    private synchronized boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Builds the form body "xmlString=<update ...>" from version attributes, a Disc block, a fixed
     * customer id, the update version, a Player block of language, region and storage values, and
     * the text from ConfigFileReader.readConfig appended as it is.
     */
    private String getXmlPostData(String host, DiscRequestParams discParams) {
        StringBuffer sb = new StringBuffer();
        UpdateVersion version = new UpdateVersion();
        String isanRoot = DiscRequestParams.isanBase(host);
        sb.append("xmlString=<update ");
        sb.append("version=\"").append(version).append("\" ");
        String versionId = version.getVersionId();
        // A null version id is replaced by the fixed id below.
        if (versionId == null) {
            versionId = "00000000-0000-0000-0000-000000000000";
        }

        sb.append("versionId=\"").append(versionId).append("\" ");
        sb.append("language=\"").append(StorageInfo.getPsr18String()).append("\">");
        sb.append("<Disc>");
        sb.append("<VolumeId>").append(DiscRequestParams.getLowerVolumeId()).append("</VolumeId>");
        sb.append("<OrganizationId>").append(discParams.getOrganizationId()).append("</OrganizationId>");

        String discId = DiscManager.getDiscManager().getCurrentDisc().getId();
        // The disc id is sent in lower case.
        sb.append("<DiscId>").append(discId.toLowerCase()).append("</DiscId>");
        sb.append("<ISAN>").append(isanRoot).append("</ISAN>");
        sb.append("<PMSN>").append(DeviceIds.pmsnText()).append("</PMSN>");
        sb.append("<ContentCertId>").append(StorageInfo.getContentCertIdHex()).append("</ContentCertId>");

        sb.append("</Disc>");
        sb.append("<CustomerId>").append("00000000-0000-0000-0000-000000000000").append("</CustomerId>");
        sb.append("<UpdateVersion>").append(version).append("</UpdateVersion>");
        sb.append("<Player>");
        sb.append("<MenuLanguage>").append(StorageInfo.getPsr18String()).append("</MenuLanguage>");
        sb.append("<AudioLanguage>").append(StorageInfo.getPsr16String()).append("</AudioLanguage>");
        sb.append("<SubtitleLanguage>").append(StorageInfo.getPsr17String()).append("</SubtitleLanguage>");
        sb.append("<CountryCode>").append(StorageInfo.getPsr19String()).append("</CountryCode>");
        sb.append("<RegionCode>").append(StorageInfo.getPlayerProfile()).append("</RegionCode>");
        sb.append("<BUDAPerformance>").append(StorageInfo.getLocalStorageLevel()).append("</BUDAPerformance>");
        sb.append("<BUDASize>").append(StorageInfo.getBindingUnitTotalSpace()).append("</BUDASize>");
        sb.append("<BUDAFreeSpace>").append(getFreeSpace()).append("</BUDAFreeSpace>");
        sb.append("<ADASize>").append(StorageInfo.getPersistentTotalSpace()).append("</ADASize>");
        sb.append("<ADAFreeSpace>").append(StorageInfo.getPersistentFreeSpace()).append("</ADAFreeSpace>");
        sb.append("<ManagedCopyCapability>").append(StorageInfo.getMcCapability()).append("</ManagedCopyCapability>");
        sb.append("</Player>");
        String configFile = ConfigFileReader.readConfig();
        sb.append(configFile);
        sb.append("</update>");

        log(sb.toString());
        return sb.toString();
    }

    /**
     * Created once and shared; callers call load on it themselves.
     */
    private Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    private LayoutData loadLayoutUi(String configPath) {
        // A path without '/' cannot yield a base URL and gives no layout.
        if (configPath == null || configPath.lastIndexOf("/") == -1) {
            return null;
        }
        // Everything before the last slash is passed to LayoutParser as its base, e.g.
        // "file:/disc/ui/card.xml" gives "file:/disc/ui".
        String baseUrl = configPath.substring(0, configPath.lastIndexOf("/"));
        LayoutParser layoutParser = new LayoutParser(baseUrl);

        try {
            URL url = new URL(configPath);
            // Only the URL's path is used, and it is read as a local file.
            File file = new File(url.getPath());
            String s = readFile(file);
            log(configPath);
            XmlParser.parse(s, layoutParser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return layoutParser.getUi();
    }

    /**
     * Every line, the last included, is followed by the platform line separator; on an error the
     * text read so far is returned, and a missing file gives an empty string.
     */
    public static String readFile(File file) {
        StringBuffer fileData = new StringBuffer();
        String newline = System.getProperty("line.separator");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    fileData.append(line).append(newline);
                }
            } catch (IOException e1) {
                logException(e1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logException(e);
                }
            }
        }
        return fileData.toString();
    }

    private static void disposeScreen(Card card) {
        if (card == null) {
            return;
        }
        card.releaseImages();
    }

    public static void log(String text) {
        // Lines are drawn only while the screen is up; after unloadUi they are only printed.
        if (loggingEnabled && Canvas.graphics != null) {
            Screen.setColor(Color.white);
            Screen.setFont(logFont);
            Screen.drawText(text, 100, messageY);
            Screen.sync();
            // Each drawn line sits 15 pixels below the one before it.
            messageY += 15;
        }
        System.out.println(text);
    }

    /**
     * With logging on, the stack trace is split at newlines and each line is drawn and printed; it
     * is printed to standard error either way.
     */
    public static void logException(Exception e) {
        if (loggingEnabled) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            StringTokenizer tokens = new StringTokenizer(stringWriter.toString(), "\n");
            while (tokens.hasMoreTokens()) {
                log(tokens.nextToken());
            }
        }
        e.printStackTrace();
    }

    // Activates the currently shown card, if there is one.
    static void showActiveScreen(BDLiveUpdater updater) {
        if (updater.activeScreen != null) {
            updater.activeScreen.activate();
        }
    }

    // Stops waiting for the server and continues normal disc playback.
    static void onTimeout(BDLiveUpdater updater) {
        log("Timeout");
        // The flag is set before playback continues so that the checks in runUpdate see it and do
        // not act a second time.
        updater.markTimedOut();
        updater.continueDiscPlayback();
    }
}
