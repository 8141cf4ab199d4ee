/*
 * Builds a cancelable track-choice dialog from either an ExoPlayer or a MediaPlayer. Each
 * constructor inflates the audio_track layout, has TrackHelper fill its RadioGroup with buttons
 * for the requested track type, and then attaches a RadioClickListener to each button. A click
 * reads the checked button id and passes it, with the stored DialogHolder, to the subclass's
 * onTrackSelected. The dialog-button OnClickListener only dismisses.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.media.OctopusTelecomBox.service.DialogHolder;
import com.media.OctopusTelecomBox.utils.TrackHelper;

public abstract class AudioTrackDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    /**
     * System service name used to look up the LayoutInflater, computed once at class load by
     * decodeChars.
     */
    private static final String inflaterServiceKey = decodeChars(toChars("D\n!-\027\\41,\004D\n,'\020"));
    private View contentView;
    private Context context;
    private DialogHolder service;
    private RadioGroup trackGroup;

    /**
     * Called by RadioClickListener with the holder given to the constructor and the RadioGroup's
     * checked button id, which is -1 when no button is checked.
     */
    public abstract void onTrackSelected(DialogHolder dialogHolder, int i);

    public AudioTrackDialog(Context context, SimpleExoPlayer player, int trackType, DialogHolder service) {
        super(context);
        // initView must run first because it sets this.context and this.trackGroup, which
        // populateTrackButtons and bindTrackButtons read.
        initView(context, service);
        TrackHelper.getInstance().populateTrackButtons(player, this.context, this.trackGroup, trackType);
        bindTrackButtons();
    }

    public AudioTrackDialog(Context context, MediaPlayer player, int trackType, DialogHolder service) {
        super(context);
        initView(context, service);
        TrackHelper.getInstance().populateTrackButtons(player, this.context, this.trackGroup, trackType);
        bindTrackButtons();
    }

    private void initView(Context context, DialogHolder service) {
        this.context = context;
        this.service = service;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterServiceKey);
        this.contentView = inflater.inflate(R.layout.audio_track, null);
        setCancelable(true);
        setTitle(R.string.audio_track);
        setView(this.contentView);
        this.trackGroup = (RadioGroup) this.contentView.findViewById(R.id.tracks);
    }

    /**
     * Gives each non-null child of the RadioGroup its own click listener; when
     * ChannelsActivity.breakFlag is nonzero the loop stops after the first child.
     */
    private void bindTrackButtons() {
        int breakMask = ChannelsActivity.breakFlag;
        for (int i = 0; i < this.trackGroup.getChildCount(); i++) {
            RadioButton rBtn = (RadioButton) this.trackGroup.getChildAt(i);
            if (rBtn != null) {
                rBtn.setOnClickListener(new RadioClickListener(this));
            }
            if (breakMask != 0) {
                return;
            }
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int opt) {
        dismissDialog(dialog);
    }

    public void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * XORs each character in place with one of five fixed keys, chosen by its index modulo 5, and
     * returns the interned string; the passed array is modified.
     */
    private static String decodeChars(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] = ((char) (40 ^ chars[i]));
                    break;
                case 1:
                    chars[i] = ((char) (chars[i] ^ 'k'));
                    break;
                case 2:
                    chars[i] = ((char) (88 ^ chars[i]));
                    break;
                case 3:
                    chars[i] = ((char) (66 ^ chars[i]));
                    break;
                default:
                    chars[i] = ((char) (98 ^ chars[i]));
                    break;
            }
        }
        return new String(chars).intern();
    }

    /**
     * Returns the string's characters; a one-character string also gets an extra XOR with 'b' on
     * its only character.
     */
    private static char[] toChars(String is) {
        char[] c = is.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ 'b');
        }
        return c;
    }

    /**
     * Static accessors that let RadioClickListener reach the private group and holder.
     */
    static RadioGroup getTrackGroup(AudioTrackDialog dialog) {
        return dialog.trackGroup;
    }

    static DialogHolder getService(AudioTrackDialog dialog) {
        return dialog.service;
    }
}
