package com.zenlerix.video.art;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: ButterKnife blocks clicks until a runnable it posts has run; on a phone the
 * main looper always runs it, but a test that ends first leaves every later click in the JVM
 * blocked. Under Robolectric each click goes straight to the binding.
 */
@Implements(className = "butterknife.internal.DebouncingOnClickListener")
public class ShadowDebouncingOnClickListener {

    @RealObject
    private Object realListener;

    @Implementation
    public void onClick(View view) {
        ReflectionHelpers.callInstanceMethod(realListener, "doClick", ReflectionHelpers.ClassParameter.from(View.class, view));
    }
}
