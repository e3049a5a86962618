package com.melvevel.ulwp.settings.items;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.colorpicker.SimpleColorPickerDialog;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Colour setting shown as a row with a swatch. init loads the stored int colour, falling back to
 * the colour attribute parsed by Color.parseColor. A click opens a picker that starts at the
 * current colour; a chosen colour is reported to the manager, stored and sent to the listener.
 * setColor keeps the field and any swatch in step.
 */
@XStreamAlias("Color")
public class SettingsColor extends SettingsBaseItem implements View.OnClickListener
{
    /**
     * Must be a string that Color.parseColor accepts, such as "#FF0000", since each default lookup
     * parses it.
     */
    @XStreamAlias("color")
    @XStreamAsAttribute
    protected String defaultColor;
    /**
     * Packed ARGB int, as stored through the manager.
     */
    protected int color;

    protected View colorView;

    @Override
    public void onClick(final View v)
    {
        final SimpleColorPickerDialog.OnColorChangedListener colorListener = new SimpleColorPickerDialog.OnColorChangedListener()
        {

            @Override
            public void onColorChanged(int newColor)
            {
                // The user action is reported before the new colour is saved.
                SettingsColor.this.onUserAction(v);
                saveColor(newColor);
            }
        };

        SimpleColorPickerDialog dialog = new SimpleColorPickerDialog(v.getContext(), colorListener, color);
        dialog.show();
    }

    @Override
    public void display(ViewGroup topLayoyt)
    {
        View view = getView(topLayoyt, R.layout.ulwp_settings_color);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        TextView tvDescription = ((TextView) view.findViewById(android.R.id.text2));
        if (getCurrentDescription() != null)
            tvDescription.setText(getCurrentDescription());
        else
            tvDescription.setVisibility(View.GONE);

        // The swatch view is kept so setColor can recolour it later without another display.
        colorView = view.findViewById(android.R.id.icon2);
        colorView.setBackgroundColor(color);

        topLayoyt.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public String getDefaultValue()
    {
        // The value is given as a decimal int string: "#FF0000" parses to 0xFFFF0000, which prints
        // as "-65536".
        return String.valueOf(Color.parseColor(defaultColor));
    }

    @Override
    public void onExternalUpdate()
    {
        setColor(getManager().getValueInt(getKey(), Color.parseColor(defaultColor)));
    }

    @Override
    public void restoreDefaultValue()
    {
        saveColor(Color.parseColor(defaultColor));
    }

    /**
     * colorView is null before display, so this only changes the field until a row exists.
     */
    protected void setColor(int newColor)
    {
        color = newColor;
        if (colorView != null)
            colorView.setBackgroundColor(newColor);
    }

    /**
     * Order matters here: update the field and swatch, write the int under the key, then call
     * onChange so a listener reads the new value.
     */
    protected void saveColor(int newColor)
    {
        Log.i("Color", " ==> " + Integer.toHexString(newColor));
        setColor(newColor);
        getManager().setValue(getKey(), newColor);
        onChange();
    }

    @Override
    public void init(SettingsManager settingsManager)
    {
        super.init(settingsManager);
        int c = settingsManager.getValueInt(getKey(), Color.parseColor(defaultColor));
        setColor(c);
    }
}
