package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Downloads the configured resource files.
 */
final class ResourceDownloadThread extends Thread {
	
	/** The downloader owner. */
	private final BDLiveUpdater owner;
	
	/**
	 * Instantiates a new resource download thread.
	 * 
	 * @param owner_ the owner_
	 */
	ResourceDownloadThread(BDLiveUpdater owner_) {
		owner = owner_;
	}

   /**
    * Run.
    */
   public void run() {
	   //get the current configuration object
      UpdateConfigParser uc = owner.getConfig();
      
      //the listener to track the download progress
      DownloadListener l = owner;

      //the Arraylist to store  parsed list of files to download
      ArrayList resources = uc.files;
      
      //Generate the path for saving files in the bindingUnit
      StringBuffer path = new StringBuffer();
      // Files go to <binding unit root>/<orgId>/<discId>; fileInsideDir keeps every entry inside
      // that directory.
      path.append(System.getProperty("bluray.bindingunit.root"));
      path.append(File.separator);
      path.append(uc.orgId);
      path.append(File.separator);
      path.append(uc.discId);
      
      //String variable to hold the generated path
      String resourceDirPath = path.toString(); 

      //set the listener for the download progress
      uc.downloader.setListener(l);
      ZipExtractor zipExtractor = new ZipExtractor();
      zipExtractor.setListener(l);
      	
      try {
    	  //Debugging logs to log the files available for download
    	  int resCount = resources.size();
    	  for(int i=0; i<resCount; i++){
    		  ContentEntry ce = (ContentEntry) resources.get(i);
    		  BDLiveUpdater.log("resource[" + i + "] = " + ce.fileName +" " + ce.isManifest + " " + ce.isSignature);
    	  }
    	  //start downloading files 
    	  resCount = resources.size();
         // Files are fetched in list order, and a zip is extracted right after its own download.
         // Any failed step calls onCancel and skips the rest; an exception, including a name
         // outside the directory, goes to onError.
         for (int i = 0; i < resCount; i++) {
        	 //get the i th entry of files for download from the config files reference
            ContentEntry elFile = (ContentEntry) resources.get(i);
            
            //the file the download is saved to.
            File saveFile = fileInsideDir(resourceDirPath, elFile.fileName);
            // The manifest and signature references are set before the download, so they stay set even
            // if that download fails.
            if (elFile.isManifest) {
            	//keep a reference to the manifest file
               uc.manifestFile = saveFile;
            }
            if (elFile.isSignature) {
            	//keep a reference to the signature file
               uc.signatureFile = saveFile;
            }
            
            //if not able to download the file
            if (!uc.downloader.downloadFile(elFile.url, saveFile)) {
            	//notify observer
               l.onCancel();
               return;
            }
            //if the file is a zip, then extract the zip file
            if (elFile.isZip) {
               if (!zipExtractor.extractZip(elFile)) {
                  //notify observer
            	   l.onCancel();
            	  return;
               }
            }
         }
         //notify observer
         l.onComplete();
      }
      catch (Exception ex) {
    	  //notify observer
         l.onError(ex);
      }
   }

   /**
    * Resolves a file name against a directory, requiring the result to lie inside it.
    * 
    * @param dirPath the directory path
    * @param name the file name
    * 
    * @return the file inside the directory
    * 
    * @throws IOException if the name points outside the directory
    */
   private static File fileInsideDir(String dirPath, String name) throws IOException {
      // Canonical paths resolve '..' and links before the prefix check. The appended separator
      // stops '/a/disc' from accepting '/a/disc2/x'; a name resolving to the directory itself also
      // fails.
      File file = new File(dirPath, name);
      String basePath = new File(dirPath).getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
         basePath = basePath + File.separator;
      }
      if (!file.getCanonicalPath().startsWith(basePath)) {
         throw new IOException("File name outside of the resource directory: " + name);
      }
      return file;
   }
}
