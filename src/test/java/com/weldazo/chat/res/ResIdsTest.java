package com.weldazo.chat.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbetro.trade.assistor.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Each numeric table against the generated R, name by name: a drifting pin fails here. */
public class ResIdsTest {
    /** Every table name that R defines has the table's value; all must be defined unless allowed missing. */
    private static void check(Class<?> table, Class<?> r, boolean allDefined, String... leftOut) throws Exception {
        List<String> skip = Arrays.asList(leftOut);
        int found = 0;
        for (Field f : table.getFields()) {
            Field rf;
            try {
                rf = r.getField(f.getName());
            } catch (NoSuchFieldException e) {
                assertTrue(table.getSimpleName() + "." + f.getName() + " not defined", !allDefined || skip.contains(f.getName()));
                continue;
            }
            assertEquals(table.getSimpleName() + "." + f.getName(), f.getInt(null), rf.getInt(null));
            found++;
        }
        assertTrue(table.getSimpleName(), found > 0);
    }

    @Test
    public void tablesMatchTheGeneratedR() throws Exception {
        check(LayoutIds.class, R.layout.class, true, "gotye_cs_activity_image_editor", "gotye_cs_activity_show_pic");
        check(ViewIds.class, R.id.class, true);
        check(DrawableRes.class, R.drawable.class, false);
        check(ColorRes.class, R.color.class, true);
        check(SmileyResIds.class, R.array.class, true);
        check(ThemeIds.class, R.style.class, true);
    }
}
