/*
 * Reads an icon theme's appfilter definition from two sources and turns it into drawable names and
 * an IconSpec: the theme package's xml resource named appfilter, and an appfilter.xml in the given
 * Resources' assets. Both sources go through the same pull-parser helpers: parseDrawableNames
 * collects every drawable attribute value, and parseIconSpec picks out the back, mask, upon and
 * scale tags. loadIconNames merges the names from both sources, and loadIconSpec lets asset values
 * override resource values. A missing or unparsable source mostly yields an empty result instead
 * of an exception.
 */
package com.jy.application.old.custom_theme.icons;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.jy.util.LogBridge;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconThemeUtils {
    private static final String TAG_DRAWABLE = "drawable";
    public static final String TAG_ICON_BACK = "iconback";
    public static final String TAG_ICON_MASK = "iconmask";
    public static final String TAG_ICON_UPON = "iconupon";
    public static final String TAG_ICON_SCALE = "scale";
    public static final String TAG = "CustomThemeUtils";
    public static final String APPFILTER = "appfilter";
    public static final String DRAWABLE = "drawable";
    public static final String XML = "xml";


    /**
     * Merges both name lists, and the TreeSet then drops duplicates and sorts by natural String
     * order; for example, [b, a] from the resource and [a, c] from assets become [a, b, c].
     */
    public static List loadIconNames(Resources resources, String packageName) {
        List names = new ArrayList();

        names.addAll(loadXmlNames(resources, packageName));
        names.addAll(readAssetNames(resources));

        TreeSet tree = new TreeSet(names);

        return new ArrayList(tree);
    }


    /**
     * Looks the name up as a drawable in packageName; a NullPointerException from the lookup is
     * swallowed and yields 0, as does a name with no match.
     */
    private static int resolveDrawableId(Resources resources, String packageName, String name) {
        int id = 0;
        try {
            id = resources.getIdentifier(name, DRAWABLE, packageName);
        } catch (NullPointerException ex) {

        }
        return id;
    }

    /**
     * Walks pull-parser events from the current one and, on each start tag, adds the value of
     * every attribute named drawable (case-insensitive), so one tag may contribute several names.
     * Stops at END_DOCUMENT or after 32767 events, returning what was collected so far.
     */
    public static List parseDrawableNames(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        List names = new ArrayList();
        int eventType = xmlPullParser.getEventType();
        for (short i = 0; i < Short.MAX_VALUE; i++) {
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    return names;
                case XmlPullParser.START_TAG:
                    int length = xmlPullParser.getAttributeCount();
                    for (int k = 0; k < length; k++) {
                        String key = xmlPullParser.getAttributeName(k);
                        if (TAG_DRAWABLE.equalsIgnoreCase(key)) {
                            String value = xmlPullParser.getAttributeValue(k);
                            names.add(value);
                        }
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return names;
    }

    /**
     * Resolves the resource-side names first, then the asset-side ones; an asset id above 0
     * replaces the earlier id, otherwise the earlier one stays. For example, if the resource
     * iconback resolves and the asset has none, the resource id is kept.
     */
    public static IconSpec loadIconSpec(Resources resources, String packageName) {
        int back = 0;
        int upon = 0;
        int mask = 0;
        float xmlScale;
        try {
            RawIconSpec raw = loadXmlSpec(resources, packageName);
            back = resolveDrawableId(resources, packageName, raw.backName);
            back = back > 0 ? back : 0;
            mask = resolveDrawableId(resources, packageName, raw.maskName);
            mask = mask > 0 ? mask : 0;
            upon = resolveDrawableId(resources, packageName, raw.uponName);
            upon = upon > 0 ? upon : 0;
            // If the scale tag was absent, the null string throws here and xmlScale becomes 1,
            // while the ids already resolved above keep their values.
            xmlScale = Float.valueOf(raw.scaleName);
        } catch (Exception ex) {
            xmlScale = 1f;
        }
        // Values from the asset appfilter override those from the theme package
        float scale;
        try {
            RawIconSpec raw = readAssetSpec(resources);
            int assetBack = resolveDrawableId(resources, packageName, raw.backName);
            back = assetBack > 0 ? assetBack : back;
            int assetMask = resolveDrawableId(resources, packageName, raw.maskName);
            mask = assetMask > 0 ? assetMask : mask;
            int assetUpon = resolveDrawableId(resources, packageName, raw.uponName);
            upon = assetUpon > 0 ? assetUpon : upon;
            float f = Float.valueOf(raw.scaleName);
            // An asset scale of exactly 1 counts as unset: with an xml scale of 0.8, an asset
            // scale of 1 gives 0.8 and an asset scale of 0.9 gives 0.9.
            scale = f == 1 ? xmlScale : f;
        } catch (Exception ex) {
            // Also reached when only the asset scale is missing; id overrides assigned before the
            // failure stay in place.
            scale = xmlScale;
        }

        IconSpec spec = new IconSpec();
        spec.back = back;
        spec.mask = mask;
        spec.upon = upon;
        spec.scale = scale;

        return spec;
    }

    /**
     * For each iconback, iconmask, iconupon or scale start tag, stores the value of its first
     * attribute; a repeated tag overwrites the earlier value. Fields for tags that never appear
     * stay null.
     */
    public static RawIconSpec parseIconSpec(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        RawIconSpec spec = new RawIconSpec();
        int eventType = xmlPullParser.getEventType();
        for (int i = 0; i < Short.MAX_VALUE; i++) {
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    return spec;
                case XmlPullParser.START_TAG:
                    String name = xmlPullParser.getName();
                    if (TAG_ICON_BACK.equalsIgnoreCase(name)) {
                        spec.backName = xmlPullParser.getAttributeValue(0);
                    } else if (TAG_ICON_MASK.equalsIgnoreCase(name)) {
                        spec.maskName = xmlPullParser.getAttributeValue(0);
                    } else if (TAG_ICON_UPON.equalsIgnoreCase(name)) {
                        spec.uponName = xmlPullParser.getAttributeValue(0);
                    } else if (TAG_ICON_SCALE.equalsIgnoreCase(name)) {
                        spec.scaleName = xmlPullParser.getAttributeValue(0);
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return spec;
    }

    private static List readAssetNames(Resources resources) {
        List names = new ArrayList();
        try {
            // Asset names are added only if the whole parse succeeds; parse and IO failures
            // silently give an empty list, and other exceptions are logged.
            InputStream stream = resources.getAssets().open(APPFILTER + ".xml");
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(stream, "utf-8");

                names.addAll(parseDrawableNames(parser));
            } finally {
                stream.close();
            }

        } catch (XmlPullParserException ex) {
        } catch (IOException ex) {
        } catch (Exception ex) {
            LogBridge.logError(TAG, "Handle this exception", ex);
        }

        return names;
    }

    private static RawIconSpec readAssetSpec(Resources resources) {
        RawIconSpec spec = new RawIconSpec();
        try {
            InputStream stream = resources.getAssets().open(APPFILTER + ".xml");
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(stream, "utf-8");

                spec = parseIconSpec(parser);
            } finally {
                stream.close();
            }

        } catch (XmlPullParserException ex) {
        } catch (IOException ex) {
        } catch (Exception ex) {
            LogBridge.logError(TAG, "Handle this exception", ex);
        }

        return spec;
    }

    private static List loadXmlNames(Resources resources, String packageName) {
        List names = new ArrayList();
        try {
            // Uses the xml resource named appfilter in the theme package; a missing resource or a
            // parse failure gives an empty list.
            int identifier = resources.getIdentifier(APPFILTER, XML, packageName);
            XmlResourceParser parser = resources.getXml(identifier);
            try {
                names.addAll(parseDrawableNames(parser));
            } finally {
                parser.close();
            }
        } catch (XmlPullParserException ex) {
        } catch (Resources.NotFoundException ex) {
        } catch (IOException ex) {
        }
        return names;
    }

    private static RawIconSpec loadXmlSpec(Resources resources, String packageName) {
        RawIconSpec spec = new RawIconSpec();
        try {
            // Same lookup as loadXmlNames; on failure the returned spec has all fields null.
            int identifier = resources.getIdentifier(APPFILTER, XML, packageName);
            XmlResourceParser parser = resources.getXml(identifier);
            try {
                spec = parseIconSpec(parser);
            } finally {
                parser.close();
            }
        } catch (XmlPullParserException ex) {
        } catch (Resources.NotFoundException ex) {
        } catch (IOException ex) {
        }

        return spec;
    }

}
