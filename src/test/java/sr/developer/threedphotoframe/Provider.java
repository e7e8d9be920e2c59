/*
 * Reaches FileProvider's sCache field by reflection and empties the map, so the next URI lookup
 * builds its roots again.
 */
package sr.developer.threedphotoframe;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it resolved in a static cache, while each test has its own
 * external storage folder: forget() clears it before a test shares a file.
 */
final class Provider {

    private Provider() {
    }

    static void forget() throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of that name.
        // setAccessible allows reading a non-public field, and get(null) works only because the
        // field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
