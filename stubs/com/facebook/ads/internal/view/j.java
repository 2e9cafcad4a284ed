// Stand-in for the ad SDK's video view type that the two stray com/facebook files name; plain,
// nothing else uses it.
package com.facebook.ads.internal.view;

import android.os.Handler;
import android.os.Looper;

public class j {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events = new Events();
    private boolean done;

    static boolean a(j view) {
        return view.done;
    }

    static Events b(j view) {
        return view.events;
    }

    static Handler c(j view) {
        return view.handler;
    }

    static Object j() {
        return new Object();
    }

    static class Events {
        void a(Object event) {
        }
    }
}
