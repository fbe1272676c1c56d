/*
 * Hands the Graphics from every AWT paint and update call to Screen.bindGraphics.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;

final class RenderCanvas extends Component
{
    public final void update(Graphics g)
    {
        Screen.bindGraphics(g);
    }

    public final void paint(Graphics g)
    {
        Screen.bindGraphics(g);
    }
}
