/*
 * Wraps a fixed block of shipping rules (prohibited items, value and permit limits, observations
 * and a list of items barred from air transport) into screen-width lines on a background thread,
 * and stores them in AppState.prohibitionLines. The work happens once per thread start; the caller
 * is expected to start it after the screen size is known and then poll the ready flag.
 */
package unnamed;

final class ProhibitionsLoader extends Thread
{
    /**
     * The splash screen; only its instance field is used, to hand to wrapText.
     */
    private final SplashCanvas splash;

    ProhibitionsLoader(SplashCanvas splash)
    {
        this.splash = splash;
    }

    /**
     * Each run wraps the whole text again and replaces the shared Vector instead of appending, so
     * a second run still leaves one copy of the lines.
     */
    public final void run()
    {
        // The width is read when run executes, so the screen size must already be recorded. The
        // lines are not rewrapped if the width changes later. Wrapping uses smallBoldFont, so
        // drawing the lines in a wider font could exceed the screen. "\n" forces line breaks and
        // lines are trimmed. Because splash.instance is passed, wrapText sets prohibitionsReady
        // when done, which AutoMenuThread waits for.
        AppState.prohibitionLines = AppState.wrapText(new TextWrapper(AppState.smallBoldFont, "Prohibitions\n\nChain letter items.Perishable infectious substances.Perishable noninfectious substances.Publications, drawings, photographs, records, sheets of music, etc., contrary to the State public order.Radioactive materials.\nRestrictions \nThe maximum value of a GXG shipment to CZECH REPUBLIC is $2,499 or a lesser amount if limited by content or value.Coins; paper money; securities and other paper values of any kind; as well as savings-bank booklets; and unmanufactured gold, silver, and platinum may be imported only by authorization of the State Bank.Gift shipments must be sent by private individuals. Those sent by commercial firms are not admitted.Import permits are required for gift shipments exceeding three per year for one addressee, or for any shipment exceeding 3,000 Czech Republic crowns in value. Permits may be issued to addressees or withheld at the discretion of the customs authorities after the shipment arrives.Medicines are admitted provided the addressee is in possession of an import permit granted by the Czech Republic health authorities.Philatelic articles and stamps exchanged between member philatelists must not exceed 1,000 Czech Republic crowns in any calendar year. Gift packages containing philatelic articles are restricted to 3 per year and the shipment cannot exceed a total of 100 stamps or philatelic articles and 100 Czech Republic crowns in value.\n\nObservations\n1. Import licenses and quantity restrictions are applicable for many articles sent to the Czech Republic. Therefore, senders should ascertain from the addressee before mailing whether the contents are permitted and whether the necessary documents are held.\n2. Gift shipments for the personal use of the addressee or the addressee's family do not require an import permit if the contents do not exceed 5,000 Czech Republic crowns. When the total exceeds 2,000 Czech Republic crowns, the addressee must provide a gift certificate authenticated by an authorized agent in that country. Czech Republic customs decides the value of the contents on the basis of internal prices of identical articles.\n3. Articles imported in postal items are exempt from customs duties if their total value does not exceed 300 Czech Republic crowns.\n\nFollowing items are prohibited from Air TransportIf you have anything from the list below in your package, Air shipping methods (USPS, FedEx, Parcelway Airmail) cannot be used. Please select Sea/Ground shipping method, or contact us for assistance.Firearms\n* Gun Powder including black powder and percussion caps\n* Flares\nExplosive Materials\n* Blasting Caps\n* Dynamite\n* Fireworks\n* Flares (in any form)\n* Hand Grenades\n* Plastic Explosives\n* Realistic Replicas of Explosives\nFlammable Items\n* Aerosol\n* Fuels (including cooking fuels and any flammable liquid fuel)\n* Gasoline\n* Gas Torches\n* Lighter Fluid\n* Common lighters (with fuel)\n* Torch Lighters\n* Matches of any kind\n* Flammable Paints\n* Turpentine and Paint Thinner\n* Realistic Replicas of Incendiaries\nDisabling Chemicals and Other Dangerous Items\n* Chlorine for Pools and Spas\n* Fire extinguishers and other compressed gas cylinders\n* Liquid Bleach\n* Spillable Batteries - except those in wheelchairs\n* Spray Paint\n* Tear Gas - Self Defense Sprays containing more than 2% by mass of Tear Gas (CS or CN).\n* Vehicle Airbags\nFor further details, please visit http://www.tsa.gov/travelers/airtravel/prohibited/permitted-prohibited-items.shtm\n", AppState.screenWidth - 10), splash.instance);
    }
}
