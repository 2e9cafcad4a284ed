package com.zenlerix.video.art;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: RxJava asks the system class loader for android.os.Build$VERSION, which
 * there is the plain android-all jar whose static initializer needs native code. Under
 * Robolectric RxJava is told the Android version instead (0: plain Java threading).
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 0;
    }
}
