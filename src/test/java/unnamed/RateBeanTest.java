/*
 * Checks that RateBean is valid only with all ten values set and non-empty, and checks the query
 * string it builds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RateBeanTest {
    /**
     * The setters follow the index order of filled(), which differs from the order of the query
     * keys.
     */
    private static RateBean bean(String[] v) {
        RateBean b = new RateBean();
        b.setRecipientCountry(v[0]);
        b.setRecipientCity(v[1]);
        b.setRecipientZip(v[2]);
        b.setWeight(v[3]);
        b.setWeightType(v[4]);
        b.setDimensionType(v[5]);
        b.setLength(v[6]);
        b.setHeight(v[7]);
        b.setWidth(v[8]);
        b.setValue(v[9]);
        return b;
    }

    private static String[] filled() {
        return new String[] {"Czech Republic", "NEW YORK", "10001", "5", "kg", "cm", "30", "10", "20", "100"};
    }

    @Test
    public void validOnlyWithEveryFieldFilled() {
        assertTrue(bean(filled()).isValid());
        // Each of the ten fields is tried both empty and null, and either one must make the bean
        // invalid.
        for (int i = 0; i < 10; i++) {
            String[] v = filled();
            v[i] = "";
            assertFalse("field " + i + " empty", bean(v).isValid());
            v[i] = null;
            assertFalse("field " + i + " unset", bean(v).isValid());
        }
    }

    @Test
    public void queryEncodesSpacesAndSeparators() {
        String[] v = filled();
        v[1] = "A&B=C";
        // Space becomes %20, & becomes %26 and = becomes %3D, and the keys come in the order rcc,
        // rc, rpc, w, uw, us, l, h, wi, v.
        assertEquals("rcc=Czech%20Republic&rc=A%26B%3DC&rpc=10001&w=5&uw=kg&us=cm&l=30&h=10&wi=20&v=100", bean(v).toQueryString());
    }
}
