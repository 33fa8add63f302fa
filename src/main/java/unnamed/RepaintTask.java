/*
 * Timer task for MenuCanvas: while a slide runs it advances the strip and repaints only the strip
 * band and the top 20 px label area; otherwise it does one full repaint when needsRepaint is set.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private final MenuCanvas owner;

    RepaintTask(MenuCanvas owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if(owner.state == owner.SCROLLING)
        {
            MenuCanvas.advanceScroll(owner);
            owner.repaint(0, owner.stripY, AppState.screenWidth, owner.stripHeight);
            owner.repaint(0, 0, AppState.screenWidth, 20);
            owner.serviceRepaints();
        } else
        if(owner.needsRepaint)
        {
            owner.repaint();
            owner.serviceRepaints();
            owner.needsRepaint = false;
        }
    }
}
