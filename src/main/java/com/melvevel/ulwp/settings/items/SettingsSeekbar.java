/*
 * A settings item that shows an integer on a SeekBar, with the range shifted by min because the
 * bar's progress starts at zero. init loads the saved int, or the default attribute, into value.
 * display builds the row and wires up the bar. User drags save at once and fire onChange, while
 * external updates and default restores reload the value and move the bar.
 * updateSeekbarDescription is the hook for showing a text for the current value.
 */
package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("Seekbar")
public class SettingsSeekbar extends SettingsBaseItem implements SeekBar.OnSeekBarChangeListener {
    /**
     * Current value in the min..max range, not the bar's progress.
     */
    protected int value;
    /**
     * Read from the XML attribute named value; used when nothing is saved.
     */
    @XStreamAsAttribute
    @XStreamAlias("value")
    protected int defaultValue;
    /**
     * View references set by display; they stay null until then, which updateView checks for.
     */
    @XStreamOmitField
    protected SeekBar seekbar;
    @XStreamOmitField
    protected View seekbarDescription;

    /**
     * Inclusive bounds; with the defaults 1 and 50 the bar runs from 0 to 49.
     */
    @XStreamAsAttribute
    protected int min =1;
    @XStreamAsAttribute
    protected int max =50;

    protected SeekBar getSeekBar() {
        return seekbar;
    }
    protected TextView getSeekBarDescription() {
        return (TextView) seekbarDescription;
    }

    @Override
    public void display(ViewGroup p) {
        View view= getView(p, R.layout.ulwp_settings_seekbar);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        TextView descriptionView= ((TextView) view.findViewById(android.R.id.text2));
        if (getCurrentDescription()!= null)
            descriptionView.setText(getCurrentDescription());
        else
            descriptionView.setVisibility(View.GONE);
        ImageView iconView = ((ImageView) view.findViewById(android.R.id.icon));
        if (getIcon() != null)
            iconView.setImageBitmap(ImagePreviewUtils.getAssetsIcon(p.getContext(), getIcon()));
        else
            iconView.setVisibility(View.GONE);
        // The hint view keeps its layout visibility until setSeekBarDescription makes it visible.
        seekbarDescription= ((TextView) view.findViewById(android.R.id.hint));
        seekbar= ((SeekBar) view.findViewById(R.id.lwpSettings_seekbar));
        // Progress is value minus min: with min 1 and max 50, value 20 gives bar max 49 and
        // progress 19.
        getSeekBar().setMax(max - min);
        getSeekBar().setProgress(value - min);
        updateSeekbarDescription(value);
        getSeekBar().setEnabled(true);
        // The listener is attached after the progress is set, so the initial setProgress does not
        // call back into onProgressChanged.
        getSeekBar().setOnSeekBarChangeListener(this);
        p.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void init(SettingsManager manager) {
        super.init(manager);
        setValue(getSavedValue());
    }

    protected int getValue() {
        return value;
    }

    protected void setValue(int value) {
        this.value = value;
    }

    protected int getMin() {
        return min;
    }

    protected void setMin(int min) {
        this.min = min;
    }

    protected int getMax() {
        return max;
    }

    protected void setMax(int max) {
        this.max = max;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reverses the offset: progress 19 with min 1 gives value 20.
        setValue(min + progress);
        // Only user drags save; programmatic setProgress calls arrive with fromUser false and just
        // update value and the description.
        if(fromUser) {
            saveValue();
        }
        updateSeekbarDescription(getValue());
    }

    /**
     * Does nothing here; subclasses can override it, for example to call setSeekBarDescription.
     */
    public void updateSeekbarDescription(int value) {

    }

    /**
     * Needs display to have run first, since the hint view reference is set there.
     */
    public void setSeekBarDescription(String description) {
        getSeekBarDescription().setVisibility(View.VISIBLE);
        getSeekBarDescription().setText(description);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    protected void saveValue() {
            getManager().setValue(getKey(),getValue(),false);
            onChange();
    }

    protected int getSavedValue() {
        return getManager().getValueInt(getKey(),defaultValue);
    }

    /**
     * Does nothing before display has built the bar. Moving the bar can trigger onProgressChanged
     * with fromUser false, which sets value from the progress without saving.
     */
    protected void updateView() {
        if(seekbar!=null) {
            seekbar.setProgress(getSavedValue()-getMin());
            updateSeekbarDescription(getValue());
        }
    }

    @Override
    public void onExternalUpdate() {
        setValue(getSavedValue());
        updateView();
    }

    @Override
    public void restoreDefaultValue() {
        // Sets, saves, then moves the bar, so the stored value and the view both show the default.
        setValue(defaultValue);
        saveValue();
        updateView();
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(defaultValue);
    }
}
