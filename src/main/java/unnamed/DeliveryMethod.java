/*
 * Holds one shipping quote (name, postage and delivery time as strings) plus an image path derived
 * from the method id. setId maps groups of ids to a bundled PNG resource, and ResultCanvas loads
 * that path for each quote as it paints.
 */
package unnamed;

public final class DeliveryMethod
{
    private String id;
    private String name;
    private String postage;
    private String deliveryTime;
    private String imagePath;

    public final void setId(String id)
    {
        this.id = id;
        // The id must be non-null, because equals is called on it.
        if(this.id.equals("ALLEREN_AIRMAIL"))
        {
            imagePath = "/delivery_alleren_airmail.png";
            return;
        }
        // Several ids share one image; e.g. "FLAT_RATE_BOX_SMALL" and "DOMESTIC_PRIORITY" both map
        // to the same PNG.
        if(this.id.equals("PRIORITY") || this.id.equals("FLAT_RATE_BOX_LARGE") || this.id.equals("FLAT_RATE_BOX") || this.id.equals("FLAT_RATE_ENVELOPE") || this.id.equals("DOMESTIC_PRIORITY") || this.id.equals("FLAT_RATE_BOX_SMALL"))
        {
            imagePath = "/delivery_usps_priority.png";
            return;
        }
        if(this.id.equals("EXPRESS") || this.id.equals("DOMESTIC_EXPRESS"))
        {
            imagePath = "/delivery_usps_express.png";
            return;
        }
        if(this.id.equals("POLONEZ"))
        {
            imagePath = "/delivery_polonez.png";
            return;
        }
        if(this.id.equals("FEDEX_ECONOMY") || this.id.equals("FEDEX_PRIORITY") || this.id.equals("FEDEX_2_DAY") || this.id.equals("FEDEX_EXPRESS_SAVER"))
        {
            imagePath = "/delivery_fedex_ex.png";
            return;
        }
        if(this.id.equals("FEDEX_ECONOMY_FREIGHT") || this.id.equals("FEDEX_PRIORITY_FREIGHT"))
        {
            imagePath = "/delivery_fedex_freight.png";
            return;
        }
        if(this.id.equals("FEDEX_HOME") || this.id.equals("FEDEX_GROUND"))
        {
            imagePath = "/delivery_fedex_gnd.png";
            return;
        }
        if(this.id.equals("DHL_EXPRESS"))
        {
            imagePath = "/delivery_dhl.png";
            return;
        }
        if(this.id.equals("ALLEREN_TRUCK"))
        {
            imagePath = "/delivery_alleren_truck.png";
            return;
        }
        if(this.id.equals("EMAIL"))
        {
            imagePath = "/delivery_email.png";
            return;
        } else
        {
            // An unmatched id leaves imagePath unchanged: null on a new object, or the previous
            // id's path if setId was called before. ResultCanvas then falls back to a blank image
            // when loading fails.
            return;
        }
    }

    public final String getDeliveryTime()
    {
        return deliveryTime;
    }

    public final void setDeliveryTime(String deliveryTime)
    {
        this.deliveryTime = deliveryTime;
    }

    public final String getImagePath()
    {
        return imagePath;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getPostage()
    {
        return postage;
    }

    public final void setPostage(String postage)
    {
        this.postage = postage;
    }

    /**
     * Lists every field, including the derived imagePath, for logging.
     */
    public final String toString()
    {
        return 
        "DeliveryMethod{" + 
        "ID=" + id + 
        " name=" + name +
        " postage=" + postage + 
        " deliveryTime=" + deliveryTime + 
        " imagePath=" + imagePath + 
        '}';
    }
}
