/*
 * Callback that receives the CropView whose crop state has changed.
 */
package image.crop;

public interface CropResultListener {
    void onCropStateChanged(CropView cropView);
}
