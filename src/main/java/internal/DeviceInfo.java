package internal;

import android.content.Context;
import android.os.Build;

import device.DeviceUtils;

public final class DeviceInfo {

    /**
     * True on an emulator build.
     */
    public static boolean isDebugEnvironment() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * The same id as DeviceUtils gives, so the device has one id.
     */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
