package com.zenlerix.video.art.views.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlerix.video.art.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static StartActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    @Test
    public void appStartsToTheHomeScreenWithItsButtons() {
        StartActivity home = launch();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rvButton);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.feature_title)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (int title : new int[]{R.string.main_title_editor, R.string.main_title_converter, R.string.main_title_merge,
                R.string.main_title_studio, R.string.main_title_setting, R.string.main_title_rate, R.string.main_title_about}) {
            expected.add(home.getString(title));
        }
        assertEquals(expected, shown);
    }
}
