/*
 * Holds ten text values for a recipient and a package: country, city, postal code, weight and its
 * unit, length, width, height and their unit, and a value. Each setter stores its argument
 * unchanged. isValid checks that all ten are filled. toQueryString joins them in a fixed order
 * under short parameter names, passing each through encode, and toString lists the raw values.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class RateBean {

    /**
     * Every field starts null and stays null until its setter is called; no setter checks or trims
     * its argument.
     */
    private String height;
    private String recipientCountry;
    private String recipientCity;
    private String recipientZip;
    private String weight;
    private String weightType;
    private String value;
    private String length;
    private String dimensionType;
    private String width;

    public final void setDimensionType(String dType) {
        dimensionType = dType;
    }

    public final void setHeight(String h) {
        height = h;
    }

    public final void setLength(String l) {
        length = l;
    }

    public final void setRecipientZip(String zip) {
        recipientZip = zip;
    }

    public final void setRecipientCity(String city) {
        recipientCity = city;
    }

    public final void setRecipientCountry(String country) {
        recipientCountry = country;
    }

    public final void setValue(String v) {
        value = v;
    }

    public final void setWeight(String w) {
        weight = w;
    }

    public final void setWeightType(String wType) {
        weightType = wType;
    }

    public final void setWidth(String w) {
        width = w;
    }

    /**
     * Parameters always come in this order. Values are percent-encoded, so '&', '=' or spaces
     * inside a value reach the server as typed. A null field becomes the text "null".
     */
    public final String toQueryString() {
        // Each parameter is written as name=value, with & between parameters; a city typed as "Two
        // Words" goes out as rc=Two%20Words.
        StringBuffer buf = new StringBuffer();
        String pRecipientCountry = "rcc=" + encode(recipientCountry);
        buf.append(pRecipientCountry);
        buf.append("&");
        String pRecipientCity = "rc=" + encode(recipientCity);
        buf.append(pRecipientCity);
        buf.append("&");
        String pRecipientZip = "rpc=" + encode(recipientZip);
        buf.append(pRecipientZip);
        buf.append("&");
        String pWeight = "w=" + encode(weight);
        buf.append(pWeight);
        buf.append("&");
        String pWeightType = "uw=" + encode(weightType);
        buf.append(pWeightType);
        buf.append("&");
        String pDimensionType = "us=" + encode(dimensionType);
        buf.append(pDimensionType);
        buf.append("&");
        String pLength = "l=" + encode(length);
        buf.append(pLength);
        buf.append("&");
        String pHeight = "h=" + encode(height);
        buf.append(pHeight);
        buf.append("&");
        String pWidth = "wi=" + encode(width);
        buf.append(pWidth);
        buf.append("&");
        // The value parameter comes last, so no & follows it.
        String pValue = "v=" + encode(value);
        buf.append(pValue);
        return buf.toString();
    }

    /**
     * Prints values as stored, without encoding, and shows null fields as null.
     */
    public final String toString() {
        return "RateBean{" + "recipientCountry=" + recipientCountry + " recipientCity=" + recipientCity + " recipienZip=" +
                recipientZip + " weight=" + weight + " weightType=" + weightType + " value=" + value + " lenght=" + length + " hei" +
                "ght=" + height + " width=" + width + " dimensionType=" + dimensionType + '}';
    }

    /**
     * Answers whether every field is set and not empty.
     */
    public final boolean isValid() {
        return (height != null) && (height.length() > 0) && (length != null) && (length.length() > 0) && (recipientZip != null)
                && (recipientZip.length() > 0) && (recipientCity != null) && (recipientCity.length() > 0) && (value != null) &&
                (value.length() > 0) && (weight != null) && (weight.length() > 0) && (width != null) && (width.length() > 0)
                && (recipientCountry != null) && (recipientCountry.length() > 0) && (weightType != null) && (weightType.length() > 0)
                && (dimensionType != null) && (dimensionType.length() > 0);
    }

    /**
     * Percent-encodes the UTF-8 bytes of a value, keeping letters, digits and "-_.*" as they are.
     */
    private static String encode(String s) {
        byte[] bytes;
        try {
            // UTF-8 is tried first, so a letter outside ASCII becomes several bytes: é is C3 A9
            // and is sent as %C3%A9.
            bytes = String.valueOf(s).getBytes("UTF-8");
        } catch (UnsupportedEncodingException err) {
            // If UTF-8 is unsupported, the platform's default encoding is used instead.
            bytes = String.valueOf(s).getBytes();
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps signed bytes to 0..255, so a byte above 127 yields a valid
            // hex index instead of a negative one.
            int c = bytes[i] & 0xFF;
            if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9')) || (c == '-') || (c == '_')
                    || (c == '.') || (c == '*')) {
                buf.append((char) c);
            } else {
                // Writes % and two upper-case hex digits, high half first: a space (0x20) becomes
                // %20 and & becomes %26.
                buf.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return buf.toString();
    }
}
