package com.zenlerix.video.art.widget.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.LabeledValue;
import com.zenlerix.video.art.media.MediaSection;
import com.zenlerix.video.art.util.ResourceHelper;

/**
 * Text sticker: one line of text in a chosen font and colour. The text size follows the sticker's
 * height and the width follows the text.
 */
public class ShapeSticker extends Sticker {
    private static final float TEXT_TO_HEIGHT = 0.75f;

    // No initialiser: Sticker's constructor builds the view through getMainView() first.
    private TextView textView;

    public ShapeSticker(Context context) {
        super(context);
        fitText();
    }

    @Override
    protected View getMainView() {
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setIncludeFontPadding(false);
        }
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
        fitText();
    }

    public void setColor(MediaSection color) {
        textView.setTextColor(ResourceHelper.getColor(color.getColorRes()));
    }

    public void setFont(LabeledValue font) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font.getValue()));
        fitText();
    }

    /** Opens a dialog holding the current text; OK puts the typed text on the sticker. */
    @Override
    protected void onTap() {
        final EditText input = new EditText(getContext());
        input.setText(textView.getText());
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.str_text).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> setText(input.getText().toString()))
                .create().show();
    }

    @Override
    protected void onResize(boolean up) {
        fitText();
    }

    /**
     * Sets the text size from the content height and the ratio that adjustWidth turns into a
     * content width just wide enough for the text.
     */
    private void fitText() {
        int contentHeight = getLayoutParams().height - 2 * margin;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeight * TEXT_TO_HEIGHT);
        float contentWidth = textView.getPaint().measureText(textView.getText().toString())
                + textView.getTextSize() / 2;
        scaleRatio = (contentWidth + margin) / (contentHeight + margin);
        adjustWidth();
    }

    @Override
    public void updateTransform(float[] videoMatrix, float[] stickerMatrix) {
        // Text is never flipped; its place and rotation are all in the GL sticker's matrix.
    }
}
