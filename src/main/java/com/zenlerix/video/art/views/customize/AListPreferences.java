/*
 * A list preference whose row is restyled each time it is bound, using an integer style code set
 * through setStyle. Code 0 colors the title and puts it in caps, 10 colors it at 15sp, 20 puts the
 * summary in caps, and any other value keeps the default look.
 */
package com.zenlerix.video.art.views.customize;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.ResourceHelper;

public class AListPreferences extends ListPreference {
    private int style;

    public AListPreferences(Context context) {
        super(context);
    }

    public AListPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void styleSummary(View view) {
        TextView summary = ((TextView) view.findViewById(android.R.id.summary));
        summary.setAllCaps(true);
    }

    private void styleTitleLarge(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    private void styleTitleCaps(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setAllCaps(true);
    }

    /**
     * Takes effect at the next bind, since the style is read only in onBindView.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onBindView(View view) {
        // Runs first so the title and summary views are filled before the styling below overrides
        // them.
        super.onBindView(view);
        switch (style) {
            case 0:
                styleTitleCaps(view);
                break;
            case 10:
                styleTitleLarge(view);
                break;
            case 20:
                styleSummary(view);
                break;
        }
    }
}
