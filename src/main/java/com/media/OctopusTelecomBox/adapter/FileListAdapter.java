/*
 * Backs a list of Announcement rows, each shown as one text line in the play_simple_item layout.
 * The constructor fills it through setFiles, and getView renders a row as the body alone or, when
 * a URL is present, as body and URL formatted together. Runtime strings come from a static table
 * built once at class load.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.Announcement;

import java.util.ArrayList;

public class FileListAdapter extends ArrayAdapter<Announcement> {
    /**
     * Entry 0 is the name given to getSystemService to obtain the LayoutInflater; entry 1 is a
     * two-argument format pattern applied to body and URL.
     */
    private static final String[] stringTable = {
            decryptChars(stringToChars("HUlv\033Pk|w\010HUa|\034")),
            decryptChars(stringToChars("\001G\037<\035")),
    };

    private Context context;

    public FileListAdapter(Context context, ArrayList<Announcement> files) {
        super(context, R.layout.play_simple_item);

        this.context = context;
        this.setFiles(files);
    }

    /**
     * XORs each char in place with a key that cycles every five positions (36, 52, 21, 25, 110),
     * e.g. index 7 gives 7 % 5 = 2 and key 21, then interns the result.
     */
    private static String decryptChars(char[] encoded) {
        for (int i = 0, n = encoded.length; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 110;
                    break;
            }
            encoded[i] = (char)(encoded[i] ^ key);
        }

        return (new String(encoded)).intern();
    }

    /**
     * Only a one-char input gets an extra XOR with 110 on its first char; longer input passes
     * through unchanged.
     */
    private static char[] stringToChars(String encoded) {
        char[] array = encoded.toCharArray();
        if (array.length < 2) {
            array[0] ^= 110;
        }
        return array;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Announcement getItem(int position) {
        // Out-of-range positions yield null instead of throwing; getView checks for that null.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return super.getItem(position);
    }

    public void setFiles(ArrayList<Announcement> files) {
        int flag = VideoListAdapter.breakFlag;

        clear();
        for (int i = 0; i < files.size(); i++) {
            Announcement file = files.get(i);
            // Mutates the caller's Announcement: an empty body becomes the selectVideoFile prompt.
            if (file.getBody().length() == 0) {
                file.setBody((getContext().getResources().getText(R.string.selectVideoFile)).toString());
            }

            add(file);
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // No holder is cached, so findViewById runs on every bind.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(stringTable[0]);
            view = inflater.inflate(R.layout.play_simple_item, null);
        }

        Announcement file = getItem(position);
        if (file != null) {
            TextView txtFile = (TextView) view.findViewById(R.id.name);

            if (txtFile != null) {
                if (file.getUrl().equals("")) {
                    txtFile.setText(file.getBody());

                    if (VideoListAdapter.breakFlag != 0) {
                        txtFile.setText(String.format(stringTable[1], file.getBody(), file.getUrl()));
                    }
                } else {
                    txtFile.setText(String.format(stringTable[1], file.getBody(), file.getUrl()));
                }
                // Padding is in pixels: 15 above and below.
                txtFile.setPadding(0, 15, 0, 15);
            }
        }

        return view;
    }
}
