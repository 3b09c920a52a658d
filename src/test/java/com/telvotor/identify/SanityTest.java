package com.telvotor.identify;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SanityTest {
    @Test
    public void resources() {
        assertEquals("Photo Identify Master", RuntimeEnvironment.getApplication().getString(com.velladex.photoidentifymaster.R.string.app_name));
    }
}
