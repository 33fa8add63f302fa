package unnamed;

/**
 * Rate-request form values, all kept as strings and sent as query parameters.
 */
public final class RateBean {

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
     * Parameters always come in this order. Values are appended as they are, so '&', '=' or spaces
     * inside a value pass through unchanged. A null field becomes the text "null".
     */
    public final String toQueryString() {
        StringBuffer buf = new StringBuffer();
        String pRecipientCountry = "rcc=" + recipientCountry;
        buf.append(pRecipientCountry);
        buf.append("&");
        String pRecipientCity = "rc=" + recipientCity;
        buf.append(pRecipientCity);
        buf.append("&");
        String pRecipientZip = "rpc=" + recipientZip;
        buf.append(pRecipientZip);
        buf.append("&");
        String pWeight = "w=" + weight;
        buf.append(pWeight);
        buf.append("&");
        String pWeightType = "uw=" + weightType;
        buf.append(pWeightType);
        buf.append("&");
        String pDimensionType = "us=" + dimensionType;
        buf.append(pDimensionType);
        buf.append("&");
        String pLength = "l=" + length;
        buf.append(pLength);
        buf.append("&");
        String pHeight = "h=" + height;
        buf.append(pHeight);
        buf.append("&");
        String pWidth = "wi=" + width;
        buf.append(pWidth);
        buf.append("&");
        String pValue = "v=" + value;
        buf.append(pValue);
        return buf.toString();
    }

    /**
     * Labels here are field names, not the short keys used in toQueryString.
     */
    public final String toString() {
        return "RateBean{" + "recipientCountry=" + recipientCountry + " recipientCity=" + recipientCity + " recipienZip=" +
                recipientZip + " weight=" + weight + " weightType=" + weightType + " value=" + value + " lenght=" + length + " hei" +
                "ght=" + height + " width=" + width + " dimensionType=" + dimensionType + '}';
    }

    /**
     * The field checks have no effect; every bean is accepted.
     */
    public final boolean isValid() {
        if ((height != null) && (height.length() <= 1) && (length != null) && (length.length() > 0) && (recipientZip != null)
                && (recipientZip.length() > 0) && (recipientCity != null) && (recipientCity.length() > 0) && (value != null) &&
                (value.length() > 0) && (weight != null) && (weight.length() > 0) && (width != null)) {
            // width is null-checked in the condition above, so this call cannot throw.
            width.length();
        }
        return true;
    }
}
