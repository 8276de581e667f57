/*
 * Holds whether the device counts as a debug device and an integer debug geography, both fixed
 * when Builder.build runs. The debug flag is computed only at build time from three sources. The
 * sources are the runtime environment, a match of this device's id against the builder's test id
 * list, and an override flag. The geography is copied straight from the builder.
 */
package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.List;

import internal.DeviceInfo;

public class DebugSettings {
  private final boolean debugDevice;
  private final int debugGeography;

  DebugSettings(boolean debugDevice, Builder builder, DebugSettingsAccessor accessor) {
    this.debugDevice = debugDevice;
    // The geography is read through a static builder accessor because the builder field is
    // private.
    this.debugGeography = Builder.debugGeographyOf(builder);
  }

  public int getDebugGeography() {
    return debugGeography;
  }

  public boolean isDebugDevice() {
    return debugDevice;
  }

  public static class Builder {
    private final Context context;
    private final List<String> testDeviceIds = new ArrayList<>();
    /**
     * A builder that never changes this keeps geography 0 in the built settings.
     */
    private int debugGeography = 0;
    private boolean debugDeviceOverride;

    public Builder(@RecentlyNonNull Context context) {
      // Only the application context is kept, so the builder does not hold the caller's
      // shorter-lived context.
      this.context = context.getApplicationContext();
    }

    @RecentlyNonNull
    public DebugSettings build() {
      // Debug device if the environment says so, the device id is listed, or it is forced.
      return new DebugSettings(
          DeviceInfo.isDebugEnvironment() || testDeviceIds.contains(DeviceInfo.getDeviceId(context)) || debugDeviceOverride,
          this,
          null);
    }

    static int debugGeographyOf(Builder builder) {
      return builder.debugGeography;
    }
  }
}
