/*
 * Shows a scrolling input form of ten fields and a send button, and turns the server's reply into
 * a result screen. The keyPressed method moves focusIndex or passes keys to the focused widget,
 * then calls repaint. Each paint lays out every row from focusIndex and scrollY, then draws the
 * status text and a MENU panel. On the button, sendRequest copies the widgets into a RateBean and,
 * only if isValid passes, starts a RateThread. processResponse splits the reply into
 * DeliveryMethod items and shows them in a ResultCanvas whose parent is this screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen quote form: a Label and a widget for each RateBean value, then a button that asks the
 * rates server. Up and down move the focus, and the form scrolls to keep the focused widget shown.
 */
public final class CalculatorScreen extends Canvas
{
    /**
     * The menu shown again by key -6, after buildStrip and repaint are called on it.
     */
    MenuCanvas menu;
    /**
     * Once true, keyPressed ends the MIDlet on the next key of any kind, before any other key
     * handling.
     */
    public boolean exitAllowed = false;
    /**
     * Wrapped to the screen width minus 8 px on every paint and drawn just above the controls
     * panel.
     */
    private String status = "";
    /**
     * sendRequest looks up countryBox.getSelectedIndex() in this array, so its order is both the
     * list order and the value sent.
     */
    private String countries[] = {
        "Australia", "Canada", "Czech Republic", "France", "Germany", "Poland", "United Kingdom"
    };
    private String weightUnits[] = {
        "lb", "kg"
    };
    private String sizeUnits[] = {
        "in", "cm"
    };
    private T9ListBox countryBox = new T9ListBox();
    private MultiTapTextBox cityBox = new MultiTapTextBox();
    private NumericTextBox zipBox = new NumericTextBox();
    private NumericTextBox weightBox = new NumericTextBox();
    private T9ListBox weightUnitBox = new T9ListBox();
    private NumericTextBox lengthBox = new NumericTextBox();
    private NumericTextBox widthBox = new NumericTextBox();
    private NumericTextBox heightBox = new NumericTextBox();
    private T9ListBox sizeUnitBox = new T9ListBox();
    private NumericTextBox valueBox = new NumericTextBox();
    private RoundButton sendButton = new RoundButton("get quotes");
    /**
     * Focus order. labels[i] stands above fields[i]; the button, last, has none.
     */
    private Widget fields[] = {
        countryBox, cityBox, zipBox, weightBox, weightUnitBox, lengthBox, widthBox, heightBox, sizeUnitBox, valueBox, sendButton
    };
    /**
     * Ten labels for eleven fields; paint and drawRow test i < labels.length to tell a form row
     * from the button row.
     */
    private Label labels[] = {
        new Label("country"), new Label("city"), new Label("postal code"), new Label("weight"), new Label("weight unit"),
        new Label("length"), new Label("width"), new Label("height"), new Label("size unit"), new Label("declared value")
    };
    /**
     * Index into fields; it starts at 0 to match the focus the constructor gives countryBox.
     */
    private int focusIndex = 0;
    /**
     * Added to every row's y. It starts at 0 and the two clamps in paint only ever set it to zero
     * or less.
     */
    private int scrollY = 0;
    /**
     * Reused on each paint through reset, with the current status, font and width.
     */
    private TextWrapper statusWrapper = new TextWrapper(null, null, 0);

    public CalculatorScreen(MenuCanvas menu)
    {
        this.menu = menu;
        setFullScreenMode(true);
        countryBox.setItems(countries);
        weightUnitBox.setItems(weightUnits);
        sizeUnitBox.setItems(sizeUnits);
        // Sets the widget focus to match focusIndex 0; setFocus later moves it.
        countryBox.setFocused(true);
    }

    protected final void paint(Graphics g)
    {
        // Keeps the shared screen size in AppState up to date with the canvas, because all layout
        // below reads AppState.
        if(getHeight() != AppState.screenHeight || getWidth() != AppState.screenWidth)
        {
            AppState.screenHeight = getHeight();
            AppState.screenWidth = getWidth();
        }
        g.setColor(16777215);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        statusWrapper.reset(AppState.smallFont, status, AppState.screenWidth - 8);
        Vector statusLines = AppState.wrapText(statusWrapper, null);
        // Controls panel height is the bold font height plus 6 px of padding.
        int controlsPanelH = AppState.smallBoldFont.getHeight() + 6;
        // Status lines stack directly above the panel. For example, with height 320, a 20 px panel
        // and two 14 px lines, statusTop is 320 - 20 - 28 = 272.
        int statusTop = AppState.screenHeight - controlsPanelH - statusLines.size() * AppState.smallFont.getHeight();
        // Every row is a label, a box and a 4 px gap; the button row is the last.
        int labelH = labels[0].getPreferredHeight();
        // zipBox's preferred height stands for every box row, so all rows share one height.
        int boxH = zipBox.getPreferredHeight();
        int rowH = labelH + boxH + 4;
        // Example: with labelH 14 and boxH 20, rowH is 38; focusIndex 3 gives focusTop 4 + 114 =
        // 118 and focusBottom 118 + 34 = 152. The button row has no label, so its bottom adds only
        // the button height.
        int focusTop = 4 + focusIndex * rowH;
        int focusBottom = focusIndex < labels.length ? focusTop + labelH + boxH : focusTop + sendButton.getPreferredHeight();
        if(fields[focusIndex] instanceof T9ListBox && ((T9ListBox)fields[focusIndex]).isExpanded())
        {
            // room for the open list, at most three rows
            focusBottom += 3 * boxH;
        }
        // First pull the focused row up so it ends at statusTop, then push it down so it starts at
        // least 4 px from the top. If a row is taller than the space, the second clamp wins and
        // the top stays visible. Example: with focusBottom 300, statusTop 272 and scrollY 0,
        // scrollY becomes -28.
        if(focusBottom + scrollY > statusTop)
        {
            scrollY = statusTop - focusBottom;
        }
        if(focusTop + scrollY < 4)
        {
            scrollY = 4 - focusTop;
        }
        // Sets bounds on every row, even rows off screen, so the focused row has current bounds
        // when it is drawn after the loop.
        for(int i = 0; i < fields.length; i++)
        {
            int y = 4 + scrollY + i * rowH;
            if(i < labels.length)
            {
                labels[i].setBounds(4, y, AppState.screenWidth - 8);
                y += labelH;
            }
            fields[i].setBounds(4, y, AppState.screenWidth - 8);
            if(i != focusIndex)
            {
                drawRow(g, i);
            }
        }
        g.setFont(AppState.smallFont);
        g.setColor(16777215);
        // White fill over the status area hides any rows that have scrolled beneath it.
        g.fillRect(0, statusTop, AppState.screenWidth, AppState.screenHeight - statusTop);
        g.setColor(0);
        for(int i = 0; i < statusLines.size(); i++)
        {
            g.drawString((String)statusLines.elementAt(i), 4, statusTop + i * AppState.smallFont.getHeight(), 0);
        }
        g.setFont(AppState.smallBoldFont);
        g.setColor(6724044);
        g.fillRect(0, AppState.screenHeight - controlsPanelH, AppState.screenWidth, controlsPanelH);
        g.setColor(16777215);
        // Frames the MENU text 6 px wider than the string, inset 2 px from the panel edge.
        g.drawRect(2, (AppState.screenHeight - controlsPanelH) + 2, 6 + g.getFont().stringWidth("MENU"), controlsPanelH - 4);
        g.drawString("MENU", 4, (AppState.screenHeight - controlsPanelH) + 4, 0);
        // The focused row is drawn last, so an open list lies over the rows below it.
        drawRow(g, focusIndex);
    }

    private void drawRow(Graphics g, int i)
    {
        // The button row, at index labels.length, has no label.
        if(i < labels.length)
        {
            labels[i].draw(g);
        }
        fields[i].draw(g);
    }

    /**
     * -1 and -2 move the focus, or the selection of an open list. -5 opens and closes a list and
     * sends from the button; digits and -7 go to the focused widget; -6 returns to the menu.
     */
    protected final void keyPressed(int key)
    {
        // Checked before the switch, so after exitAllowed is set no key reaches the form.
        if(exitAllowed)
        {
            AppState.midlet.notifyDestroyed();
            return;
        }
        Widget focused = fields[focusIndex];
        switch(key)
        {
            // Returns early, so this screen is not repainted after the menu takes the display.
            case -6:
                menu.buildStrip();
                menu.repaint();
                AppState.display.setCurrent(menu);
                return;
            case -1:
            case -2:
                // An open list takes up and down for its own selection, so the focus stays where
                // it is until the list closes.
                if(focused instanceof T9ListBox && ((T9ListBox)focused).isExpanded())
                {
                    ((T9ListBox)focused).keyPressed(key);
                } else
                if(key == -2 && focusIndex < fields.length - 1)
                {
                    setFocus(focusIndex + 1);
                } else
                if(key == -1 && focusIndex > 0)
                {
                    setFocus(focusIndex - 1);
                }
                break;
            case -5:
                // Fire on a text box does nothing.
                if(focused == sendButton)
                {
                    sendRequest();
                } else
                if(focused instanceof T9ListBox)
                {
                    ((T9ListBox)focused).keyPressed(key);
                }
                break;
            case -7:
                if(focused instanceof MultiTapTextBox)
                {
                    ((MultiTapTextBox)focused).handleKey(key);
                }
                break;
            default:
                // Canvas.KEY_NUM0 to KEY_NUM9 are the codes 48 to 57; any other key is ignored,
                // though the screen is still repainted.
                if(key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9)
                {
                    if(focused instanceof T9ListBox)
                    {
                        ((T9ListBox)focused).keyPressed(key);
                    } else
                    if(focused instanceof MultiTapTextBox)
                    {
                        ((MultiTapTextBox)focused).handleKey(key);
                    }
                }
                break;
        }
        repaint();
    }

    /**
     * The old widget is unfocused first, so only one widget at a time has its focus set.
     */
    private void setFocus(int index)
    {
        fields[focusIndex].setFocused(false);
        focusIndex = index;
        fields[focusIndex].setFocused(true);
    }

    /**
     * The three list values come from the arrays by selected index; every other value is the box
     * text as typed.
     */
    private void sendRequest()
    {
        RateBean bean = new RateBean();
        bean.setRecipientCountry(countries[countryBox.getSelectedIndex()]);
        bean.setRecipientCity(cityBox.getText());
        bean.setRecipientZip(zipBox.getText());
        bean.setWeight(weightBox.getText());
        bean.setWeightType(weightUnits[weightUnitBox.getSelectedIndex()]);
        bean.setLength(lengthBox.getText());
        bean.setWidth(widthBox.getText());
        bean.setHeight(heightBox.getText());
        bean.setDimensionType(sizeUnits[sizeUnitBox.getSelectedIndex()]);
        bean.setValue(valueBox.getText());
        // RateBeanTest shows that any empty or null value makes isValid fail, so nothing is sent
        // and no thread starts.
        if(!bean.isValid())
        {
            setStatus("Please fill every field.");
            return;
        }
        // setStatus waits for a paint, so the request runs off the key thread.
        new RateThread(this, bean).start();
    }

    /**
     * Shows the text under the form and blocks until it is painted, as SplashCanvas.setStatus does.
     */
    public final void setStatus(String text)
    {
        // serviceRepaints blocks until the paint has run, so the new text is on screen when this
        // returns.
        status = text;
        repaint();
        serviceRepaints();
    }

    /**
     * The body has one delivery method a line: ID|name|postage|delivery time.
     */
    public final void processResponse(String response)
    {
        // Splits the body on '\n', trims each line and skips blank ones. A last line with no
        // newline ends at response.length().
        Vector items = new Vector();
        int start = 0;
        while(start < response.length())
        {
            int end = response.indexOf('\n', start);
            if(end < 0)
            {
                end = response.length();
            }
            String line = response.substring(start, end).trim();
            start = end + 1;
            if(line.length() == 0)
            {
                continue;
            }
            // The fields split at the first three '|'; any later '|' stays in the delivery time.
            // Example: "A|B|1.00|2 days" gives id A, name B, postage 1.00, time "2 days". With
            // fewer bars, indexOf returns -1 and a substring call throws.
            int namePos = line.indexOf('|');
            int postagePos = line.indexOf('|', namePos + 1);
            int timePos = line.indexOf('|', postagePos + 1);
            DeliveryMethod dm = new DeliveryMethod();
            dm.setId(line.substring(0, namePos));
            dm.setName(line.substring(namePos + 1, postagePos));
            dm.setPostage(line.substring(postagePos + 1, timePos));
            dm.setDeliveryTime(line.substring(timePos + 1));
            items.addElement(dm);
        }
        // Cleared so that a return from the results shows no old message.
        status = "";
        AppState.display.setCurrent(new ResultCanvas(this, items));
    }
}
