/*
 * Checks under Robolectric that each field of the generated R class resolves back, by type and
 * entry name, to that same field. It also checks that a lookup by name returns the field's id. Ids
 * that are not packaged are skipped, but at least one must be found.
 */
package com.synerel.vsoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** aapt must package every resource at the id R.java names for it (res/values/public.xml). */
    @Test
    public void everyPackagedResourceHasItsIdInR() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = "com.synerel.vsoutdoors";
        int packaged = 0;
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute index constants rather than resource ids,
            // so its fields cannot be checked this way.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                int id = field.getInt(null);
                // getIdentifier returns 0 for an unknown name, which is skipped; any other result
                // must equal the field's id.
                int byName = res.getIdentifier(field.getName(), type.getSimpleName(), pkg);
                if (byName != 0) {
                    assertEquals(name, id, byName);
                }
                try {
                    String entry = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
                    // Field names use underscores where resource names have dots, so a style named
                    // A.B lives in field A_B and the packaged name is converted before comparing.
                    assertEquals(name, entry.replace('.', '_'));
                    packaged++;
                } catch (Resources.NotFoundException notPackaged) {
                    // R.java names far more resources than the jobs use.
                }
            }
        }
        // Fails a run where every lookup threw and the loop proved nothing.
        assertTrue(packaged > 0);
    }
}
