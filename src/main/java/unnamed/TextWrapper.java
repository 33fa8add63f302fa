package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.microedition.lcdui.Font;

/**
 * Enumerates lines of text that fit maxWidth pixels. Lines break at the last space that fits or at
 * the first newline.
 */
public final class TextWrapper
implements Enumeration {
    private Font font;
    private String text;
    private int maxWidth;
    private int lineStart;
    private int textLength;
    private int offset = 0;

    public TextWrapper(Font font, String string, int n) {
        this.reset(font, string, n);
    }

    /**
     * A null font or text keeps the previous one. The read position always rewinds to the start.
     */
    public final void reset(Font font, String string, int n) {
        if (font != null) {
            this.font = font;
        }
        if (string != null) {
            this.text = string;
            this.textLength = string.length();
        }
        this.maxWidth = n;
        this.offset = 0;
        this.lineStart = 0;
    }

    public final boolean hasMoreElements() {
        return this.lineStart <= this.textLength - 1;
    }

    public final Object nextElement() {
        try {
            // last space or newline that still fits in the width
            int n = -1;
            int n2;
            for (n2 = this.lineStart; n2 < this.textLength && this.font.stringWidth(this.text.substring(this.lineStart, n2)) <= this.maxWidth; ++n2) {
                if (this.text.charAt(n2) == ' ') {
                    n = n2;
                    continue;
                }
                if (this.text.charAt(n2) != '\n') continue;
                n = n2;
                break;
            }
            // If the end was reached and the rest fits, it is the last line. A separator at the
            // line start is skipped by one. With no separator, the line breaks mid-word before the
            // character that overflowed, keeping at least one. Otherwise it breaks at the
            // separator.
            if (n2 == this.textLength && this.font.stringWidth(this.text.substring(this.lineStart, n2)) <= this.maxWidth) {
                this.lineStart = n2;
            } else if (n == this.lineStart) {
                ++this.lineStart;
            } else if (n < this.lineStart) {
                this.lineStart = Math.max(n2 - 1, this.lineStart + 1);
            } else {
                this.lineStart = n;
            }
            int n3 = this.lineStart;
            String string = this.text.substring(this.offset, n3);
            this.offset = n3;
            // Steps over the separator so the next line does not begin with it; the last character
            // is never skipped.
            if (this.text.length() - 1 > this.offset && (this.text.charAt(this.offset) == ' ' || this.text.charAt(this.offset) == '\n')) {
                ++this.lineStart;
                ++this.offset;
            }
            return string;
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            throw new NoSuchElementException(indexOutOfBoundsException.getMessage());
        }
        catch (Exception exception) {
            throw new NoSuchElementException(exception.getMessage());
        }
    }
}
