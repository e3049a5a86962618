/*
 * Parses settings XML into a SettingsXml tree with XStream. The constructor processes annotations
 * on the built-in widget classes plus any caller-supplied ones, so the aliases declared on them
 * map XML elements to those classes. readAssetsFile opens an asset, hands the stream to read, and
 * closes it afterwards. The XStream instance can be replaced through setXStream before reading.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;

import com.melvevel.oge.utils.Parameters;
import com.melvevel.ulwp.settings.items.SettingsBaseWidget;
import com.melvevel.ulwp.settings.items.SettingsCategory;
import com.melvevel.ulwp.settings.items.SettingsCheckBox;
import com.melvevel.ulwp.settings.items.SettingsColor;
import com.melvevel.ulwp.settings.items.SettingsEditText;
import com.melvevel.ulwp.settings.items.SettingsList;
import com.melvevel.ulwp.settings.items.SettingsListOption;
import com.melvevel.ulwp.settings.items.SettingsSeekbar;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsXmlReader {
    /**
     * Annotations on these classes are processed for every reader; a new widget type must be
     * listed here or passed in as an additional class to be recognised by its alias.
     */
    private static final Class<?>[] classesWithAnnotations = new Class[] { Parameters.class,
                                                                            SettingsBaseWidget.class,
                                                                            SettingsXml.class,
                                                                            SettingsCategory.class,
                                                                            SettingsCheckBox.class,
                                                                            SettingsSeekbar.class,
                                                                            SettingsEditText.class,
                                                                            SettingsList.class,
                                                                            SettingsListOption.class,
                                                                            SettingsColor.class };

    protected XStream xstream;

    public SettingsXmlReader(Class<?>[] additionalClassesWithAnnotations) {
        // PureJavaReflectionProvider builds objects through plain Java reflection rather than
        // JVM-specific internals.
        xstream = new XStream(new PureJavaReflectionProvider());
        xstream.processAnnotations(classesWithAnnotations);

        // Null means no extra classes.
        if (additionalClassesWithAnnotations != null) {
            xstream.processAnnotations(additionalClassesWithAnnotations);
        }
    }

    public SettingsXml read(InputStream is) {
        // The cast requires the root element to be SettingsConfiguration; any other root class
        // throws ClassCastException.
        SettingsXml settingsXml = (SettingsXml) getXStream().fromXML(is);
        return settingsXml;
    }

    public SettingsXml readAssetsFile(Context context,String assetsPath) throws IOException {
        // try-with-resources closes the asset stream even when parsing throws; a missing asset
        // raises IOException to the caller.
        try (InputStream is = context.getAssets().open(assetsPath)) {
            return read(is);
        }
    }

    public XStream getXStream() {
        return xstream;
    }

    /**
     * A replacement instance lacks the annotations registered by the constructor unless it
     * processes them itself.
     */
    public void setXStream(XStream xstream) {
        this.xstream = xstream;
    }
}
