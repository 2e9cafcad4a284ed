// Stand-in for the ffmpeg wrapper library's process starter.
package com.github.hiteshsondhi88.libffmpeg;

import java.io.IOException;

public class i {

    /** Starts the command with no input (so a prompt ends instead of waiting); its output is read by the caller. */
    public Process a(String[] command) throws IOException {
        Process process = new ProcessBuilder(command).start();
        process.getOutputStream().close();
        return process;
    }
}
