package com.braderia.walllpaper.nicekite.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test helpers. Robolectric keeps one class loader across tests, so prefs() clears latina's static
 * fields as a new process has them before it lays down the sample settings.
 */
class fresh {

    static SharedPreferences prefs() throws Exception {
        for (Field field : latina.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
            }
        }
        Start.anymore("stubs/anymore.xml");
        return RuntimeEnvironment.getApplication().getSharedPreferences("anymore", Context.MODE_PRIVATE);
    }

    // The ad settings of the sample, with another network and payload.
    static void sampler(SharedPreferences prefs, String payday, String controls) throws Exception {
        JSONObject ads = new JSONObject().put("johnson", 3).put("downtime", 2).put("farm", 0).put("holloway", 1)
                .put("cheney", 5).put("payday", payday).put("controls", controls).put("baking", 3000);
        prefs.edit().putString("sampler", new JSONObject().put("xemacs41", ads.toString()).toString()).commit();
    }

    static Object field(Class<?> owner, Object instance, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(instance);
    }

    // What the app prints while a test runs.
    static class printed extends ExternalResource {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out;

        @Override
        protected void before() {
            out = System.out;
            System.setOut(new PrintStream(buffer, true));
        }

        @Override
        protected void after() {
            System.setOut(out);
        }

        @Override
        public String toString() {
            return buffer.toString();
        }
    }
}
