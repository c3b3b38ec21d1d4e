/*
 * A Robolectric shadow records the flash mode of each setParameters call in one static list, so
 * tests can count torch-on steps and read the latest mode.
 */
package com.albetor;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric's camera, keeping every flash mode the app sets so that tests can count blinks.
 */
@Implements(Camera.class)
public class FlashCamera extends ShadowCamera {

    /**
     * Static, so it outlives a single test, which is why each test class clears it in setUp. It is
     * synchronized because the app's background threads add to it while the test thread reads.
     */
    public static final List<String> modes = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        modes.add(parameters.getFlashMode());
        super.setParameters(parameters);
    }

    public static int torchCount() {
        // Counts over a copy, because iterating a synchronized list is not itself locked.
        return Collections.frequency(new ArrayList<>(modes), Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static String lastMode() {
        // Returns null when no parameters have been set since the last clear.
        return modes.isEmpty() ? null : modes.get(modes.size() - 1);
    }
}
