// Stand-in for the rate-dialog library: keeps the app's dialog configuration (days and launches
// before it is due, and the string resources of its title, message and three buttons).
package com.c.a;

public class b_2 {

    private static b_3 config = new b_3(7, 10);

    /** Sets the configuration the dialog uses. */
    public static void a(b_3 newConfig) {
        config = newConfig;
    }

    public static class b_3 {
        final int installDays;
        final int launchTimes;
        int titleId;
        int messageId;
        int okId;
        int noId;
        int cancelId;

        public b_3(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void a(int titleId) {
            this.titleId = titleId;
        }

        public void b(int messageId) {
            this.messageId = messageId;
        }

        public void c(int okId) {
            this.okId = okId;
        }

        public void d(int noId) {
            this.noId = noId;
        }

        public void e(int cancelId) {
            this.cancelId = cancelId;
        }
    }
}
