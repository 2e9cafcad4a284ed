/*
 * A preference category header whose title is restyled on bind according to an integer style code
 * set through setStyle. Codes 0 and 20 color the title and put it in caps, 10 does the same at
 * 17sp, and any other code leaves the default look.
 */
package com.zenlerix.video.art.views.customize;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.ResourceHelper;

public class APreferenceCategory extends PreferenceCategory {
    private int style;

    public APreferenceCategory(Context context) {
        super(context);
    }

    public APreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void styleTitleCaps(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setAllCaps(true);
    }

    /**
     * The only variant here that also sets a size, 17sp, which is larger than the 15sp used by the
     * other preference views in this package.
     */
    private void styleTitleLargeCaps(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setAllCaps(true);
    }

    private void styleTitleColor(View view) {
        TextView title = ((TextView) view.findViewById(android.R.id.title));
        title.setTextColor(ResourceHelper.getColor(R.color.ve_setting_text_title));
        title.setAllCaps(true);
    }

    /**
     * Read in onBindView only, so a change shows on the next bind of the header.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onBindView(View view) {
        // Must run before the switch, since it fills in the title that the styling then overrides.
        super.onBindView(view);
        switch (style) {
            case 0:
                styleTitleColor(view);
                break;
            case 10:
                styleTitleLargeCaps(view);
                break;
            case 20:
                styleTitleCaps(view);
                break;
        }
    }
}
