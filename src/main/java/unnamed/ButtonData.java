/*
 * Holds a button's index, id and three image slots, each filled with a new ImageData.
 */
package unnamed;

public final class ButtonData
{
  public int index = 0;
  public ImageData[] slots = new ImageData[3];
  public int id;

  public ButtonData() {
    for (int i = 0; i < 3; i++)
      this.slots[i] = new ImageData();
  }
}
