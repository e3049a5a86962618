/*
 * A settings item that shows one row and, when tapped, opens a dialog of options drawn as radio
 * buttons (SINGLE) or checkboxes (MULTIPLE). Check states live on the SettingsListOption objects.
 * init captures the options checked as loaded as the defaults, indexes the options by value, then
 * re-checks them from the values saved through the manager. The dialog copies widget states back
 * onto the options only when its OK button is pressed. The selected values are then saved as a
 * string array and onChange fires.
 */
package com.melvevel.ulwp.settings.items;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.SettingsManager;
import com.melvevel.ulwp.settings.StringArrayConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@XStreamAlias("List")
public class SettingsList extends SettingsBaseItem implements View.OnClickListener {
    /**
     * SINGLE shows radio buttons that clear each other in the dialog; MULTIPLE shows independent
     * checkboxes.
     */
    public enum EListType {
        SINGLE, MULTIPLE
    }

    @XStreamAsAttribute
    @XStreamAlias("type")
    protected EListType type=EListType.SINGLE;
    /**
     * Option children sit directly under the List element, with no wrapping collection element.
     */
    @XStreamImplicit
    @XStreamAlias("Option")
    protected List<SettingsListOption> options;

    /**
     * Lookup from option value to option, filled in init; if two options share a value, the later
     * one wins.
     */
    protected Map<String,SettingsListOption> optionsByValue=new HashMap<>();

    /**
     * Values of the options that were checked before init cleared them; used as the fallback for
     * saved values and by restoreDefaultValue.
     */
    @XStreamOmitField
    protected List<String> defaultSelectedValues;

    @Override
    public String getDefaultValue() {
        // The captured default values are joined into one string by StringArrayConverter.
        return StringArrayConverter.toString(defaultSelectedValues);
    }

    public void display(ViewGroup p) {
        // Reuses the base row and shows a "more" icon so the row reads as opening a choice.
        View view= getDefaultItemView(p.getContext());
        ((ImageView) view.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_more);
        ((ImageView) view.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        p.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The row view that opened the dialog, passed to onUserAction once OK is pressed; null until
     * the first click.
     */
    protected View userActionView=null;
    @Override
    public void onClick(View view) {
        userActionView=view;
        // A new dialog is built on each click, so it reflects the options' current check states.
        OptionsListDialog dlg=new OptionsListDialog(view.getContext());
        dlg.show();
    }

    @Override
    public void init(SettingsManager manager) {
        super.init(manager);
        // Must run before the loop below clears the check flags; otherwise the captured defaults
        // would be empty.
        defaultSelectedValues =getSelectedValues();
        for(SettingsListOption o : getOptions()) {
            optionsByValue.put(o.getValue(),o);
            o.setChecked(false);
        }
        // Saved values override the defaults; values that match no option are ignored.
        applySelectedValues(getSavedValues());
    }

    /**
     * Clears every indexed option, then checks each listed value found in optionsByValue. With
     * options a, b and c, the values {"b","x"} leave only b checked.
     */
    protected void applySelectedValues(String[] values) {
        for(SettingsListOption o : optionsByValue.values())
            o.setChecked(false);
        for(String vs : values) {
            if(optionsByValue.containsKey(vs))
                optionsByValue.get(vs).setChecked(true);
        }
    }

    protected String[] getSavedValues() {
        // The default values are passed as an array to serve as the fallback argument for this
        // key.
        return getManager().getValueStrings(getKey(),defaultSelectedValues.toArray(new String[defaultSelectedValues.size()]));
    }

    /**
     * Walks options in declaration order, so the result follows that order, not the order in which
     * values were saved.
     */
    public List<String> getSelectedValues(){
        List<String> selected=new ArrayList<>();
        for(SettingsListOption o : getOptions()) {
            if(o.isChecked())
                selected.add(o.getValue());
        }
        return selected;
    }

    @Override
    public void onExternalUpdate() {
        applySelectedValues(getSavedValues());
    }

    @Override
    public void restoreDefaultValue() {
        // Re-checks the defaults and persists them, which also fires onChange through saveValues.
        applySelectedValues(defaultSelectedValues.toArray(new String[defaultSelectedValues.size()]));
        saveValues();
    }

    protected void saveValues() {
        List<String> values=getSelectedValues();
        // Saves the options' check flags, not the dialog widgets, so the dialog calls
        // updateOptions before this.
        getManager().setValue(getKey(), values.toArray(new String[values.size()]),false);
        onChange();
    }

    protected void onDialogOkClick() {
        if(userActionView!=null)
            onUserAction(userActionView);
    }
    /**
     * Hook called on each option tap in the dialog, before OK; empty here so subclasses can react
     * to taps.
     */
    protected void onItemClick(String value,boolean checked) {}

    private class OptionsListDialog extends Dialog implements View.OnClickListener {
        public OptionsListDialog(Context context) {
            super(context);
            init(context);
        }
        protected List<View> items = new ArrayList<>();
        protected void init(Context context) {
            setContentView(R.layout.ulwp_settings_list_dlg);
            setTitle(getCurrentTitle());
            findViewById(android.R.id.button1).setOnClickListener(this);
            ViewGroup list= (ViewGroup) findViewById(R.id.lwpSettings_listLayout);
            if(getOptions()!=null) {
                for (SettingsListOption o : getOptions()) {
                    // Options are initialised again each time a dialog is built.
                    o.init(getManager());
                    View optionView = o.getViewWithAppliedDefaults(list, R.layout.ulwp_settings_list_option);
                    // The tag links each row back to its option for the click listeners and
                    // updateOptions.
                    optionView.setTag(o);
                    items.add(optionView);
                    // Only the control matching the list type stays visible, preset from the
                    // option's check flag.
                    if (getType() == EListType.SINGLE) {
                        optionView.setOnClickListener(onSCItemClickListener);
                        optionView.findViewById(R.id.lwpSettings_checkbox).setVisibility(View.GONE);
                        ((RadioButton) optionView.findViewById(R.id.lwpSettings_radio)).setChecked(o.isChecked());
                    } else {
                        optionView.setOnClickListener(onMCItemClickListener);
                        optionView.findViewById(R.id.lwpSettings_radio).setVisibility(View.GONE);
                        ((CheckBox) optionView.findViewById(R.id.lwpSettings_checkbox)).setChecked(o.isChecked());
                    }
                    list.addView(optionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        private View.OnClickListener onSCItemClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks every row's radio, then checks the tapped one, giving single choice
                // without a RadioGroup.
                for(View v : items) {
                    ((RadioButton)v.findViewById(R.id.lwpSettings_radio)).setChecked(false);
                }
                ((RadioButton)view.findViewById(R.id.lwpSettings_radio)).setChecked(true);
                onItemClick(((SettingsListOption)view.getTag()).getValue(), true);
            }
        };
        private View.OnClickListener onMCItemClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb=(CheckBox)view.findViewById(R.id.lwpSettings_checkbox);
                // Toggles the checkbox by hand because the whole row is the click target.
                cb.setChecked(!cb.isChecked());
                onItemClick(((SettingsListOption)view.getTag()).getValue(), cb.isChecked());
            }
        };
        /**
         * Copies each row's widget state back onto its option: the checkbox in MULTIPLE mode,
         * otherwise the radio.
         */
        protected void updateOptions() {
            for(View v : items) {
                ((SettingsListOption)v.getTag()).setChecked(getType()==EListType.MULTIPLE ? ((CheckBox)v.findViewById(R.id.lwpSettings_checkbox)).isChecked() : (((RadioButton)v.findViewById(R.id.lwpSettings_radio)).isChecked()));
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case android.R.id.button1 :
                    // Order matters: options are updated before saving, and onDialogOkClick runs
                    // after dismiss. Closing the dialog any other way leaves both the options and
                    // the saved values unchanged.
                    updateOptions();
                    saveValues();
                    dismiss();
                    onDialogOkClick();
                    break;
            }
        }
    }

    protected EListType getType() {
        return type;
    }

    protected List<SettingsListOption> getOptions() {
        return options;
    }

}
