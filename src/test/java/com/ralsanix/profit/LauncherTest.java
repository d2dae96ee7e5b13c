/*
 * Launches the app as a phone's launcher does and checks the dumped window: it shows MainActivity,
 * with the bottom navigation and the profile name field.
 */
package com.ralsanix.profit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

    @Test
    public void startsMainActivityOnTheProfileTab() throws Exception {
        String window = Launcher.window(Launcher.launch());
        assertTrue(window, window.startsWith(MainActivity.class.getName()));
        assertTrue(window, window.contains("id=bottom_navigation"));
        assertTrue(window, window.contains("id=txtName"));
    }
}
