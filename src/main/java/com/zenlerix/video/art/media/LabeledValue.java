package com.zenlerix.video.art.media;

/**
 * A value with the label it is shown under, e.g. the font asset "fonts/Roboto.ttf" as "Roboto".
 */
public class LabeledValue {

    private String value;
    private String label;

    public LabeledValue(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
