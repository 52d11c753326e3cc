/*
 * Checks under Robolectric that the ids compiled into R resolve to the expected entry names in the
 * app's resources, so R and the packaged resources must agree.
 */
package com.brividor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt builds carry the ids of the first commit's R.java. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void resourcesResolveUnderRJavaIds() {
        // getResourceEntryName maps an id back to its name and throws if the id is not in the
        // resource table.
        assertEquals("app_name", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.string.app_name));
        assertEquals("AppTheme", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.style.AppTheme));
    }
}
