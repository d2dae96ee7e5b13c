// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): keeps
// what the app hands to the chart so it can be read back; it renders nothing but a plain View.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
