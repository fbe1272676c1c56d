/*
 * Wraps a file name in a File and reads a file's characters one at a time into a StringWriter.
 */
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;

public final class TextFile
{
  public File file;

  public TextFile(String fileName){
    file=new File(fileName);
  }

  public static StringWriter readFileContents(File file) {
    StringWriter contents = new StringWriter();
    try
    {
      FileReader in = new FileReader(file);
      try {
        for (int i = in.read(); i != -1; i = in.read()) {
          contents.write(i);
        }
      } finally {
        in.close();
      }

      contents.close();
    } catch (IOException e) {
      System.out.println("Exception thrown: " + e.getClass() + " " + e.getMessage());
    }

    return contents;
  }
}
