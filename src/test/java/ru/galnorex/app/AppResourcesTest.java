/*
 * Checks under Robolectric that the manifest starts GalnorexApplication, and that resource ids the
 * code writes as fixed numbers still equal what the generated resource tables assign. The library
 * tag ids are compared directly, and the app's drawables are looked up by name, so any shift of an
 * id fails this test.
 */
package ru.galnorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void manifestApplicationStartsAndPinnedIdsMatchTheCode() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GalnorexApplication);
        // MainActivity and DispatchLambda use these numbers; the libraries read the same tags.
        assertEquals(2131034227, androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner);
        assertEquals(2131034230, androidx.savedstate.R.id.view_tree_saved_state_registry_owner);
        assertEquals(2131034231, androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner);
        assertEquals(2131034156, androidx.compose.ui.R.id.androidx_compose_ui_view_composition_context);
        // getIdentifier returns 0 for a name it cannot find, so a renamed or removed drawable
        // fails the comparison.
        assertEquals(2130968582, app.getResources().getIdentifier("ic_vk_id", "drawable", app.getPackageName()));
        assertEquals(2130968583, app.getResources().getIdentifier("ic_yandex_id", "drawable", app.getPackageName()));
        assertEquals(2130968584, app.getResources().getIdentifier("walk_artwork", "drawable", app.getPackageName()));
        // Beyond its id matching, the artwork drawable must actually load.
        assertTrue(app.getResources().getDrawable(2130968584, null) != null);
    }
}
