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

    public TextWrapper(Font font, String text, int maxWidth) {
        this.reset(font, text, maxWidth);
    }

    /**
     * A null font or text keeps the previous one. The read position always rewinds to the start.
     */
    public final void reset(Font font, String text, int maxWidth) {
        if (font != null) {
            this.font = font;
        }
        if (text != null) {
            this.text = text;
            this.textLength = text.length();
        }
        this.maxWidth = maxWidth;
        this.offset = 0;
        this.lineStart = 0;
    }

    public final boolean hasMoreElements() {
        return this.lineStart <= this.textLength - 1;
    }

    public final Object nextElement() {
        try {
            // last space or newline that still fits in the width
            int separator = -1;
            int end;
            for (end = this.lineStart; end < this.textLength && this.font.stringWidth(this.text.substring(this.lineStart, end)) <= this.maxWidth; ++end) {
                if (this.text.charAt(end) == ' ') {
                    separator = end;
                    continue;
                }
                if (this.text.charAt(end) != '\n') continue;
                separator = end;
                break;
            }
            // If the end was reached and the rest fits, it is the last line. A separator at the
            // line start is skipped by one. With no separator, the line breaks mid-word before the
            // character that overflowed, keeping at least one. Otherwise it breaks at the
            // separator.
            if (end == this.textLength && this.font.stringWidth(this.text.substring(this.lineStart, end)) <= this.maxWidth) {
                this.lineStart = end;
            } else if (separator == this.lineStart) {
                ++this.lineStart;
            } else if (separator < this.lineStart) {
                this.lineStart = Math.max(end - 1, this.lineStart + 1);
            } else {
                this.lineStart = separator;
            }
            String line = this.text.substring(this.offset, this.lineStart);
            this.offset = this.lineStart;
            // Steps over the separator so the next line does not begin with it; the last character
            // is never skipped.
            if (this.text.length() - 1 > this.offset && (this.text.charAt(this.offset) == ' ' || this.text.charAt(this.offset) == '\n')) {
                ++this.lineStart;
                ++this.offset;
            }
            return line;
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            throw new NoSuchElementException(indexOutOfBoundsException.getMessage());
        }
        catch (Exception exception) {
            throw new NoSuchElementException(exception.getMessage());
        }
    }
}
