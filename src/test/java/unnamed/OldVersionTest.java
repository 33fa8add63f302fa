package unnamed;

import org.junit.Test;

public class OldVersionTest {
    @Test
    public void anOldVersionIsToldSoAndAnyKeyEnds() throws Exception {
        Phone.assertSplashEndsWith(Phone.startStub("9.9"),
                "your app is old. Press any key exit and download new version.");
    }
}
