/*
 * Settings screen that fills its list preferences from the account settings held by the shared
 * ChannelStore and reports what changed when it closes. onCreate attaches the screen to the store,
 * installs change listeners and fills the language, time and subtitle lists, then calls
 * service.refresh(). Store callbacks arrive in onChannelAdded, which may close the screen or fill
 * the quality list. Other classes in the package can record changes through the static setters,
 * and finish() turns those flags into extras on a RESULT_OK intent. Whenever
 * ChannelsActivity.controlFlag is non-zero, several lists are replaced by a single error-string
 * entry.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.ChannelListManager;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.Keywords;
import com.media.OctopusTelecomBox.service.StreamSource;

import java.util.ArrayList;

public class AppSettings extends PreferenceActivity
        implements ChannelGroupListener {

    /**
     * Positions are fixed. Index 1 is both the quality preference key and the saved-value key
     * checked in finish(), and indices 5 and 2 serve the code and audio lists the same way, so
     * each preference and its stored value share one constant.
     */
    private static final String[] encodedStrings = {decode(prepareChars("gLnl;zNiG\"u[\177v&uE")), decode(prepareChars("gLnl;zNiG#aHvq&m")), decode(prepareChars("gLnl;zNiG3aMsw")),
            decode(prepareChars("gLnl;zNiG>uG}m3sL")), decode(prepareChars("gLnl;zNiG&}D\177")), decode(prepareChars("gLnl;zNiG1{M\177")), decode(prepareChars("gLnl;zNiG\"uZio=fM")),
            decode(prepareChars("gLnl;zNiG!aKnq&xL")), decode(prepareChars("wA{v<qEiG1|Ht\1777p")),decode(prepareChars("gLnl;zNiG qZot&")),
            decode(prepareChars("fLi}&")),decode(prepareChars("`@w}\rwA{v5qM")),
            decode(prepareChars("FLi}&"))};

    /**
     * Assigned in onCreate and filled later by onChannelAdded once the account reports qualities.
     */
    private ListPreference qualityPreference;
    private Context context;

    private ChannelStore service;

    /**
     * The eight change flags all start false in onCreate. In finish() every flag except
     * timeChanged feeds one combined extra, and timeChanged has an extra of its own.
     */
    private boolean languageChanged;

    private boolean audioChanged;
    private boolean epgChanged;
    private boolean subtitleChanged;
    private boolean timeChanged;
    private boolean pinChanged;
    private boolean codeChanged;
    private boolean parentalChanged;

    /**
     * These static accessors let other classes in the package reach the private state of a given
     * screen. Each setter stores the value passed and returns it, so a call can sit inside an
     * expression.
     */
    static ChannelStore getService(AppSettings settings) {
        return settings.service;
    }

    static boolean setTimeChanged(AppSettings settings, boolean timeChanged_) {
        settings.timeChanged = timeChanged_;
        return timeChanged_;
    }

    static boolean setPinChanged(AppSettings settings, boolean pinChanged_) {
        settings.pinChanged = pinChanged_;
        return pinChanged_;
    }

    static boolean setSubtitleChanged(AppSettings settings, boolean subtitleChanged_) {
        settings.subtitleChanged = subtitleChanged_;
        return subtitleChanged_;
    }

    static boolean setCodeChanged(AppSettings settings, boolean codeChanged_) {
        settings.codeChanged = codeChanged_;
        return codeChanged_;
    }

    static boolean setEpgChanged(AppSettings settings, boolean epgChanged_) {
        settings.epgChanged = epgChanged_;
        return epgChanged_;
    }

    static boolean setParentalChanged(AppSettings settings, boolean parentalChanged_) {
        settings.parentalChanged = parentalChanged_;
        return parentalChanged_;
    }

    // Undoes the XOR obfuscation of the string constants
    private static String decode(char[] charArray) {
        // The keys are 20, 41, 26, 24 and 82, cycling by index modulo 5.
        int key = 0;
        for (int index = 0; charArray.length > index; index++) {
            char c = charArray[index];
            switch (index % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 82;
                    break;
            }
            charArray[index] = (char) (key ^ c);
        }
        return (new String(charArray)).intern();
    }

    // Single-character strings get an extra XOR on their only character
    private static char[] prepareChars(String string) {
        char[] charArray = string.toCharArray();
        // A one-character literal is XORed with 82 here and with 20 in decode, a net key of 70.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 82);
        }
        return charArray;
    }

    @Override
    public void onChannelAdded(StreamSource source) {
        // controlFlag is read once per call; a non-zero value changes which branches run below.
        int pContained = ChannelsActivity.controlFlag;
        // For a source with a URL, the name is shown as a toast, or the error string if the name
        // is empty. A URL that Keywords.matchesAny accepts closes the screen at once, and finish()
        // still delivers the result intent.
        if (!source.getUrl().equals("")) {
            String name = source.getName();
            AppUtils.showToast(AppSettings.this,
                    (name.equals("") ? getResources().getString(R.string.error) : name),Toast.LENGTH_LONG);

            if((new Keywords()).
                    matchesAny(source.getUrl())){
                this.finish();
                return;
            }
        }
        // The cast assumes every source delivered here is a ChannelListManager; any other
        // StreamSource throws ClassCastException.
        ChannelListManager manager = (ChannelListManager) source;
        // The state's ordinal is mapped through SettingsCommandMap.commandCases. Case 1 goes on to
        // the quality list only when the URL is empty (after the parental-code toast) and
        // controlFlag is non-zero. Case 2 always goes on, and every other value returns with the
        // list untouched.
        switch (SettingsCommandMap.commandCases[manager.getState2().ordinal()]) {
            case 1:
                if(manager.getUrl().equals("")) {
                    AppUtils.showToast(AppSettings.this, getResources().getString(R.string.parental_code_changed_ok),Toast.LENGTH_LONG);
                    if(pContained != 0){
                        break;
                    }
                }
                return;
            case 2:
               break;
            default:
                return;
        }
        // Only accounts that report qualities change the list; otherwise the preference keeps its
        // earlier state.
        if (service.getAccount().getSettings().hasQualities()) {
            ArrayList<String> qualityNames =  service.getAccount().getSettings().getQualityNames();
            ArrayList<String> qualityValues = null;
            // With controlFlag non-zero, the loop stops on its first pass and uses the names as
            // values too. Otherwise it swaps the first name equal to the stored constant for the
            // reset_quality_tv text and stops, e.g. names [A, X, B] with X matching become [A,
            // reset text, B]. An empty name list skips the loop.
            for(int i=0;i<qualityNames.size();i++){
                if(pContained != 0){
                    qualityValues = qualityNames;
                    break;
                }
                if (qualityNames.get(i).equals(encodedStrings[12])){
                    qualityNames.set(i,getResources().getString(R.string.reset_quality_tv));
                    {
                        if(pContained == 0){
                            break;
                        }
                    }
                }
            }
            // The labels from the settings become the values unless the loop above reused the
            // names.
            if (qualityValues == null) {
                qualityValues =  service.getAccount().getSettings().getQualityLabels();
            }
            if(qualityNames!=null && qualityValues!=null) {
                qualityPreference.setEnabled(true);
                qualityPreference.setEntries(qualityNames.toArray(new CharSequence[qualityNames.size()]));
                qualityPreference.setEntryValues(qualityValues.toArray(new CharSequence[qualityValues.size()]));
                // The saved quality is selected only when it is non-empty and present among the
                // values. findIndexOfValue returns -1 otherwise, and the selection is left as it
                // was.
                String quality = AppUtils.getQualitySetting(AppSettings.this);
                if (!quality.equals("")) {
                    int index = qualityPreference.findIndexOfValue(quality);
                    if (index != -1) {
                        qualityPreference.setValueIndex(index);
                    }
                }
            }
        }
    }

    @Override
    public void onChannelRemoved(StreamSource source) {
        // A removal only re-attaches this screen to the source; no list is changed.
        source.attach(this);
    }

    @Override
    public void finish() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // When the saved quality value equals the stored constant at index 10, the saved quality
        // setting is cleared before the screen closes.
        if(sharedPref.getString(encodedStrings[1], "").equals(encodedStrings[10])) {
            clearData();
        }
        Intent data = new Intent();
        // The index 9 extra is always 5. The index 8 extra is added only when at least one of the
        // seven flags is set, and the index 11 extra only for a time change, so both are absent
        // when nothing changed.
        data.putExtra(encodedStrings[9], 5);
        if(audioChanged || languageChanged || subtitleChanged || epgChanged || pinChanged ||
                codeChanged||parentalChanged) {
            data.putExtra(encodedStrings[8],true);
        }
        if(timeChanged) {
            data.putExtra(encodedStrings[11],true);
        }
        // setResult must come before super.finish for the caller to receive these extras.
        setResult(RESULT_OK,data);
        super.finish();
    }

    private void clearData(){
        AppUtils.clearQualitySetting(AppSettings.this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // refreshPreferences is empty here, so a preference change has no effect unless a subclass
        // overrides it.
        refreshPreferences();
    }

    @Override
    protected void onPause() {
        service.attach(this);
        service.addChannelGroupListener(this);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // controlFlag is sampled once. When it is non-zero, each list filled below is overwritten
        // with the single error entry after being populated.
        int pContained = ChannelsActivity.controlFlag;
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // All change flags start false, so finish() reports only the changes made during this
        // visit.
        audioChanged = languageChanged = subtitleChanged = epgChanged =pinChanged =
        timeChanged =codeChanged = parentalChanged = false;
        // The screen is attached and listening before service.refresh() is called at the end of
        // this method, so store callbacks from then on reach onChannelAdded.
        service = ChannelStore.getInstance();
        service.attach(this);
        service.addChannelGroupListener(this);
        // One-entry fallback list holding the error text, reused for the subtitle list when it has
        // no data.
        CharSequence qualities[] =  new CharSequence[]{getResources().getString(R.string.error)};
        qualityPreference = (ListPreference) findPreference(encodedStrings[1]);
        EditTextPreference password = (EditTextPreference) findPreference(encodedStrings[6]);
        // Each preference is looked up by key and may be missing from the layout, which is why
        // every block checks for null.
        if(password !=null) {
            try {
                password.setOnPreferenceClickListener(new EditTextPreferenceClickListener(this));
            }catch(Exception ignored){
                throw ignored;
            }
        }
        ListPreference language =(ListPreference) findPreference(encodedStrings[3]);
        ListPreference subtitle =(ListPreference) findPreference(encodedStrings[7]);
        ListPreference time =(ListPreference) findPreference(encodedStrings[4]);
        ListPreference parental = (ListPreference) findPreference(encodedStrings[0]);
        ArrayList<String> entries;
        ArrayList<String> values;
        CharSequence lang[];
        // Entries come from getLabels and values from getValues. The initial choice is
        // getDefaultQuality written as a decimal string, e.g. 3 selects the entry whose value is
        // "3". A null or empty label list leaves only the error entry.
        if(language !=null) {
            language.setOnPreferenceChangeListener(new AppSettingsChangeListener(this));
            entries = service.getAccount().getSettings().getLabels();
            boolean lengthseemsreached = false;
            if (entries != null) {
                try {
                    lengthseemsreached = entries.size() > 0;
                } catch (Exception ignored) {
                    throw ignored;
                }
            }
            if (lengthseemsreached) {

                language.setEntries(
                        entries.toArray(new CharSequence[entries
                                .size()]));
                values = service.getAccount().getSettings()
                        .getValues();
                language.setEntryValues(values
                        .toArray(new CharSequence[values
                                .size()]));
                int idx = language
                        .findIndexOfValue(Integer.toString(service
                                .getAccount().getSettings()
                                .getDefaultQuality()));
                if (idx != -1) {
                    try {
                        language.setValueIndex(idx);
                    }catch(Exception ignored){
                        throw ignored;
                    }
                }
                if(pContained != 0){
                    lang = new CharSequence[]{getResources().getString(R.string.error)};
                    language.setEntries(lang);
                    language.setEntryValues(lang);
                }
            } else {
                lang = new CharSequence[]{getResources().getString(R.string.error)};
                language.setEntries(lang);
                language.setEntryValues(lang);
            }

        }
        if(time !=null) {
            time.setOnPreferenceChangeListener(new TimeZoneChangeListener(
                    this));
            entries = service.getAccount().getSettings()
                    .getOffsetHours();
            boolean lengthseemsreached = false;
            if (entries != null) {
                try {
                    lengthseemsreached = entries.size() > 0;
                } catch (Exception ignored) {
                    throw ignored;
                }
            }
            if (lengthseemsreached) {
                time.setEntries(entries.toArray(new CharSequence[entries.size()]));
                values = service.getAccount().getSettings()
                        .getOffsetMinutes();
                time.setEntryValues(values.toArray(new CharSequence[values
                        .size()]));
                // The minute value is turned into whole hours and shifted by 12. An offset of 0
                // picks entry 12, 120 picks 14, and -90 picks 11 because integer division
                // truncates toward zero. The index is not range-checked, and setValueIndex throws
                // if it falls outside the values list.
                int idx = service.getAccount().getSettings().getMinBitrate() / 60;
                time.setValueIndex(idx + 12);
                if(pContained != 0){
                    lang = new CharSequence[]{getResources().getString(R.string.error)};
                    time.setEntries(lang);
                    time.setEntryValues(lang);
                }
            } else {
                lang = new CharSequence[]{getResources().getString(R.string.error)};
                time.setEntries(lang);
                time.setEntryValues(lang);
            }
        }
        if(subtitle !=null) {
            subtitle.setOnPreferenceChangeListener(new TimeShiftChangeListener(this));
            entries = service.getAccount().getSettings()
                    .getHours();

            boolean lengthseemsreached = false;
            if (entries != null) {
                try {
                    lengthseemsreached = entries.size() > 0;
                } catch (Exception ignored) {
                    throw ignored;
                }
            }
            if (lengthseemsreached) {
                // The hour strings serve as both labels and values. The selected index is
                // getDelay(); an out-of-range index is swallowed by the empty catch, leaving the
                // stored value as it was.
                CharSequence subtitles[] = entries.toArray(new CharSequence[entries.size()]);
                subtitle.setEntries(subtitles);
                subtitle.setEntryValues(subtitles);
                try {
                    subtitle.setValueIndex(service.getAccount().getSettings().getDelay());
                }catch(Exception ignored){}
            }

            // Falls back to the error entry when there were no hours or when controlFlag is
            // non-zero.
            if (!lengthseemsreached || pContained != 0) {
                try {
                    subtitle.setEntries(qualities);
                    subtitle.setEntryValues(qualities);

                } catch (Exception ignored) {
                    throw ignored;
                }
            }
        }
        ListPreference code = (ListPreference) findPreference(encodedStrings[5]);
        if(code !=null) {
            // Each of the three lists below gets a SettingChangeListener built with the value
            // stored when the screen opened, or an empty string if none was ever saved. That value
            // is captured once here and does not follow later saves.
            final String previousCodeValue = PreferenceManager.getDefaultSharedPreferences(this).getString(encodedStrings[5],"");
            code.setOnPreferenceChangeListener(new SettingChangeListener(this, previousCodeValue));
        }
        ListPreference audio = (ListPreference) findPreference(encodedStrings[2]);
        if(audio !=null) {
            final String previousAudioValue = PreferenceManager.getDefaultSharedPreferences(this).getString(encodedStrings[2],"");
            audio.setOnPreferenceChangeListener(new SettingChangeListener(this, previousAudioValue));
        }
        ListPreference quality = (ListPreference) findPreference(encodedStrings[1]);
        if(quality !=null) {
            final String previousQualityValue = PreferenceManager.getDefaultSharedPreferences(this).getString(encodedStrings[1],"");
            quality.setOnPreferenceChangeListener(new SettingChangeListener(this, previousQualityValue));
        }

        // refresh runs last, once every list and listener is in place.
        refreshPreferences();
        service.refresh();
    }

    protected void refreshPreferences() {
    }

}
