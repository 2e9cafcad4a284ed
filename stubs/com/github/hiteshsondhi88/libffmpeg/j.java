// Stand-in for the ffmpeg wrapper library's process utilities: finished check and destroy.
package com.github.hiteshsondhi88.libffmpeg;

public class j {

    /** Destroys the process, if there is one. */
    public static void a(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /** True once the process has exited. */
    public static boolean b(Process process) {
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }
}
