package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * Boolean setting shown as a row with a checkbox. init loads the stored state, which falls back to
 * the checked attribute, and display builds the row and mirrors that state. A click on the row
 * flips the state, writes it through the manager and notifies the listener. External updates
 * re-read storage and refresh the view without saving.
 */
@XStreamAlias("CheckBox")
public class SettingsCheckBox extends SettingsBaseItem implements View.OnClickListener
{
    /**
     * Set only by display; null before that, which updateView checks.
     */
    @XStreamOmitField
    protected View checkBox;
    @XStreamAlias("checked")
    @XStreamAsAttribute
    protected boolean defaultState = true;
    protected boolean currentState;

    protected CheckBox getCheckBox()
    {
        return (CheckBox) checkBox;
    }

    @Override
    public void display(ViewGroup topLayoyt)
    {
        View view = getView(topLayoyt, R.layout.ulwp_settings_checkbox);

        ((TextView) view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        TextView tvDescription = ((TextView) view.findViewById(android.R.id.text2));
        if (getCurrentDescription() != null)
            tvDescription.setText(getCurrentDescription());
        else
            tvDescription.setVisibility(View.GONE);
        ImageView iconImageView = (ImageView) view.findViewById(android.R.id.icon);
        if (getIcon() == null)
        {
            iconImageView.setVisibility(View.GONE);
        }
        else
        {
            iconImageView.setImageBitmap(ImagePreviewUtils.getAssetsIcon(view.getContext(), getIcon()));
        }
        // The checkbox itself is made non-clickable below, so every tap goes to this item's
        // onClick through the row and the state changes in one place.
        checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
        getCheckBox().setChecked(currentState);
        view.setOnClickListener(this);
        checkBox.setClickable(false);
        topLayoyt.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void init(SettingsManager settingsManager)
    {
        super.init(settingsManager);
        setCurrentState(getSavedState());
    }

    /**
     * Reads the key through the manager, with defaultState as the fallback when nothing is stored.
     */
    protected boolean getSavedState()
    {
        return getManager().getValueBool(getKey(), defaultState);
    }

    protected void saveState()
    {
        getManager().setValue(getKey(), getCurrentState(), false);
        onChange();
    }

    @Override
    public void onClick(View view)
    {
        updateState(!getCheckBox().isChecked());
        saveState();
    }

    protected void updateState(boolean newState)
    {
        setCurrentState(newState);
        updateView();
    }

    /**
     * The field holds the last loaded or chosen value, even before any view exists.
     */
    protected boolean getCurrentState()
    {
        return currentState;
    }

    protected void setCurrentState(boolean currentState)
    {
        this.currentState = currentState;
    }

    protected void updateView()
    {
        if (checkBox != null)
        {
            getCheckBox().setChecked(currentState);
        }
    }

    @Override
    public String getDefaultValue()
    {
        // Gives "true" or "false" from the XML default, not from the current state.
        return String.valueOf(defaultState);
    }

    @Override
    public void onExternalUpdate()
    {
        updateState(getSavedState());
    }

    @Override
    public void restoreDefaultValue()
    {
        updateState(defaultState);
        saveState();
    }
}
