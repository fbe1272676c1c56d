/*
 * Collects update settings from element and attribute callbacks into public fields, which callers
 * read once parsing ends. startElement records the current tag and, for each resource, bumf or
 * busf file tag, appends a new ContentEntry. attribute then fills either the newest entry or a
 * setting chosen by that tag, so attributes must arrive after their element's start. totalSize
 * sums the minimum size and every entry's size.
 */
package unnamed;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

public final class UpdateConfigParser implements ElementHandler {
    
    /**
     * Null until the first startElement; attribute dereferences it, so an attribute before any
     * element throws NullPointerException.
     */
    private String currentTag;
    public int statusCode;
    public File manifestFile; 
    public File signatureFile; 
    /**
     * ContentEntry objects in document order, one per file element.
     */
    public ArrayList files = new ArrayList();
    private ContentEntry currentFile;
    public String orgId;
    public String discId;
    public FileDownloader downloader;
    public int targetTitle = 1;
    private long minimumSize = 0;
    public int playlistId = 0x378; // 888 = 0x378
    public boolean displayInfoCard = true;
    public boolean displayDownloadCard = true;
    public boolean displayStorageFull = true;
    public boolean displayTryAgain = true;

    public String infoCardUi;
    public String downloadCardUi;
    public String storageFullUi;
    public String tryAgainUi;
    public String storageNotPresentUi;
    
    /**
     * Once a bumf tag is seen, later file entries are flagged as manifest until a busf tag. inBusf
     * is never cleared, so every entry after busf is flagged as signature.
     */
    private boolean inBumf;
    private boolean inBusf;
    
    public int imageX = 0;
    public int imageY = 0;
    public URL imageUri = null;
    
    /**
     * Reads the organization ID from the xlet property dvb.org.id and the current disc's ID once,
     * at construction.
     */
    public UpdateConfigParser(XletContext cx) {
        downloader = new FileDownloader();
        this.orgId = (String)cx.getXletProperty("dvb.org.id");
        this.discId = DiscManager.getDiscManager().getCurrentDisc().getId();
    }
    
    /**
     * Element text is ignored; every setting comes from attributes.
     */
    public void characters(String data) {
          
    }
    
    public void startElement(String tag) {
        currentTag = tag;
        if ( currentTag.equals("bumf") ) {
            BDLiveUpdater.log("IN BUMF");
            inBumf = true;
        }
        else if ( currentTag.equals("busf") ) {
            BDLiveUpdater.log("IN BUSF");
            inBumf = false;
            inBusf = true;
        }
        // The entry is created and added here, before its attributes, so the uri, size and
        // localStorage attributes below always write to the newest entry.
        if ( 
                    currentTag.equals("resourceFile") ||
                    currentTag.equals("bumfFile") ||
                    currentTag.equals("busfFile")
        ) {
            currentFile = new ContentEntry();
            if ( inBumf ) currentFile.isManifest = true; 
            if ( inBusf ) currentFile.isSignature = true; 
            files.add(currentFile);
        }
    }
    
    public void attribute(String key, String value) {
        if ( currentTag.equals("update") ) {
            if ( key.equals("promptUser") ) {
                boolean pu = value.equals("yes");
            }
            else if ( key.equals("targetTitle") ) {
                // A non-numeric targetTitle falls back to 1, and a missing attribute keeps the
                // initial 1.
                this.targetTitle = parseInt(value, 1);
            }
            else if ( key.equals("minimumRequiredSizeInBytes") ) {
                // minimumSize becomes 0 when the value is not a valid long.
                minimumSize = parseLong(value, 0);
            }
        }
        else if ( currentTag.equals("statusCode") ) {
            if ( key.equals("id") ) {
                statusCode = parseInt(value, 0);
            }
            else if ( key.equals("type") ) {
                
            }
        }
        else if ( 
             currentTag.equals("resourceFile") ||
             currentTag.equals("bumfFile") ||
             currentTag.equals("busfFile")
         ) {
             if ( key.equals("uri") ) {
                 currentFile.url = value;
                 // Tested by suffix alone, so both "pack.zip" and "packzip" are marked zip.
                 if ( value.endsWith("zip") ) {
                     Log.log("Found zip file: " + value, 400);
                     currentFile.isZip = true;
                 }
             }
             else if ( key.equals("fileSizeInBytes") ) {
                 // Kept as text; totalSize parses it later.
                 currentFile.fileSize = value;
             }
             else {
                 if ( key.equals("localStorage") ) {
                     currentFile.fileName = value;
                     BDLiveUpdater.log("value = " + value);
                 }
             }
         }
        else if ( currentTag.equals("updateInfoCard") ) {
            if ( key.equals("display") ) {
                // Only "true", in any letter case, enables the card. Any other value disables it,
                // and an absent attribute keeps the default true.
                displayInfoCard = "true".equalsIgnoreCase(value);
            }
            else if ( key.equals("ui") ) {
                infoCardUi = value;
            }
        } 
        else if ( currentTag.equals("downloadCard") ) {
            if ( key.equals("display") ) {
                displayDownloadCard = "true".equalsIgnoreCase(value);
            }
            else if ( key.equals("ui") ) {
                downloadCardUi = value;
            }
        } 
        else if ( currentTag.equals("storageFull") ) {
            if ( key.equals("display") ) {
                displayStorageFull = "true".equalsIgnoreCase(value);
            }
            else if ( key.equals("ui") ) {
                storageFullUi = value;
            }
        } 
        else if ( currentTag.equals("tryAgainCard") ) {
            if ( key.equals("display") ) {
                displayTryAgain = "true".equalsIgnoreCase(value);
            }
            else if ( key.equals("ui") ) {
                tryAgainUi = value;
            }
        } 
        else if ( currentTag.equals("storageNotPresent") ) {
            if ( key.equals("display") ) {
                boolean displayStorageNotPresent = "true".equalsIgnoreCase(value);
            }
            else if ( key.equals("ui") ) {
                storageNotPresentUi = value;
            }
        } 
        else if ( currentTag.equals("cards") ) {
            if ( key.equals("playlistId") ) {
                // A non-numeric value falls back to 888, the same as the initial value.
                playlistId = parseInt(value, 888);
            }
        }
        else if ( currentTag.equals("descriptionImage") ) {
            if ( key.equals("imageUri") ) {
                // A malformed URL leaves imageUri null.
                imageUri = parseUrl(value, null);
            }
            else if ( key.equals("xCoordinates") ) {
                imageX = parseInt(value, 0);
            }
            else if ( key.equals("yCoordinates") ) {
                imageY = parseInt(value, 0);
            }
        }
        
    }
    
    /**
     * Starts from minimumSize and adds each entry's size via Integer.parseInt. For example, a
     * minimum of 1000 with files of 200 and 300 bytes gives 1500. An entry whose fileSize is
     * missing or not an int makes parseInt throw NumberFormatException, which is not caught here.
     */
    public long totalSize() {
        long total = minimumSize;
        for ( int i =0; i < files.size(); i++ ) {
            ContentEntry entry = (ContentEntry)files.get(i);
            total += Integer.parseInt(entry.fileSize);
        }
        return total;
    }
    
    private static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        }
        catch ( Exception e ) {
            return 0;
        }
    }
    
    /**
     * Returns defaultValue for null or non-numeric text instead of throwing.
     */
    private static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } 
        catch (Exception e) {
            return defaultValue;
        }
    }
    
    private static URL parseUrl(String text, URL defaultValue) { 
        try {
            return new URL(text);
        }
        catch ( Exception e ) {
            return null;
        }
    }
    
}
