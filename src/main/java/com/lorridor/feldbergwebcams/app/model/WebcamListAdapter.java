/*
 * Wraps an ArrayAdapter over the given list and reuses the platform's one-line row, replacing its
 * text with the webcam's name, so Webcam needs no toString for display. Adding and clearing go
 * through the adapter, which keeps the list and the ListView in step.
 */
package com.lorridor.feldbergwebcams.app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorridor.feldbergwebcams.app.model.domain.Webcam;

import java.util.List;

/**
 * One row per webcam, showing its name.
 */
public class WebcamListAdapter extends ArrayAdapter<Webcam> {
    public WebcamListAdapter(List<Webcam> webcams, Context context) {
        // The list becomes the adapter's backing store, which addWebcam and emptyWebcamList
        // change, so it must be modifiable.
        super(context, android.R.layout.simple_list_item_1, webcams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        return row;
    }

    public void addWebcam(Webcam webcam) {
        add(webcam);
    }

    public void emptyWebcamList() {
        clear();
    }
}
