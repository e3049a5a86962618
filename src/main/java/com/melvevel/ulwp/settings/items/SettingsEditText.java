package com.melvevel.ulwp.settings.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * Text setting shown as a standard row with an edit icon. A click opens a dialog holding a new
 * EditText filled with the current value. OK passes the text to validate, which subclasses can
 * override to throw; if no exception occurs, the text is stored and the listener notified, and
 * otherwise the exception message is shown as a toast. init loads the stored text, with the value
 * attribute (empty when missing) as the fallback.
 */
@XStreamAlias("EditText")
public class SettingsEditText extends SettingsBaseItem
{
    /**
     * Replaced each time getDialog runs and null before the first dialog.
     */
    @XStreamOmitField
    protected View editText;
    @XStreamAlias("multiline")
    @XStreamAsAttribute
    protected boolean multiline = false;
    @XStreamAlias("value")
    @XStreamAsAttribute
    protected String defaultValue;
    protected String value;
    /**
     * Captured in display from the parent layout and used to build the dialog on click.
     */
    @XStreamOmitField
    protected Context context;

    public EditText getEditText()
    {
        return (EditText) editText;
    }

    @Override
    public void display(ViewGroup topLayoyt)
    {
        // Uses the shared row layout, whose icon2 image is made visible here to show the edit
        // icon.
        ViewGroup view = getDefaultItemView(topLayoyt.getContext());
        ((ImageView) view.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_edit);
        ((ImageView) view.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
        topLayoyt.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        context = topLayoyt.getContext();
        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getDialog(context).show();
            }
        });
    }

    @Override
    public void init(SettingsManager settingsManager)
    {
        super.init(settingsManager);
        // A missing value attribute becomes the empty string, so later lookups and restores never
        // use null.
        if (defaultValue == null)
            defaultValue = "";
        defaultValue = new String(defaultValue);
        setValue(getManager().getValue(getKey(), defaultValue));
    }

    /**
     * Each call creates a new EditText and stores it in the field, so the OK handler reads the
     * text from the dialog that is showing.
     */
    public AlertDialog getDialog(Context context)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(getCurrentTitle());

        editText = new EditText(context);
        getEditText().setText(getValue());

        configureEditText(getEditText());
        alert.setView(editText);
        alert.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Only when validate returns normally are the value stored, onChange called and
                // the dialog dismissed; any exception is caught and its message shown instead.
                try
                {
                    validate(getEditText().getText().toString());
                    setValue(getEditText().getText().toString());
                    saveValue();
                    dialog.dismiss();
                } catch (Exception ex)
                {
                    displayValidationError(editText.getContext(), ex.getMessage());
                }
            }
        });

        alert.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }
        });

        return alert.create();
    }

    /**
     * The default accepts any text; overrides signal rejection by throwing, and the exception
     * message is what the user sees.
     */
    public void validate(String value) throws Exception
    {

    }

    public void configureEditText(EditText editText)
    {
        // The multi-line flag is always set here, and setSingleLine then decides: with multiline
        // false, the field is held to one line.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        editText.setSingleLine(!multiline);
    }

    public void displayValidationError(Context context, String errorMessage)
    {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    protected void setValue(String newValue)
    {
        value = newValue;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Falls back to defaultValue, which init has already made non-null.
     */
    protected String getSavedValue()
    {
        return getManager().getValue(getKey(), defaultValue);
    }

    protected void saveValue()
    {
        getManager().setValue(getKey(), getValue(), false);
        onChange();
    }

    /**
     * Only the field is updated: the row does not show the text, and a dialog that is already open
     * keeps its old text.
     */
    @Override
    public void onExternalUpdate()
    {
        setValue(getSavedValue());
    }

    @Override
    public void restoreDefaultValue()
    {
        setValue(defaultValue);
        saveValue();
    }

    @Override
    public String getDefaultValue()
    {
        // Before init, a null default gives the text "null"; after init the result is never null.
        return String.valueOf(defaultValue);
    }
}
