/*
 * A plain preference whose title gets the settings title color and a 15sp size when bound. The
 * style field picks one of three helpers for codes 0, 10 and 20, each of which applies that same
 * color and size. Any other code keeps the default look.
 */
package com.zenlerix.video.art.views.customize;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.ResourceHelper;

public class APreferences extends Preference {
    /**
     * Read only in onBindView, where it selects among the three title helpers.
     */
    private int style;

    public APreferences(Context context) {
        super(context);
    }

    public APreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APreferences(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size is in scaled pixels, so it follows the user's font scale setting.
     */
    private void styleTitleSmall(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    private void styleTitleSmallAlt(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    private void styleTitle(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    protected void onBindView(View view) {
        // Binds the default title first, which the helpers then recolor and resize.
        super.onBindView(view);
        switch (style) {
            case 0:
                styleTitle(view);
                break;
            case 10:
                styleTitleSmallAlt(view);
                break;
            case 20:
                styleTitleSmall(view);
                break;
        }
    }
}
