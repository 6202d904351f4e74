/*
 * Drives the device torch through CameraManager. The constructor picks the first camera that
 * reports a flash unit, once, and every later call uses it. toggle flips the remembered torchOn
 * state, and only after the service accepts the switch.
 */
package torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import logging.Logger2;

/**
 * Switches the camera flash used as a torch, through CameraManager.setTorchMode.
 */
public final class TorchController {
    public static final Logger2 LOG = Logger2.forClass(TorchController.class);

    public final CameraManager cameraManager;
    /** The first camera with a flash unit, or null when the device has none. */
    public final String cameraId;
    /**
     * Starts false and changes only in toggle, so it tracks only the switches made through this
     * object.
     */
    public boolean torchOn;

    public TorchController(Context context) {
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        cameraId = findFlashCamera(cameraManager);
    }

    /**
     * Returns the first id whose FLASH_INFO_AVAILABLE is true. A missing value counts as no flash.
     * An error part-way through the list gives null, even if a later camera has a flash.
     */
    private static String findFlashCamera(CameraManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            LOG.error("Fail to list the cameras", e);
        }
        return null;
    }

    public boolean isAvailable() {
        return cameraId != null;
    }

    /**
     * Turns the torch on when off and off when on; the state changes only when the camera
     * service accepts the switch.
     */
    public void toggle() {
        // With no flash camera, toggle does nothing and torchOn stays as it was.
        if (!isAvailable()) {
            return;
        }
        boolean target = !torchOn;
        try {
            cameraManager.setTorchMode(cameraId, target);
            // Set only after setTorchMode returns. If it throws, the remembered state still
            // matches the last switch that worked.
            torchOn = target;
        } catch (CameraAccessException | RuntimeException e) {
            LOG.error("Fail to switch the torch", e);
        }
    }
}
