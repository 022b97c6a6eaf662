/*
 * Asks for fine location permission when the screen opens. On grant it looks for the newest fix
 * and shows it; on denial the screen closes without a result. The stored position is the only
 * state shared by showPosition and sendLocation.
 */
package com.valtevel.woworker.ui.events.event_map_location;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.valtevel.woworker.beans.LocationEvent;

import java.util.List;

import app.activities.BaseActivity;
import app.maps.MapMarkerView;
import databinding.EventMapLocationBinding;
import strings.StringDecoder;

/**
 * Location picker started from the location option of AttachPicker. Once the location permission
 * is granted it takes the device's last known position, shows it as a marker and lets the user
 * name the place; sending returns the place as a LocationEvent with result code 120, under the key
 * AttachPicker reads.
 */
public class AddEventLocationActivity extends BaseActivity {

    private EventMapLocationBinding binding;
    /**
     * Stays null until a provider has a last known fix; sendLocation does nothing while it is
     * null.
     */
    private Location position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EventMapLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.sendButton.setOnClickListener(v -> sendLocation());

        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showPosition();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Finishing here returns the default cancelled result to the caller.
                        finish();
                    }
                })
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    /** The newest fix any provider of the device holds. */
    @SuppressWarnings("MissingPermission")
    private void showPosition() {
        LocationManager manager = getSystemService(LocationManager.class);
        if (manager != null) {
            // Only enabled providers are asked, and the fix with the later time wins; for example,
            // fixes at 1000 ms and 2000 ms keep the 2000 ms one.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (position == null || last.getTime() > position.getTime())) {
                    position = last;
                }
            }
        }
        if (position != null) {
            binding.placeContainer.removeAllViews();
            // Clearing first stops a repeated call from stacking markers; the marker title is
            // whatever the title field holds at this moment.
            binding.placeContainer.addView(new MapMarkerView(this, 1, binding.titleInput.getText().toString(),
                    String.valueOf(position.getLatitude()), String.valueOf(position.getLongitude())));
            // This is the only place the send button is enabled, so it is enabled only once a
            // position exists.
            binding.sendButton.setEnabled(true);
        }
    }

    private void sendLocation() {
        if (position == null) {
            return;
        }
        LocationEvent place = new LocationEvent();
        place.setLatitude(String.valueOf(position.getLatitude()));
        place.setLongitude(String.valueOf(position.getLongitude()));
        String title = binding.titleInput.getText().toString().trim();
        // The title is trimmed, so a blank or whitespace-only title falls back to "latitude,
        // longitude" built from the same strings set above.
        place.setTitle(TextUtils.isEmpty(title) ? place.getLatitude() + ", " + place.getLongitude() : title);
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(-191866238078397L), place);
        setResult(120, data);
        finish();
    }
}
