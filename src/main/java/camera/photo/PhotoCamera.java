/*
 * Takes a single front-camera photo with android.hardware.Camera and no visible preview. openFront
 * finds and opens the front camera; takePicture starts a preview onto an off-screen texture and
 * decodes the JPEG bytes into a bitmap; release stops and frees the camera. The calls go in that
 * order, with release after the listener has fired.
 */
package camera.photo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import logging.Logger2;

/**
 * The front camera, opened to take one picture without showing a preview (the break-in photo of
 * the lock screen). The picture is handed on as a bitmap; release() closes the camera again.
 */
public final class PhotoCamera {
    public static final Logger2 LOG = Logger2.forClass(PhotoCamera.class);

    public interface PictureListener {
        /** The picture taken, or null when none could be taken. */
        void onPictureTaken(Bitmap bitmap);
    }

    public final Camera camera;

    private PhotoCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Opens the front camera; null when the device has none, the camera permission is not granted
     * or the camera is in use.
     */
    public static PhotoCamera openFront(Context context) {
        // Camera.open needs the camera permission, so it is checked first and a missing grant is
        // reported as null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LOG.warn("No camera permission", null);
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first front-facing camera found is used; info is refilled for each id.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return new PhotoCamera(Camera.open(id));
                } catch (RuntimeException e) {
                    LOG.error("Failed to open the front camera", e);
                    return null;
                }
            }
        }
        LOG.warn("No front camera", null);
        return null;
    }

    public void takePicture(final PictureListener listener) {
        try {
            // The camera takes pictures only while a preview runs, and a preview needs a target;
            // an unattached SurfaceTexture gives it one without any view.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, (data, c) ->
                    listener.onPictureTaken(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length)));
        } catch (Exception e) {
            LOG.error("Failed to take the picture", e);
            listener.onPictureTaken(null);
        }
    }

    public void release() {
        camera.stopPreview();
        camera.release();
    }
}
