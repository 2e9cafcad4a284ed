// Stand-in for the ffmpeg wrapper library's binary locator: the machine's own ffmpeg is the binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

public class f {

    /** The ffmpeg binary to run: the one on this machine's PATH. */
    public static String a(Context context, String unused) {
        return "ffmpeg";
    }
}
